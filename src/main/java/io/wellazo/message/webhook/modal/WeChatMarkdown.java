package io.wellazo.message.webhook.modal;

import io.wellazo.join.annotation.Join;

/****
 * 企业微信 - MarkDown Hook 数据
 */
@Join
public class WeChatMarkdown {

    /**
     * hookId takes the String id that WebHookService.createWebHook returns.
     */
    private String hookId ;  //创建 WebHook 后返回的 id

    private String content ;  //  markdown 消息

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
