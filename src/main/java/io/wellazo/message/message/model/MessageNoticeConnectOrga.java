/*
 * Links one message notice to one organisation. Each nested object is flattened to a single id
 * column (messageNoticeId from messageNotice.id, orgaId from orga.orgaId), and the organisation
 * side is joined on orgaId rather than id. Both references are @NotNull, so a record passed with
 * @Valid to the create or update methods of MessageNoticeConnectOrgaService is rejected if either
 * is null.
 */
package io.wellazo.message.message.model;

import io.wellazo.beans.annotation.Mapper;
import io.wellazo.beans.annotation.Mapping;
import io.wellazo.beans.annotation.Mappings;
import io.wellazo.core.BaseModel;
import io.wellazo.join.annotation.Join;
import io.wellazo.join.annotation.JoinQuery;
import io.wellazo.user.orga.model.Orga;

import javax.validation.constraints.NotNull;

/**
 * 消息通知相关的机构
 */
@Join
@Mapper
public class MessageNoticeConnectOrga extends BaseModel {

    /**
     * Key of this link record itself, separate from the notice and organisation ids it pairs.
     */
    private String id;

    /** 通知id*/
    @NotNull
    @Mappings({@Mapping(source = "messageNotice.id" , target = "messageNoticeId")})
    @JoinQuery(key = "id")
    private MessageNotice messageNotice;

    /** 机构id*/
    @NotNull
    @Mappings({@Mapping(source = "orga.orgaId" , target = "orgaId")})
    @JoinQuery(key = "orgaId")
    private Orga orga;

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

    public Orga getOrga() {
        return orga;
    }

    public void setOrga(Orga orga) {
        this.orga = orga;
    }
}
