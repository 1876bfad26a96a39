/*
 * Links one message notice to one user group. Each nested object is flattened to its own id column
 * (messageNoticeId from messageNotice.id, userGroupId from userGroup.id) and joined back on its id
 * key. Both references are @NotNull, so a record passed with @Valid to the create or update
 * methods of MessageNoticeConnectUserGroupService is rejected if either is null.
 */
package io.wellazo.message.message.model;

import io.wellazo.beans.annotation.Mapper;
import io.wellazo.beans.annotation.Mapping;
import io.wellazo.beans.annotation.Mappings;
import io.wellazo.core.BaseModel;
import io.wellazo.join.annotation.Join;
import io.wellazo.join.annotation.JoinQuery;
import io.wellazo.user.usergroup.modal.UserGroup;

import javax.validation.constraints.NotNull;

/**
 * 消息通知相关的user group
 */
@Join
@Mapper
public class MessageNoticeConnectUserGroup extends BaseModel {

    /**
     * Key of this link record itself, separate from the notice and user group ids it pairs; it
     * carries no constraint.
     */
    private String id;

    /** 通知id*/
    @NotNull
    @Mappings({@Mapping(source = "messageNotice.id" , target = "messageNoticeId")})
    @JoinQuery(key = "id")
    private MessageNotice messageNotice;

    /** 用户组id*/
    @NotNull
    @Mappings({@Mapping(source = "userGroup.id" , target = "userGroupId")})
    @JoinQuery(key = "id")
    private UserGroup userGroup;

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

    public UserGroup getUserGroup() {
        return userGroup;
    }

    public void setUserGroup(UserGroup userGroup) {
        this.userGroup = userGroup;
    }
}
