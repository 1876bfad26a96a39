/*
 * DingTalk markdown message: the id returned when a webhook was created, plus a title and a
 * markdown text.
 */
package io.wellazo.message.webhook.modal;

/**
 * 钉钉 MarkDown 消息
 */
public class DingDingWebHookMarkDown {

    /** 创建 WebHook 后返回的 id*/
    private String hookId;

    private String title;

    private String text;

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
}
