/*
 * Carries a feedback response: a success flag and a list of FeedBack entries. Each entry holds the
 * user's message and its date, a reply flag, and the admin's reply with its date. All members are
 * read through getters only.
 */
package com.dradenor.smh.api.model;

import java.util.ArrayList;

/**
 * android反馈信息API（androidFeedback ）
 * 用户反馈信息
 * 
 * 
 */
public class DataFeedBack extends WodfanResponseData {
    private static final long serialVersionUID = 1L;
    /**
     * A primitive boolean, so it is false unless something sets it.
     */
    private boolean isSuccess;
    private ArrayList<FeedBack> feedbackList;
    
    public boolean getisSuccess(){
        return isSuccess;
    }
    public ArrayList<FeedBack> getFeedBackList(){
        return feedbackList;
    }
    /**
     * Inner class, so each FeedBack needs an enclosing DataFeedBack instance.
     */
    public class FeedBack extends ComponentBase {
        private static final long serialVersionUID = 5995205683726286361L;
        private String id;
        private String userName;
        private String Content;
        private String createDate;
        /**
         * The reply flag is a string, not a boolean.
         */
        private String IsReply;
        private String adminName;
        private String replyContent;
        private String replyDate;
        public String getId(){
            return id;
        }
        public String getUserName(){
            return userName;
        }
        public String getContent(){
            return Content;
        }
        public String getCreateDate(){
            return createDate;
        }
        public String getIsReply(){
            return IsReply;
        }
        public String getAdminName(){
            return adminName;
        }
        public String getReplyContent(){
            return replyContent;
        }
        public String getReplyDate(){
            return replyDate;
        }
    }
}
