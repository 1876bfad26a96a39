/*
 * Model of a notification scheme that mirrors MessageNoticeEntity. The joined MessageType is
 * flattened to messageTypeId by its @Mapping, and type, bgroup and messageSendTypeId carry over
 * under the same names. The roles, users and user groups a notice targets are not held here; they
 * live in connect rows keyed by the notice id.
 */
package io.wellazo.message.message.model;

import io.wellazo.beans.annotation.Mapper;
import io.wellazo.beans.annotation.Mapping;
import io.wellazo.beans.annotation.Mappings;
import io.wellazo.core.BaseModel;
import io.wellazo.join.annotation.Join;
import io.wellazo.join.annotation.JoinQuery;
import io.wellazo.message.setting.model.MessageType;

/**
 * 消息通知方案
 */
@Join
@Mapper
public class MessageNotice extends BaseModel {

    private String id;

    /** 通知事件类型*/
    @Mappings({@Mapping(source = "messageType.id" , target = "messageTypeId")})
    @JoinQuery(key = "id")
    private MessageType messageType;

    /** 通知交互方式 固定，自定义*/
    private Integer type;

    /** 通知卡片的序列*/
    private String bgroup;

    /** 发送方式，逗号分隔*/
    private String messageSendTypeId;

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

    /**
     * Returns the send types unsplit, as the single string held in the entity's 128-wide column.
     */
    public String getMessageSendTypeId() {
        return messageSendTypeId;
    }

    public void setMessageSendTypeId(String messageSendTypeId) {
        this.messageSendTypeId = messageSendTypeId;
    }
}
