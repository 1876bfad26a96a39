/*
 * Stored form of a chat-robot webhook, in table pcs_mec_webhook: a required name, a numeric type,
 * the endpoint address and an optional secret.
 */
package io.wellazo.message.webhook.entity;

import io.wellazo.dal.jpa.annotation.Column;
import io.wellazo.dal.jpa.annotation.Entity;
import io.wellazo.dal.jpa.annotation.GeneratorValue;
import io.wellazo.dal.jpa.annotation.Id;
import io.wellazo.dal.jpa.annotation.Table;

import java.io.Serializable;

@Entity
@Table(name="pcs_mec_webhook")
public class WebHookEntity implements Serializable {

    @Id
    @GeneratorValue(length = 12)
    @Column(name = "id",length = 12 )
    private String id;

    @Column(name = "name",length = 64,notNull = true)
    private String name;

    /**
     * The type is an Integer in a column of length 2. The model's values 1 and 2 both fit.
     */
    @Column(name = "type",length = 2,notNull = true)
    private Integer type;

    /**
     * The full hook address must fit in 512 characters and may not be null.
     */
    @Column(name = "hook",length = 512,notNull = true)
    private String hook;

    /**
     * The only column here without notNull, so a webhook can be stored with no secret.
     */
    @Column(name = "secret",length = 128)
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
