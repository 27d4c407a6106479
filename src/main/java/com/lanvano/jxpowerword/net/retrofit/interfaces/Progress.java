/*
 * Functional callback that receives a single float progress value per update.
 */
package com.lanvano.jxpowerword.net.retrofit.interfaces;

@FunctionalInterface
public interface Progress {
    void progress(float progress);
}
