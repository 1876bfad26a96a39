/*
 * Stores message templates in pcs_mec_message_template, each tied to one message type and one send
 * type, and both are required. Title, content, link and link params have the same widths as the
 * matching dispatch item columns (128, 4000, 512, 512), so a value that fits here also fits there.
 */
package io.wellazo.message.message.entity;

import io.wellazo.dal.jpa.annotation.Column;
import io.wellazo.dal.jpa.annotation.Entity;
import io.wellazo.dal.jpa.annotation.GeneratorValue;
import io.wellazo.dal.jpa.annotation.Id;
import io.wellazo.dal.jpa.annotation.Table;

import java.io.Serializable;

@Entity
@Table(name="pcs_mec_message_template")
public class MessageTemplateEntity implements Serializable {

    @Id
    @GeneratorValue(length = 12)
    @Column(name = "id",length = 12 )
    private String id;

    /**
     * The type columns here are named msgTypeId and msgSendTypeId rather than messageTypeId as in
     * the other message tables, so queries and mappings must use these names.
     */
    @Column(name = "msg_type_id",length = 32,notNull = true)
    private String msgTypeId;

    @Column(name = "msg_send_type_id",length = 32,notNull = true)
    private String msgSendTypeId;

    @Column(name = "title",length = 128)
    private String title;

    @Column(name = "content",length = 4000)
    private String content;

    @Column(name = "link",length = 512)
    private String link;

    /**
     * linkParams is a separate 512-wide column beside link; the MessageItem model describes it as
     * app route parameters.
     */
    @Column(name = "link_params",length = 512)
    private String linkParams;

    /**
     * bgroup is optional here, unlike in the notice table, where it is required.
     */
    @Column(name = "bgroup",length = 32)
    private String bgroup;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMsgTypeId() {
        return msgTypeId;
    }

    public void setMsgTypeId(String msgTypeId) {
        this.msgTypeId = msgTypeId;
    }

    public String getMsgSendTypeId() {
        return msgSendTypeId;
    }

    public void setMsgSendTypeId(String msgSendTypeId) {
        this.msgSendTypeId = msgSendTypeId;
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

    public String getBgroup() {
        return bgroup;
    }

    public void setBgroup(String bgroup) {
        this.bgroup = bgroup;
    }
}
