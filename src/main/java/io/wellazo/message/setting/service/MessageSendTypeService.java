/*
 * Declares create, update, delete and lookup operations for MessageSendType records, with
 * javax.validation constraints on the arguments. The findOne, findList and findAllMessageSendType
 * methods carry the FindOne, FindList and FindAll markers, which tie them to the join provider
 * declared on the type. The query methods take a MessageSendTypeQuery and return either a plain
 * list or a Pagination page.
 */
package io.wellazo.message.setting.service;

import io.wellazo.core.page.Pagination;
import io.wellazo.join.annotation.FindAll;
import io.wellazo.join.annotation.FindList;
import io.wellazo.join.annotation.FindOne;
import io.wellazo.join.annotation.JoinProvider;
import io.wellazo.message.setting.model.MessageSendType;
import io.wellazo.message.setting.model.MessageSendTypeQuery;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

/**
 * Registers this interface as the join provider for MessageSendType, so the three marked finders
 * serve lookups by one id, by an id list and for every record.
 */
@JoinProvider(model = MessageSendType.class)
public interface MessageSendTypeService {

    /**
     * 创建.
     */
    String createMessageSendType(@NotNull @Valid MessageSendType messageSendType);

    /**
     * 修改.
     */
    void updateMessageSendType(@NotNull @Valid MessageSendType messageSendType);

    /**
     * 删除.
     */
    void deleteMessageSendType(@NotNull String id);

    /**
     * 查找.
     */
    @FindOne
    MessageSendType findOne(@NotNull String id);

    /**
     * 查找.
     */
    @FindList
    List<MessageSendType> findList(List<String> idList);

    /**
     * 查找.
     */
    MessageSendType findMessageSendType(@NotNull String id);

    /**
     * 查找.
     */
    @FindAll
    List<MessageSendType> findAllMessageSendType();

    /**
     * 查找.
     */
    List<MessageSendType> findMessageSendTypeList(MessageSendTypeQuery messageSendTypeQuery);

    /**
     * 查找.
     */
    Pagination<MessageSendType> findMessageSendTypePage(MessageSendTypeQuery messageSendTypeQuery);

}
