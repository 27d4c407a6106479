/*
 * Stand-in for Umeng Push (com.umeng.message): the served SDK's classes fail the JVM's bytecode
 * verifier under Robolectric, and a push service is not rebuilt here. It reports each switch of
 * notifications on or off as done; no message ever arrives.
 */
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static PushAgent instance;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void onAppStart() {
    }

    public void enable(IUmengCallback callback) {
        callback.onSuccess();
    }

    public void disable(IUmengCallback callback) {
        callback.onSuccess();
    }
}
