/*
 * Record linking one message to one receiving user, with that user's email and the business system
 * code; it holds only plain fields on top of BaseModel.
 */
package io.wellazo.message.message.model;

import io.wellazo.core.BaseModel;

/**
 * 消息接收人
 */
public class MessageReceiver extends BaseModel {

    /**
     * The receiver record's own id, separate from messageId and userId.
     */
    private String id;

    /** 消息id*/
    private String messageId;

    /** 用户id*/
    private String userId;

    /** 邮箱*/
    private String email;

    /** 业务系统*/
    private String bgroup;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getBgroup() {
        return bgroup;
    }

    public void setBgroup(String bgroup) {
        this.bgroup = bgroup;
    }
}
