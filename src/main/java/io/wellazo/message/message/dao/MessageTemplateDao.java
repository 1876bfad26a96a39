/*
 * Persists and queries message template rows through the shared JpaTemplate. Records are created,
 * updated, deleted and fetched by id; they can also be fetched in bulk by an id list, loaded all
 * at once, or filtered. The list and page queries match msgTypeId and msgSendTypeId by equality
 * and apply the query's ordering, the page form adding the page parameter; unlike the notice and
 * receiver queries, no bgroup filter is applied.
 */
package io.wellazo.message.message.dao;

import io.wellazo.core.page.Pagination;
import io.wellazo.dal.jpa.JpaTemplate;
import io.wellazo.dal.jpa.criterial.condition.QueryCondition;
import io.wellazo.dal.jpa.criterial.conditionbuilder.QueryBuilders;
import io.wellazo.message.message.entity.MessageTemplateEntity;
import io.wellazo.message.message.model.MessageTemplateQuery;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class MessageTemplateDao {

    private static Logger logger = LoggerFactory.getLogger(MessageTemplateDao.class);

    /**
     * Injected by Spring; all reads and writes go through it.
     */
    @Autowired
    JpaTemplate jpaTemplate;

    /**
     * 创建消息配置
     * @param messageTemplatePo 消息配置
     * @return 消息配置id
     */
    public String createMessageTemplate(MessageTemplateEntity messageTemplatePo) {
        // Returns the key produced by the save as a String id.
        return jpaTemplate.save(messageTemplatePo,String.class);
    }

    /**
     * 更新消息配置
     * @param messageTemplatePo 消息配置
     */
    public void updateMessageTemplate(MessageTemplateEntity messageTemplatePo) {
        jpaTemplate.update(messageTemplatePo);
    }

    /**
     * 删除消息配置
     * @param id 消息配置id
     */
    public void deleteMessageTemplate(String id) {
        jpaTemplate.delete(MessageTemplateEntity.class,id);
    }

    /**
     * 查询消息配置
     * @param id 消息配置id
     * @return 消息配置
     */
    public MessageTemplateEntity findMessageTemplate(String id){
        return jpaTemplate.findOne(MessageTemplateEntity.class,id);
    }

    /**
     * 查询所有消息配置
     * @return 消息配置集合
     */
    public List<MessageTemplateEntity> findAllMessageTemplate() {
        // No condition is applied, so every template row is returned.
        return jpaTemplate.findAll(MessageTemplateEntity.class);
    }

    /**
     * 批量查询消息配置
     * @param idList 消息配置id集合
     * @return 消息配置集合
     */
    public List<MessageTemplateEntity> findMessageTemplateList(List<String> idList){
        // Looks rows up by primary key for each id in the list, as opposed to the overload below
        // that builds a filtered query.
        return jpaTemplate.findList(MessageTemplateEntity.class,idList);
    }

    /**
     * 查询消息配置信息
     */
    public List<MessageTemplateEntity> findMessageTemplateList(MessageTemplateQuery messageTemplateQuery) {
        // Both filters are equality matches, so a template is returned only when its message type
        // and send type both match the query.
        QueryCondition queryCondition = QueryBuilders.createQuery(MessageTemplateEntity.class)
                .eq("msgTypeId", messageTemplateQuery.getMsgTypeId())
                .eq("msgSendTypeId", messageTemplateQuery.getMsgSendTypeId())
                .orders(messageTemplateQuery.getOrderParams())
                .get();
        return jpaTemplate.findList(queryCondition, MessageTemplateEntity.class);
    }

    /**
     * 分页查询消息配置信息
     */
    public Pagination<MessageTemplateEntity> findMessageTemplatePage(MessageTemplateQuery messageTemplateQuery) {
        // Same filters and ordering as the list query, with the result cut to the page from
        // getPageParam.
        QueryCondition queryCondition = QueryBuilders.createQuery(MessageTemplateEntity.class)
                .eq("msgTypeId", messageTemplateQuery.getMsgTypeId())
                .eq("msgSendTypeId", messageTemplateQuery.getMsgSendTypeId())
                .pagination(messageTemplateQuery.getPageParam())
                .orders(messageTemplateQuery.getOrderParams())
                .get();
        return jpaTemplate.findPage(queryCondition, MessageTemplateEntity.class);
    }
}
