/*
 * Stand-in for Umeng Push (com.umeng.message): the served SDK's classes fail the JVM's bytecode
 * verifier under Robolectric, and a push service is not rebuilt here. See PushAgent.
 */
package com.umeng.message;

public interface IUmengCallback {
    void onSuccess();

    void onFailure(String s, String s1);
}
