/*
 * Stores and reads message templates. Create and update validate the template with @Valid. Lookups
 * work by one id, by a list of ids, for all templates, or by a MessageTemplateQuery as a list or a
 * page.
 */
package io.wellazo.message.message.service;

import io.wellazo.core.page.Pagination;
import io.wellazo.join.annotation.FindAll;
import io.wellazo.join.annotation.FindList;
import io.wellazo.join.annotation.FindOne;
import io.wellazo.join.annotation.JoinProvider;
import io.wellazo.message.message.model.MessageTemplate;
import io.wellazo.message.message.model.MessageTemplateQuery;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

/**
 * @description 消息模板
 */
@JoinProvider(model = MessageTemplate.class)
public interface MessageTemplateService {
    /**
     * @description 创建消息模板
     */
    String createMessageTemplate(@NotNull@Valid MessageTemplate messageTemplate);

    /**
     * @description 更新消息模板
     */
    void updateMessageTemplate(@NotNull@Valid MessageTemplate messageTemplate);

    /**
     * @description 删除消息模板
     * @param id
     */
    void deleteMessageTemplate(@NotNull String id);

    @FindOne
    MessageTemplate findOne(@NotNull String id);

    @FindList
    List<MessageTemplate> findList(List<String> idList);
    /**
     * @description 消息模板查询
     */
    MessageTemplate findMessageTemplate(@NotNull String id);

    /**
     * @description 查询所有消息模板
     */
    @FindAll
    List<MessageTemplate> findAllMessageTemplate();

    /**
     * @description 条件查询消息模板
     */
    List<MessageTemplate> findMessageTemplateList(MessageTemplateQuery messageTemplateQuery);

    /**
     * @description 分页条件查询消息模板
     */
    Pagination<MessageTemplate> findMessageTemplatePage(MessageTemplateQuery messageTemplateQuery);
}
