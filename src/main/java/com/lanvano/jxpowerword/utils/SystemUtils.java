/*
 * Reports whether an activity with a given class name is the base activity of any running task,
 * using ActivityManager's running-task list.
 */
package com.lanvano.jxpowerword.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import java.util.List;

public class SystemUtils {

    /**
     * 判断某个界面是否在前台
     *
     * @param context
     *            Context
     * @param className
     *            界面的类名
     * @return 是否在前台显示
     */
    public static boolean isAppAlive(Context context, String className) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am
                .getRunningTasks(100);
        // Looks at up to 100 tasks and compares by exact class name. It logs each base activity,
        // returns true on the first match and false when none matches.
        for (ActivityManager.RunningTaskInfo info : runningTaskInfos) {
            Log.e("run",info.baseActivity.getClassName());
            if (className.equals(info.baseActivity.getClassName()))
                return true;
        }
        return false;
    }
}
