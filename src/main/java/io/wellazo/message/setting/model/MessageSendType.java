/*
 * Send type model nested in MessageTemplate. In the tests its id is given values such as email and
 * site directly, rather than generated ones.
 */
package io.wellazo.message.setting.model;

import io.wellazo.beans.annotation.Mapper;
import io.wellazo.core.BaseModel;
import io.wellazo.join.annotation.Join;

/**
 * 消息发送方式: site, app, email, qywechat, dingding
 */
@Join
@Mapper
public class MessageSendType extends BaseModel {

    private String id;

    /** 名称*/
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
