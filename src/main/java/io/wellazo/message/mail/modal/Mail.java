/*
 * Request model for one outgoing mail. It has no id field and no table mapping, so each instance
 * describes a single send rather than a stored row; addresses are plain strings and attachments
 * are a list.
 */
package io.wellazo.message.mail.modal;

import io.wellazo.core.BaseModel;

import java.util.List;

/**
 * HTML mail to send: the addresses, the email template and its JSON data, and attachment paths.
 */
public class Mail extends BaseModel {

    /** 收件人，逗号分隔*/
    private String toAddress;

    /** 抄送*/
    private String ccAddress;

    /** 密送*/
    private String bccAddress;

    /** 邮件模板id*/
    private String mailTemplateId;

    /** 模板参数，json字符串*/
    private String content;

    /** 附件路径*/
    private List<String> attachFileNames;

    /**
     * Returned unsplit; nothing here parses the comma-separated string into separate addresses.
     */
    public String getToAddress() {
        return toAddress;
    }

    public void setToAddress(String toAddress) {
        this.toAddress = toAddress;
    }

    public String getCcAddress() {
        return ccAddress;
    }

    public void setCcAddress(String ccAddress) {
        this.ccAddress = ccAddress;
    }

    public String getBccAddress() {
        return bccAddress;
    }

    public void setBccAddress(String bccAddress) {
        this.bccAddress = bccAddress;
    }

    public String getMailTemplateId() {
        return mailTemplateId;
    }

    public void setMailTemplateId(String mailTemplateId) {
        this.mailTemplateId = mailTemplateId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The list is returned as held with no copy, so changes made by a caller show in this object;
     * it is null until set.
     */
    public List<String> getAttachFileNames() {
        return attachFileNames;
    }

    public void setAttachFileNames(List<String> attachFileNames) {
        this.attachFileNames = attachFileNames;
    }
}
