/*
 * Carries the input that MessageNoticeService takes with @Valid for both createMessageNotice and
 * updateMessageNotice. It holds the event type, the interaction type, the card sequence and the
 * send-type id, plus three optional NoticeAdd recipient sets for organisations, users and roles.
 * The event type is flattened to messageTypeId. Only the messageType reference itself is
 * null-checked: the field has no @Valid, so constraints inside MessageType are not cascaded.
 */
package io.wellazo.message.message.model;

import io.wellazo.beans.annotation.Mapper;
import io.wellazo.beans.annotation.Mapping;
import io.wellazo.beans.annotation.Mappings;
import io.wellazo.core.BaseModel;
import io.wellazo.join.annotation.Join;
import io.wellazo.join.annotation.JoinQuery;
import io.wellazo.message.setting.model.MessageType;

import javax.validation.constraints.NotNull;

/**
 * The mapper target is given as a plain string, so renaming or moving MessageNoticeEntity will not
 * update it.
 */
@Join
@Mapper(targetName = "io.wellazo.message.message.entity.MessageNoticeEntity")
public class MessageNoticeCreate extends BaseModel {

    /**
     * Has no constraint, unlike the four required fields, so validation accepts an input without
     * an id.
     */
    private String id;

    /** 通知事件类型id*/
    @NotNull
    @Mappings({@Mapping(source = "messageType.id" , target = "messageTypeId")})
    @JoinQuery(key = "id")
    private MessageType messageType;

    /** 通知交互方式 固定，自定义*/
    @NotNull
    private Integer type;

    /** 通知卡片的序列*/
    @NotNull
    private String bgroup;

    /**
     * Required send-type id, stored as a bare id. It has no mapping or join annotation, so no
     * object is resolved from it.
     */
    @NotNull
    private String messageSendTypeId;

    /** 机构*/
    private NoticeAdd orgas;

    /** 用户*/
    private NoticeAdd users;

    /** 角色*/
    private NoticeAdd systemRole;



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

    public String getMessageSendTypeId() {
        return messageSendTypeId;
    }

    public void setMessageSendTypeId(String messageSendTypeId) {
        this.messageSendTypeId = messageSendTypeId;
    }

    public NoticeAdd getOrgas() {
        return orgas;
    }

    public void setOrgas(NoticeAdd orgas) {
        this.orgas = orgas;
    }

    public NoticeAdd getUsers() {
        return users;
    }

    public void setUsers(NoticeAdd users) {
        this.users = users;
    }

    public NoticeAdd getSystemRole() {
        return systemRole;
    }

    public void setSystemRole(NoticeAdd systemRole) {
        this.systemRole = systemRole;
    }
}
