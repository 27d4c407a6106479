/*
 * Declares an empty type with no fields or methods.
 */
package com.lanvano.jxpowerword.bean;

public class CommentsReplyBean {
}
