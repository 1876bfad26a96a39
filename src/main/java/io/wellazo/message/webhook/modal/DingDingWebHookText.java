/*
 * DingTalk plain-text message: the created webhook's id and the text to send.
 */
package io.wellazo.message.webhook.modal;

/**
 * 钉钉文本消息
 */
public class DingDingWebHookText {

    /** 创建 WebHook 后返回的 id*/
    private String hookId;

    private String content;

    public String getHookId() {
        return hookId;
    }

    public void setHookId(String hookId) {
        this.hookId = hookId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
