/*
 * Stores one message send in pcs_mec_message: its message type, send type and application. Only
 * these ids are kept. The Message model's template data, base link and receiver list have no
 * column here; receivers sit in pcs_mec_message_receiver rows that point back through message_id.
 */
package io.wellazo.message.message.entity;

import io.wellazo.dal.jpa.annotation.Column;
import io.wellazo.dal.jpa.annotation.Entity;
import io.wellazo.dal.jpa.annotation.GeneratorValue;
import io.wellazo.dal.jpa.annotation.Id;
import io.wellazo.dal.jpa.annotation.Table;

import java.io.Serializable;

@Entity
@Table(name="pcs_mec_message")
public class MessageEntity implements Serializable {

    @Id
    @GeneratorValue(length = 12)
    @Column(name = "id",length = 12 )
    private String id;

    /**
     * The 32-wide type columns carry no notNull flag, unlike the template table, where both type
     * ids are required.
     */
    @Column(name = "message_type_id",length = 32)
    private String messageTypeId;

    @Column(name = "message_send_type_id",length = 32)
    private String messageSendTypeId;

    @Column(name = "application",length = 32)
    private String application;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMessageTypeId() {
        return messageTypeId;
    }

    public void setMessageTypeId(String messageTypeId) {
        this.messageTypeId = messageTypeId;
    }

    public String getMessageSendTypeId() {
        return messageSendTypeId;
    }

    public void setMessageSendTypeId(String messageSendTypeId) {
        this.messageSendTypeId = messageSendTypeId;
    }

    public String getApplication() {
        return application;
    }

    public void setApplication(String application) {
        this.application = application;
    }
}
