/*
 * Bundles one outgoing notice send. It holds a separate string payload for each channel field
 * (siteData, emailData, qywechatData, dingdingData, appData) and a base URL.
 * SendMessageNoticeService.createMessageItem takes it with @Valid, so baseUrl must be non-null
 * there. Every channel payload may be left null.
 */
package io.wellazo.message.message.model;

import io.wellazo.core.BaseModel;

import javax.validation.constraints.NotNull;

/**
 * Extends BaseModel like the other notice models.
 */
public class SendMessageNotice extends BaseModel {

    /**
     * Carries no constraint, so a send may be submitted without an id.
     */
    private String id;

    /**
     * Each channel payload below is an independent nullable string with no format enforced here.
     */
    private String siteData;

    private String emailData;

    private String qywechatData;

    private String dingdingData;

    private String appData;

    /** 基础连接*/
    @NotNull
    private String baseUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSiteData() {
        return siteData;
    }

    public void setSiteData(String siteData) {
        this.siteData = siteData;
    }

    public String getEmailData() {
        return emailData;
    }

    public void setEmailData(String emailData) {
        this.emailData = emailData;
    }

    public String getQywechatData() {
        return qywechatData;
    }

    public void setQywechatData(String qywechatData) {
        this.qywechatData = qywechatData;
    }

    public String getDingdingData() {
        return dingdingData;
    }

    public void setDingdingData(String dingdingData) {
        this.dingdingData = dingdingData;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getAppData() {
        return appData;
    }

    public void setAppData(String appData) {
        this.appData = appData;
    }
}
