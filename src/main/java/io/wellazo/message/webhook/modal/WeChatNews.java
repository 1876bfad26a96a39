/*
 * One article of a WeChat Work news message: title, description, target URL and picture URL. The
 * field picurl keeps that all-lowercase spelling, so its accessors are getPicurl and setPicurl.
 */
package io.wellazo.message.webhook.modal;

/**
 * 企业微信图文消息的一篇文章
 */
public class WeChatNews {

    private String title;

    private String description;

    private String url;

    private String picurl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }
}
