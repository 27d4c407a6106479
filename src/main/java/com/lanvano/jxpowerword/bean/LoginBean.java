/*
 * Carries the data of a login response: the current account number and type, a token, upload and
 * download addresses, a show string and a nested UserInfoBean. Every field is a plain value with
 * direct accessors and no validation.
 */
package com.lanvano.jxpowerword.bean;

public class LoginBean {

    private String currentNo;
    private String currentType;
    private String uploadUrl;
    private String downloadUrl;
    private String token;
    /**
     * Nested user details, null until setInfo is called; getInfo hands back the same object rather
     * than a copy.
     */
    private UserInfoBean info;
    private String show;
    /**
     * Public as well as exposed through its accessors, so it can be read or written directly
     * without them.
     */
    public String uploadUrlone;

    public String getUploadUrlone() {
        return uploadUrlone;
    }

    public void setUploadUrlone(String uploadUrlone) {
        this.uploadUrlone = uploadUrlone;
    }

    public String getShow() {
        return show;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public String getCurrentNo() {
        return currentNo;
    }

    public void setCurrentNo(String currentNo) {
        this.currentNo = currentNo;
    }

    public String getCurrentType() {
        return currentType;
    }

    public void setCurrentType(String currentType) {
        this.currentType = currentType;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserInfoBean getInfo() {
        return info;
    }

    public void setInfo(UserInfoBean info) {
        this.info = info;
    }
}
