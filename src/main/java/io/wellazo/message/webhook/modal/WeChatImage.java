/*
 * Carries a WeChat Work news-style webhook message, made of the target webhook id and a list of
 * news entries, as the input of WeChatHookService.sendWechatImageText.
 */
package io.wellazo.message.webhook.modal;

import io.wellazo.join.annotation.Join;

import java.util.List;

/****
 * 图文消息
 */
@Join
public class WeChatImage {

    private String hookId ;  //创建 WebHook 后返回的 id

    private List<WeChatNews> weChatNewsList;  //图文消息

    public String getHookId() {
        return hookId;
    }

    public void setHookId(String hookId) {
        this.hookId = hookId;
    }

    public List<WeChatNews> getWeChatNewsList() {
        return weChatNewsList;
    }

    /**
     * The list is stored as passed, so later changes by the caller show through getWeChatNewsList.
     */
    public void setWeChatNewsList(List<WeChatNews> weChatNewsList) {
        this.weChatNewsList = weChatNewsList;
    }
}
