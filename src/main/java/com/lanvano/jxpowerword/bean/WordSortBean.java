/*
 * Pairs a book name with a word count, both strings, built either empty or with both values at
 * once.
 */
package com.lanvano.jxpowerword.bean;

public class WordSortBean {
    private String bookName;
    /**
     * Kept as text, so sorting or adding counts needs parsing first.
     */
    private String wordCount;

    public WordSortBean() {

    }

    public WordSortBean(String bookName, String wordCount) {
        this.bookName = bookName;
        this.wordCount = wordCount;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getWordCount() {
        return wordCount;
    }

    public void setWordCount(String wordCount) {
        this.wordCount = wordCount;
    }
}
