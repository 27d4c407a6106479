/*
 * Opens the app-wide local database session once at startup and keeps static access to it and to
 * the application object. It also tracks opened activities in a stack, so the most recent screen,
 * a given screen or all screens can be finished. addActivity appends an activity, and each finish
 * path removes it first and calls finish() only when it is not already finishing.
 */
package com.lanvano.jxpowerword.app;

import android.app.Activity;
import android.app.Application;

import com.lanvano.jxpowerword.dao.DaoMaster;
import com.lanvano.jxpowerword.dao.DaoSession;

import java.util.Stack;

/**
 * 应用入口：保存打开的Activity栈
 */
public class MyApplication extends Application {
    /**
     * Both statics stay null until onCreate has run.
     */
    private static MyApplication instance;
    private static DaoSession daoSession;
    private Stack<Activity> activityStack = new Stack<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "jxpowerword.db");
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static MyApplication getInstance() {
        return instance;
    }

    /**
     * 本地数据库，应用启动时打开一次；默认的身份作用域让同一行总是同一个对象
     */
    public static DaoSession getDaoInstant() {
        return daoSession;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 当前Activity（栈中最后压入的）
     */
    public Activity getCurrentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /**
     * 结束当前Activity
     */
    public void finishActivity() {
        finishActivity(getCurrentActivity());
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            // Removal comes before finish(), so each call shrinks the stack by one entry.
            // finishAllActivity relies on this to end its loop, even if one activity was added
            // twice.
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public void finishAllActivity() {
        while (!activityStack.isEmpty()) {
            finishActivity(activityStack.lastElement());
        }
    }

    /**
     * 退出应用：结束所有Activity
     */
    public void AppExit() {
        finishAllActivity();
    }
}
