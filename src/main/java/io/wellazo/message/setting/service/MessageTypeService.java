/*
 * Declares create, update, delete and lookup operations for MessageType records, with
 * javax.validation constraints on the arguments. The findOne, findList and findAllMessageType
 * methods are marked for joining by one id, by an id list and for every record. The query methods
 * take a MessageTypeQuery and return either a plain list or a Pagination page.
 */
package io.wellazo.message.setting.service;

import io.wellazo.core.page.Pagination;
import io.wellazo.join.annotation.FindAll;
import io.wellazo.join.annotation.FindList;
import io.wellazo.join.annotation.FindOne;
import io.wellazo.join.annotation.JoinProvider;
import io.wellazo.message.setting.model.MessageType;
import io.wellazo.message.setting.model.MessageTypeQuery;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

/**
 * Registers this interface as the join provider for MessageType, so its marked finders supply
 * MessageType lookups.
 */
@JoinProvider(model = MessageType.class)
public interface MessageTypeService {


    /**
     * 创建.
     */
    String createMessageType(@NotNull @Valid MessageType messageType);

    /**
     * 修改.
     */
    void updateMessageType(@NotNull @Valid MessageType messageType);

    /**
     * 删除.
     */
    void deleteMessageType(@NotNull String id);

    /**
     * 查找.
     */
    @FindOne
    MessageType findOne(@NotNull String id);

    /**
     * 查找.
     */
    @FindList
    List<MessageType> findList(List<String> idList);

    /**
     * 查找.
     */
    MessageType findMessageType(@NotNull String id);

    /**
     * 查找.
     */
    @FindAll
    List<MessageType> findAllMessageType();

    /**
     * 查找.
     */
    List<MessageType> findMessageTypeList(MessageTypeQuery messageTypeQuery);

    /**
     * 查找.
     */
    Pagination<MessageType> findMessageTypePage(MessageTypeQuery messageTypeQuery);

}
