/*
 * Template for one pairing of message type and send type: title, content and link texts plus app
 * route parameters, tagged with a business system. The type and send type are nested objects. The
 * mapping annotations pair each nested id with a flat field, msgTypeId or msgSendTypeId, and the
 * join annotations name id as the key of each nested object. Callers such as the test helper fill
 * in only those ids, for example a MessageSendType whose id is email. The mail test shows
 * placeholders like ${name} in title and content being filled from a JSON content string.
 */
package io.wellazo.message.message.model;

import io.wellazo.beans.annotation.Mapper;
import io.wellazo.beans.annotation.Mapping;
import io.wellazo.beans.annotation.Mappings;
import io.wellazo.core.BaseModel;
import io.wellazo.join.annotation.Join;
import io.wellazo.join.annotation.JoinQuery;
import io.wellazo.message.setting.model.MessageSendType;
import io.wellazo.message.setting.model.MessageType;

/**
 * 消息模板: title, content and link templates of one message type and send type.
 */
@Join
@Mapper
public class MessageTemplate extends BaseModel {

    private String id;

    /** 消息类型*/
    @Mappings({@Mapping(source = "msgType.id" , target = "msgTypeId")})
    @JoinQuery(key = "id")
    private MessageType msgType;

    /** 发送方式*/
    @Mappings({@Mapping(source = "msgSendType.id" , target = "msgSendTypeId")})
    @JoinQuery(key = "id")
    private MessageSendType msgSendType;

    /** 标题模板*/
    private String title;

    /** 内容模板*/
    private String content;

    /** 链接模板*/
    private String link;

    /** app路由参数模板*/
    private String linkParams;

    /** 业务系统*/
    private String bgroup;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public MessageType getMsgType() {
        return msgType;
    }

    public void setMsgType(MessageType msgType) {
        this.msgType = msgType;
    }

    public MessageSendType getMsgSendType() {
        return msgSendType;
    }

    public void setMsgSendType(MessageSendType msgSendType) {
        this.msgSendType = msgSendType;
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
