/*
 * Records each dispatch of a message to one receiver over one send type in
 * pcs_mec_message_dispatch_item, together with its text, link, data and outcome. Each row refers
 * back to its message through message_id. Title, content, link and link params use the same widths
 * as the template table's columns of those names.
 */
package io.wellazo.message.message.entity;

import io.wellazo.dal.jpa.annotation.Column;
import io.wellazo.dal.jpa.annotation.Entity;
import io.wellazo.dal.jpa.annotation.GeneratorValue;
import io.wellazo.dal.jpa.annotation.Id;
import io.wellazo.dal.jpa.annotation.Table;

import java.io.Serializable;
import java.util.Date;

@Entity
@Table(name="pcs_mec_message_dispatch_item")
public class MessageItemEntity implements Serializable {

    @Id
    @GeneratorValue(length = 12)
    @Column(name = "id",length = 12 )
    private String id;

    /**
     * Holds the id of the pcs_mec_message row this dispatch came from. No column in this table is
     * flagged notNull, so an item can be stored without this id.
     */
    @Column(name = "message_id",length = 32)
    private String messageId;

    @Column(name = "message_type_id",length = 32)
    private String messageTypeId;

    /**
     * The send type is a plain 32-wide string, named sendType here but messageSendTypeId in the
     * message table.
     */
    @Column(name = "send_type",length = 32)
    private String sendType;

    /**
     * receiver holds a user id, because the MessageItem model maps receiver.id into it.
     * receiverContact takes the model's receiverEmail and holds up to 128 characters.
     */
    @Column(name = "receiver",length = 32)
    private String receiver;

    @Column(name = "receiver_contact",length = 128)
    private String receiverContact;

    @Column(name = "title",length = 128)
    private String title;

    /**
     * content and data share the widest columns, 4000 characters; the model describes data as
     * template data in JSON string form.
     */
    @Column(name = "content",length = 4000)
    private String content;

    @Column(name = "link",length = 512)
    private String link;

    @Column(name = "link_params",length = 512)
    private String linkParams;

    @Column(name = "data",length = 4000)
    private String data;

    @Column(name = "bgroup",length = 32)
    private String bgroup;

    /**
     * Status is an Integer of width 2; no values for it are defined here.
     */
    @Column(name = "status",length = 2)
    private Integer status;

    /**
     * This is the only column without a length, and it maps a java.util.Date. By default
     * MessageItemQuery sorts on this send_time column, newest first.
     */
    @Column(name = "send_time")
    private Date sendTime;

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

    public String getMessageTypeId() {
        return messageTypeId;
    }

    public void setMessageTypeId(String messageTypeId) {
        this.messageTypeId = messageTypeId;
    }

    public String getSendType() {
        return sendType;
    }

    public void setSendType(String sendType) {
        this.sendType = sendType;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getReceiverContact() {
        return receiverContact;
    }

    public void setReceiverContact(String receiverContact) {
        this.receiverContact = receiverContact;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLinkParams() {
        return linkParams;
    }

    public void setLinkParams(String linkParams) {
        this.linkParams = linkParams;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getBgroup() {
        return bgroup;
    }

    public void setBgroup(String bgroup) {
        this.bgroup = bgroup;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Date getSendTime() {
        return sendTime;
    }

    public void setSendTime(Date sendTime) {
        this.sendTime = sendTime;
    }
}
