/*
 * Maps one row of table pcs_mec_message_notice_connect_orga, which links a message notice to an
 * organisation by their ids, through plain getters and setters.
 */
package io.wellazo.message.message.entity;

import io.wellazo.dal.jpa.annotation.Column;
import io.wellazo.dal.jpa.annotation.Entity;
import io.wellazo.dal.jpa.annotation.GeneratorValue;
import io.wellazo.dal.jpa.annotation.Id;
import io.wellazo.dal.jpa.annotation.Table;

import java.io.Serializable;

@Entity
@Table(name="pcs_mec_message_notice_connect_orga")
public class MessageNoticeConnectOrgaEntity implements Serializable {

    /**
     * The key is generated with length 12, matching the column length, so generated ids fit the
     * column.
     */
    @Id
    @GeneratorValue(length = 12)
    @Column(name = "id",length = 12 )
    private String id;

    /**
     * Both link columns are declared not null and 32 characters long, so a row always names a
     * notice and an organisation.
     */
    @Column(name = "message_notice_id",length = 32,notNull = true)
    private String messageNoticeId;

    @Column(name = "orga_id",length = 32,notNull = true)
    private String orgaId;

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

    public String getOrgaId() {
        return orgaId;
    }

    public void setOrgaId(String orgaId) {
        this.orgaId = orgaId;
    }
}
