/*
 * Carries comment, message and like counts as strings, so callers must parse them and handle null
 * or non-numeric values before doing any arithmetic.
 */
package com.dradenor.smh.api.model;

public class DataNoticeNum extends WodfanResponseData {

    private static final long serialVersionUID = 8134702474707992114L;
    private String commentCount;
    private String msgCount;
    private String likeCount;

    public DataNoticeNum() {
    }

    public String getCommentCount() {
        return commentCount;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public String getMsgCount() {
        return msgCount;
    }
}
