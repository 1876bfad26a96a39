/*
 * Model of one message send: the joined MessageType, the send type and application, and the
 * template data and receivers. MessageEntity has columns only for id, the type id (reached through
 * the @Mapping on messageType.id), messageSendTypeId and application. baseUrl, data and
 * messageReceiverList exist only in this model.
 */
package io.wellazo.message.message.model;

import io.wellazo.beans.annotation.Mapper;
import io.wellazo.beans.annotation.Mapping;
import io.wellazo.beans.annotation.Mappings;
import io.wellazo.core.BaseModel;
import io.wellazo.join.annotation.Join;
import io.wellazo.join.annotation.JoinQuery;
import io.wellazo.message.setting.model.MessageType;

import java.util.HashMap;
import java.util.List;

/**
 * 消息: one send of a message type, with its data and receivers.
 */
@Join
@Mapper
public class Message extends BaseModel {

    /**
     * Matches MessageEntity's 12-wide key; MessageItem maps message.id into its own messageId
     * column.
     */
    private String id;

    /** 消息类型*/
    @Mappings({@Mapping(source = "messageType.id" , target = "messageTypeId")})
    @JoinQuery(key = "id")
    private MessageType messageType;

    /** 发送方式*/
    private String messageSendTypeId;

    /** 业务系统*/
    private String application;

    /** 基础连接*/
    private String baseUrl;

    /** 模板数据*/
    private HashMap<String, Object> data;

    /** 接收人*/
    private List<MessageReceiver> messageReceiverList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public MessageType getMessageType() {
        return messageType;
    }

    public void setMessageType(MessageType messageType) {
        this.messageType = messageType;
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

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Returns the live HashMap with no copy, or null when unset; MessageItem keeps template data
     * as a JSON string instead.
     */
    public HashMap<String, Object> getData() {
        return data;
    }

    public void setData(HashMap<String, Object> data) {
        this.data = data;
    }

    /**
     * Receivers are held only in memory here; the stored form is MessageReceiverEntity rows that
     * carry the message id.
     */
    public List<MessageReceiver> getMessageReceiverList() {
        return messageReceiverList;
    }

    public void setMessageReceiverList(List<MessageReceiver> messageReceiverList) {
        this.messageReceiverList = messageReceiverList;
    }
}
