/*
 * The logged-in student's profile: numeric id, student number, account, email, avatar path, and
 * the major and class, each as a code and a display name. With no setters or constructor
 * arguments, a changed profile needs a new instance.
 */
package com.lanvano.jxpowerword.bean;

/**
 * The student's info returned by login.
 */
public class UserInfoBean {
    /**
     * Primitive int, so it reads 0 when never set rather than null.
     */
    private int id;
    private String studentNo;
    private String account;
    private String classCode;
    private String experCode;
    private String email;
    private String headImg;
    private String experName;
    private String className;

    public int getId() {
        return id;
    }

    public String getStudentNo() {
        return studentNo;
    }

    public String getAccount() {
        return account;
    }

    public String getClassCode() {
        return classCode;
    }

    public String getExperCode() {
        return experCode;
    }

    public String getEmail() {
        return email;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getExperName() {
        return experName;
    }

    public String getClassName() {
        return className;
    }
}
