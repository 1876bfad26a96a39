/*
 * Links one message notice to one user. Each nested object is flattened to its own id column
 * (messageNoticeId from messageNotice.id, userId from user.id) and joined back on its id key. Both
 * references are @NotNull, so a record passed with @Valid to the create or update methods of
 * MessageNoticeConnectUserService is rejected if either is null.
 */
package io.wellazo.message.message.model;

import io.wellazo.beans.annotation.Mapper;
import io.wellazo.beans.annotation.Mapping;
import io.wellazo.beans.annotation.Mappings;
import io.wellazo.core.BaseModel;
import io.wellazo.join.annotation.Join;
import io.wellazo.join.annotation.JoinQuery;
import io.wellazo.user.user.model.User;

import javax.validation.constraints.NotNull;

/**
 * 消息通知相关的用户
 */
@Join
@Mapper
public class MessageNoticeConnectUser extends BaseModel {

    /**
     * Key of this link record itself, separate from the notice and user ids it pairs.
     */
    private String id;

    /** 通知id*/
    @NotNull
    @Mappings({@Mapping(source = "messageNotice.id" , target = "messageNoticeId")})
    @JoinQuery(key = "id")
    private MessageNotice messageNotice;

    /** 用户id*/
    @NotNull
    @Mappings({@Mapping(source = "user.id" , target = "userId")})
    @JoinQuery(key = "id")
    private User user;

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

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
