/*
 * Service-side form of a robot webhook, with the same fields as WebHookEntity. The test helper
 * creates one named robot plus its type, with a hook on the local receiver and secret SEC, and
 * gets back the new id.
 */
package io.wellazo.message.webhook.modal;

import io.wellazo.core.BaseModel;

/**
 * 机器人 WebHook: type 1 DingTalk, 2 WeChat Work.
 */
public class WebHook extends BaseModel {

    private String id;

    /** 名称*/
    private String name;

    /** 类型 1钉钉 2企业微信*/
    private Integer type;

    /** WebHook 地址*/
    private String hook;

    /** 钉钉加签密钥*/
    private String secret;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getHook() {
        return hook;
    }

    public void setHook(String hook) {
        this.hook = hook;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }
}
