/*
 * Links one message notice to one role. Each nested object is flattened to its own id column
 * (messageNoticeId from messageNotice.id, roleId from role.id) and joined back on its id key. Both
 * references are @NotNull, so a record passed with @Valid to the create or update methods of
 * MessageNoticeConnectRoleService is rejected if either is null.
 */
package io.wellazo.message.message.model;

import io.wellazo.beans.annotation.Mapper;
import io.wellazo.beans.annotation.Mapping;
import io.wellazo.beans.annotation.Mappings;
import io.wellazo.core.BaseModel;
import io.wellazo.join.annotation.Join;
import io.wellazo.join.annotation.JoinQuery;
import io.wellazo.privilege.role.model.Role;

import javax.validation.constraints.NotNull;

/**
 * 消息通知相关的Role
 */
@Join
@Mapper
public class MessageNoticeConnectRole extends BaseModel {

    /**
     * Key of this link record itself, separate from the notice and role ids it pairs.
     */
    private String id;

    /** 通知id*/
    @NotNull
    @Mappings({@Mapping(source = "messageNotice.id" , target = "messageNoticeId")})
    @JoinQuery(key = "id")
    private MessageNotice messageNotice;

    /** 角色id*/
    @NotNull
    @Mappings({@Mapping(source = "role.id" , target = "roleId")})
    @JoinQuery(key = "id")
    private Role role;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public MessageNotice getMessageNotice() {
        return messageNotice;
    }

    public void setMessageNotice(MessageNotice messageNotice) {
        this.messageNotice = messageNotice;
    }

    public Role getRole() {
        return role;
    }

    public void setRole(Role role) {
        this.role = role;
    }
}
