/*
 * Model of one dispatch item. It joins in its Message, MessageType and receiving User through
 * @JoinQuery on each one's id. The @Mapping annotations flatten these into MessageItemEntity
 * columns: message.id to messageId, messageType.id to messageTypeId, receiver.id to receiver, and
 * receiverEmail to receiverContact. The other fields share names with the entity.
 */
package io.wellazo.message.message.model;

import io.wellazo.beans.annotation.Mapper;
import io.wellazo.beans.annotation.Mapping;
import io.wellazo.beans.annotation.Mappings;
import io.wellazo.core.BaseModel;
import io.wellazo.join.annotation.Join;
import io.wellazo.join.annotation.JoinQuery;
import io.wellazo.message.setting.model.MessageType;
import io.wellazo.user.user.model.User;

import java.util.Date;

/**
 * 消息发送项: what one channel sent to one receiver.
 */
@Join
@Mapper
public class MessageItem extends BaseModel {

    private String id;

    /** 消息*/
    @Mappings({@Mapping(source = "message.id" , target = "messageId")})
    @JoinQuery(key = "id")
    private Message message;

    /** 消息类型*/
    @Mappings({@Mapping(source = "messageType.id" , target = "messageTypeId")})
    @JoinQuery(key = "id")
    private MessageType messageType;

    /** 接收人*/
    @Mappings({@Mapping(source = "receiver.id" , target = "receiver")})
    @JoinQuery(key = "id")
    private User receiver;

    /** 接收邮箱*/
    @Mappings({@Mapping(source = "receiverEmail" , target = "receiverContact")})
    private String receiverEmail;

    /** 发送方式*/
    private String sendType;

    /** 标题*/
    private String title;

    /** 内容*/
    private String content;

    /** 链接*/
    private String link;

    /** app路由参数*/
    private String linkParams;

    /** 模板数据，json字符串*/
    private String data;

    /** 业务系统*/
    private String bgroup;

    /** 状态*/
    private Integer status;

    /** 发送时间*/
    private Date sendTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public MessageType getMessageType() {
        return messageType;
    }

    public void setMessageType(MessageType messageType) {
        this.messageType = messageType;
    }

    /**
     * Returns the joined User. The entity keeps only that user's id, in its receiver column.
     */
    public User getReceiver() {
        return receiver;
    }

    public void setReceiver(User receiver) {
        this.receiver = receiver;
    }

    /**
     * Stored under the entity name receiverContact, which is also the name MessageItemQuery
     * filters on.
     */
    public String getReceiverEmail() {
        return receiverEmail;
    }

    public void setReceiverEmail(String receiverEmail) {
        this.receiverEmail = receiverEmail;
    }

    public String getSendType() {
        return sendType;
    }

    public void setSendType(String sendType) {
        this.sendType = sendType;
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

    /**
     * Template data is a JSON string here, while Message holds it as a HashMap; the entity column
     * takes up to 4000 characters.
     */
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

    /**
     * A boxed Integer with no values defined in this class, and null until set.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * MessageItemQuery orders on this value by default, through its send_time column, newest
     * first.
     */
    public Date getSendTime() {
        return sendTime;
    }

    public void setSendTime(Date sendTime) {
        this.sendTime = sendTime;
    }
}
