package io.wellazo.message.message.service;

import io.wellazo.core.page.Pagination;
import io.wellazo.message.message.model.MessageItem;
import io.wellazo.message.message.model.MessageItemQuery;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

/**
 * Declares create, update, delete and lookups for MessageItem records. Creation returns a String.
 * Only findMessageDispatchItem and findAllMessageDispatchItem declare throws Exception, so callers
 * of those two must handle checked exceptions. The list and page queries take an unconstrained
 * MessageItemQuery.
 */
public interface MessageItemService {

    /**
     * @description 创建消息类型
     */
    String createMessageDispatchItem(@NotNull @Valid MessageItem messageItem);

    /**
     * @description 消息类型修改
     */
    void updateMessageDispatchItem(@NotNull @Valid MessageItem messageItem);

    /**
     * @description 消息类型删除
     */
    void deleteMessageDispatchItem(@NotNull String id);

    /**
     * @description 消息类型通过id查询
     */
    MessageItem findMessageDispatchItem(@NotNull String id) throws Exception;

    /**
     * @description 消息类型查询所有
     */
    List<MessageItem> findAllMessageDispatchItem() throws Exception;

    /**
     * @description 消息类型条件查询
     */
    List<MessageItem> findMessageDispatchItemList(MessageItemQuery messageItemQuery);

    /**
     * @description 消息类型分页查询
     */
    Pagination<MessageItem> findMessageDispatchItemPage(MessageItemQuery messageItemQuery);
}
