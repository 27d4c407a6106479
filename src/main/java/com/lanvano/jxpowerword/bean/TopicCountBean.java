package com.lanvano.jxpowerword.bean;

/**
 * The answer to api/student/checkTopic: object.downloadUrl is the address of the current question
 * bank file.
 */
public class TopicCountBean {
    private int result;
    private ObjectBean object;

    public int getResult() {
        return result;
    }

    public ObjectBean getObject() {
        return object;
    }

    public static class ObjectBean {
        private String downloadUrl;

        public String getDownloadUrl() {
            return downloadUrl;
        }
    }
}
