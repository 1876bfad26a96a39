/*
 * Carries a WeChat Work text webhook message, made of the target webhook id and the text content,
 * as the input of WeChatHookService.sendWechatText.
 */
package io.wellazo.message.webhook.modal;

import io.wellazo.join.annotation.Join;

/***
 * 企业微信文本消息
 */
@Join
public class WeChatText {
    
    private String hookId ;  //创建 WebHook 后返回的 id

    private String content ;  //  文本消息，消息内容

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
