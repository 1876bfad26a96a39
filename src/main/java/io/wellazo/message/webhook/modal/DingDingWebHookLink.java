/*
 * Payload for a DingTalk link message. hookId is the id returned when the webhook was created;
 * title, text, message URL and picture URL make up the message itself.
 */
package io.wellazo.message.webhook.modal;

/**
 * 钉钉链接消息
 */
public class DingDingWebHookLink {

    /** 创建 WebHook 后返回的 id*/
    private String hookId;

    private String title;

    private String text;

    private String messageUrl;

    private String picUrl;

    public String getHookId() {
        return hookId;
    }

    public void setHookId(String hookId) {
        this.hookId = hookId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getMessageUrl() {
        return messageUrl;
    }

    public void setMessageUrl(String messageUrl) {
        this.messageUrl = messageUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
