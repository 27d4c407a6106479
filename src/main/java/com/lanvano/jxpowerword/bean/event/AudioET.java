/*
 * Immutable event value carrying an audio flag and an int position, both fixed in the constructor
 * with no setters.
 */
package com.lanvano.jxpowerword.bean.event;

/**
 * 停止播放：postion为当前的单词页
 */
public class AudioET {
    private boolean audio;
    private int postion;

    public AudioET(boolean audio, int postion) {
        this.audio = audio;
        this.postion = postion;
    }

    public boolean isAudio() {
        return audio;
    }

    public int getPostion() {
        return postion;
    }
}
