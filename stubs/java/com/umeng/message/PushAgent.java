/*
 * Stand-in for Umeng Push (com.umeng.message): the served SDK's classes fail the JVM's bytecode
 * verifier under Robolectric, and a push service is not rebuilt here. It keeps whether
 * notifications are on and reports each change as done; no message ever arrives.
 */
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static PushAgent instance;
    private boolean enabled = true;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void onAppStart() {
    }

    public void enable(IUmengCallback callback) {
        enabled = true;
        callback.onSuccess();
    }

    public void disable(IUmengCallback callback) {
        enabled = false;
        callback.onSuccess();
    }
}
