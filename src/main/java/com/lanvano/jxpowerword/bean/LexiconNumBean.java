package com.lanvano.jxpowerword.bean;

/**
 * checkWord's answer: the address of the lexicon file.
 */
public class LexiconNumBean {
    private String downloadUrl;

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
