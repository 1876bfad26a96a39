/*
 * Stores a notification scheme in pcs_mec_message_notice: the message type it reacts to, a type
 * flag, a bgroup and the send types to use. Its targets are held in the role, user and user-group
 * connect tables, which point back through message_notice_id.
 */
package io.wellazo.message.message.entity;

import io.wellazo.dal.jpa.annotation.Column;
import io.wellazo.dal.jpa.annotation.Entity;
import io.wellazo.dal.jpa.annotation.GeneratorValue;
import io.wellazo.dal.jpa.annotation.Id;
import io.wellazo.dal.jpa.annotation.Table;

import java.io.Serializable;

@Entity
@Table(name="pcs_mec_message_notice")
public class MessageNoticeEntity implements Serializable {

    @Id
    @GeneratorValue(length = 12)
    @Column(name = "id",length = 12 )
    private String id;

    @Column(name = "message_type_id",length = 32,notNull = true)
    private String messageTypeId;

    /**
     * type is an Integer of width 2; the model comment names fixed and custom as its kinds, but no
     * values are set down here.
     */
    @Column(name = "type",length = 2,notNull = true)
    private Integer type;

    @Column(name = "bgroup",length = 32,notNull = true)
    private String bgroup;

    /**
     * This column is 128 wide, four times the 32 used for a single send-type id elsewhere, which
     * fits the model's note that it holds a comma-separated list.
     */
    @Column(name = "message_send_type_id",length = 128,notNull = true)
    private String messageSendTypeId;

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

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getBgroup() {
        return bgroup;
    }

    public void setBgroup(String bgroup) {
        this.bgroup = bgroup;
    }

    public String getMessageSendTypeId() {
        return messageSendTypeId;
    }

    public void setMessageSendTypeId(String messageSendTypeId) {
        this.messageSendTypeId = messageSendTypeId;
    }
}
