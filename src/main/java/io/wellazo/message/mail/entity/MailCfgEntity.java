/*
 * Maps one sender mail account to the pcs_mec_mail_cfg table, with one annotated field per column
 * giving its name and width. The MailCfg model holds the same nine fields under the same names, so
 * values carry across field by field.
 */
package io.wellazo.message.mail.entity;

import io.wellazo.dal.jpa.annotation.Column;
import io.wellazo.dal.jpa.annotation.Entity;
import io.wellazo.dal.jpa.annotation.GeneratorValue;
import io.wellazo.dal.jpa.annotation.Id;
import io.wellazo.dal.jpa.annotation.Table;

import java.io.Serializable;

@Entity
@Table(name="pcs_mec_mail_cfg")
public class MailCfgEntity implements Serializable {

    @Id
    @GeneratorValue(length = 12)
    @Column(name = "id",length = 12 )
    private String id;

    /**
     * userName and host are the only columns here flagged notNull; every other column may be left
     * empty.
     */
    @Column(name = "user_name",length = 64,notNull = true)
    private String userName;

    @Column(name = "password",length = 64)
    private String password;

    @Column(name = "host",length = 64,notNull = true)
    private String host;

    /**
     * Port is an Integer in a column of width 8, while smtp and pop3 below hold protocol names as
     * 8-wide strings.
     */
    @Column(name = "port",length = 8)
    private Integer port;

    @Column(name = "smtp",length = 8)
    private String smtp;

    @Column(name = "pop3",length = 8)
    private String pop3;

    /**
     * auth and validate are Integer flags of width 2; the model's comments read them as 0 for no
     * and 1 for yes.
     */
    @Column(name = "auth",length = 2)
    private Integer auth;

    @Column(name = "validate",length = 2)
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
