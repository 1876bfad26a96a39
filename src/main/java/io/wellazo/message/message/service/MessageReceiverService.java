/*
 * Declares create, update, delete, single, all, condition and paged lookups for message receivers.
 * Create and update validate the receiver with @Valid, while the list and page queries take an
 * unconstrained MessageReceiverQuery.
 */
package io.wellazo.message.message.service;

import io.wellazo.core.page.Pagination;
import io.wellazo.message.message.model.MessageReceiver;
import io.wellazo.message.message.model.MessageReceiverQuery;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

public interface MessageReceiverService {
    /**
     * @description 创建接收器
     */
    String createMessageReceiver(@NotNull @Valid MessageReceiver messageReceiver);

    /**
     * @description 更新接收器
     */
    void updateMessageReceiver(@NotNull @Valid MessageReceiver messageReceiver);

    /**
     * @description 删除接收器
     */
    void deleteMessageReceiver(@NotNull String id);

    /**
     * @description 通过id查询消息接收器
     */
    MessageReceiver findMessageReceiver(@NotNull String id);

    /**
     * @description 查询所有消息接收器
     */
    List<MessageReceiver> findAllMessageReceiver();

    /**
     * @description 条件查询消息接收器列表
     */
    List<MessageReceiver> findMessageReceiverList(MessageReceiverQuery messageReceiverQuery);

    /**
     * @description 分页条件查询消息接收器
     */
    Pagination<MessageReceiver> findMessageReceiverPage(MessageReceiverQuery messageReceiverQuery);
}
