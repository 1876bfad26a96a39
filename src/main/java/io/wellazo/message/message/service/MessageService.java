/*
 * Stores and reads messages. It has create and delete but no update, and a message is read back by
 * id, by a list of ids, in full, or by a MessageQuery as a list or a page.
 */
package io.wellazo.message.message.service;

import io.wellazo.core.page.Pagination;
import io.wellazo.join.annotation.FindAll;
import io.wellazo.join.annotation.FindList;
import io.wellazo.join.annotation.FindOne;
import io.wellazo.join.annotation.JoinProvider;
import io.wellazo.message.message.model.Message;
import io.wellazo.message.message.model.MessageQuery;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

@JoinProvider(model = Message.class)
public interface MessageService {
    /**
     * @description 发送消息
     */
    String createMessage(@NotNull @Valid Message message);

    /**
     * @description 消息接收删除
     */
    void deleteMessage(@NotNull String id);

    /**
     * @description 消息查询
     */
    @FindOne
    Message findOne(@NotNull String id);

    @FindList
    List<Message> findList(List<String> idList);
    /**
     * @description 根据id对消息进行查询
     */
    Message findMessage(@NotNull String id);

    /**
     * @description 查询所有消息
     */
    @FindAll
    List<Message> findAllMessage();

    /**
     * @description 条件查询消息
     */
    List<Message> findMessageList(MessageQuery messageQuery);

    /**
     * @description 分页条件查询消息
     */
    Pagination<Message> findMessagePage(MessageQuery messageQuery);
}
