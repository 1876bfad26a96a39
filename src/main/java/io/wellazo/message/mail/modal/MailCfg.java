/*
 * Model form of a sender mail account. It holds the same nine fields as MailCfgEntity under the
 * same names, so it converts to and from that row field by field. Values pass through unchanged:
 * nothing here checks the port range or the 0/1 flags.
 */
package io.wellazo.message.mail.modal;

import io.wellazo.core.BaseModel;

/**
 * Mail account used to send: sender address and password, SMTP host and protocols.
 */
public class MailCfg extends BaseModel {

    /**
     * Matches the entity's 12-wide id column and is null until set.
     */
    private String id;

    /** 发件邮箱*/
    private String userName;

    /** 密码*/
    private String password;

    /** 邮件服务器*/
    private String host;

    /** 端口*/
    private Integer port;

    /** 发送协议*/
    private String smtp;

    /** 接收协议*/
    private String pop3;

    /** 是否需要身份验证 0否 1是*/
    private Integer auth;

    /** 是否校验账号密码 0否 1是*/
    private Integer validate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer port) {
        this.port = port;
    }

    public String getSmtp() {
        return smtp;
    }

    public void setSmtp(String smtp) {
        this.smtp = smtp;
    }

    public String getPop3() {
        return pop3;
    }

    public void setPop3(String pop3) {
        this.pop3 = pop3;
    }

    /**
     * auth and validate are boxed Integers that start as null, so unboxing either one without a
     * null check throws NullPointerException.
     */
    public Integer getAuth() {
        return auth;
    }

    public void setAuth(Integer auth) {
        this.auth = auth;
    }

    public Integer getValidate() {
        return validate;
    }

    public void setValidate(Integer validate) {
        this.validate = validate;
    }
}
