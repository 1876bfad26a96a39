/*
 * Stores one receiver of a message in pcs_mec_message_receiver, pointing back to the message
 * through the required message_id. A receiver can be given by user id, by email or by both, since
 * neither column is required; bgroup is also kept for each receiver.
 */
package io.wellazo.message.message.entity;

import io.wellazo.dal.jpa.annotation.Column;
import io.wellazo.dal.jpa.annotation.Entity;
import io.wellazo.dal.jpa.annotation.GeneratorValue;
import io.wellazo.dal.jpa.annotation.Id;
import io.wellazo.dal.jpa.annotation.Table;

import java.io.Serializable;

@Entity
@Table(name="pcs_mec_message_receiver")
public class MessageReceiverEntity implements Serializable {

    @Id
    @GeneratorValue(length = 12)
    @Column(name = "id",length = 12 )
    private String id;

    @Column(name = "message_id",length = 32,notNull = true)
    private String messageId;

    @Column(name = "user_id",length = 32)
    private String userId;

    /**
     * email is 128 wide, the same as receiver_contact in the dispatch item table.
     */
    @Column(name = "email",length = 128)
    private String email;

    @Column(name = "bgroup",length = 32)
    private String bgroup;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getBgroup() {
        return bgroup;
    }

    public void setBgroup(String bgroup) {
        this.bgroup = bgroup;
    }
}
