/*
 * Links a message notice to one user group per row in pcs_mec_message_notice_connect_usergroup.
 * The table sits alongside the role and user link tables, which share its shape. The three tables
 * differ only in the name of their second column.
 */
package io.wellazo.message.message.entity;

import io.wellazo.dal.jpa.annotation.Column;
import io.wellazo.dal.jpa.annotation.Entity;
import io.wellazo.dal.jpa.annotation.GeneratorValue;
import io.wellazo.dal.jpa.annotation.Id;
import io.wellazo.dal.jpa.annotation.Table;

import java.io.Serializable;

@Entity
@Table(name="pcs_mec_message_notice_connect_usergroup")
public class MessageNoticeConnectUserGroupEntity implements Serializable {

    @Id
    @GeneratorValue(length = 12)
    @Column(name = "id",length = 12 )
    private String id;

    @Column(name = "message_notice_id",length = 32,notNull = true)
    private String messageNoticeId;

    /**
     * Like messageNoticeId, userGroupId is flagged notNull and is 32 wide.
     */
    @Column(name = "user_group_id",length = 32,notNull = true)
    private String userGroupId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMessageNoticeId() {
        return messageNoticeId;
    }

    public void setMessageNoticeId(String messageNoticeId) {
        this.messageNoticeId = messageNoticeId;
    }

    public String getUserGroupId() {
        return userGroupId;
    }

    public void setUserGroupId(String userGroupId) {
        this.userGroupId = userGroupId;
    }
}
