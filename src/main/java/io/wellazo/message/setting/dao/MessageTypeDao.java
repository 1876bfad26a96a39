/*
 * Data access for message type records, with the same JpaTemplate delegation and method set as the
 * send type DAO but against MessageTypeEntity. The list and page queries filter on name by exact
 * equality and apply the query's order parameters. The page query also applies the page parameter,
 * so the two should be edited together.
 */
package io.wellazo.message.setting.dao;

import io.wellazo.core.page.Pagination;
import io.wellazo.dal.jpa.JpaTemplate;
import io.wellazo.dal.jpa.criterial.condition.QueryCondition;
import io.wellazo.dal.jpa.criterial.conditionbuilder.QueryBuilders;
import io.wellazo.message.setting.entity.MessageTypeEntity;
import io.wellazo.message.setting.model.MessageTypeQuery;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class MessageTypeDao {

    private static Logger logger = LoggerFactory.getLogger(MessageTypeDao.class);

    @Autowired
    JpaTemplate jpaTemplate;

    public String createMessageType(MessageTypeEntity messageTypePo) {
        return jpaTemplate.save(messageTypePo,String.class);
    }

    public void updateMessageType(MessageTypeEntity messageTypePo) {
        jpaTemplate.update(messageTypePo);
    }

    /**
     * Removes only the message type row. MessageTypeServiceImpl deletes the templates that
     * reference this id in a separate step after this call.
     */
    public void deleteMessageType(String id) {
        jpaTemplate.delete(MessageTypeEntity.class,id);
    }

    public MessageTypeEntity findMessageType(String id) {
        return jpaTemplate.findOne(MessageTypeEntity.class,id);
    }

    public List<MessageTypeEntity> findAllMessageType() {
        return jpaTemplate.findAll(MessageTypeEntity.class);
    }

    public List<MessageTypeEntity> findMessageTypeList(List<String> idList) {
        return jpaTemplate.findList(MessageTypeEntity.class, idList);
    }

    public List<MessageTypeEntity> findMessageTypeList(MessageTypeQuery messageTypeQuery) {
        // With eq, only rows whose name equals the query value match, unlike the like filter used
        // for send types. findMessageTypePage below repeats this filter.
        QueryCondition queryCondition = QueryBuilders.createQuery(MessageTypeEntity.class)
                .eq("name",messageTypeQuery.getName())
                .orders(messageTypeQuery.getOrderParams())
                .get();
        return jpaTemplate.findList(queryCondition,MessageTypeEntity.class);
    }

    public Pagination<MessageTypeEntity> findMessageTypePage(MessageTypeQuery messageTypeQuery) {
        QueryCondition queryCondition = QueryBuilders.createQuery(MessageTypeEntity.class)
                .eq("name",messageTypeQuery.getName())
                .pagination(messageTypeQuery.getPageParam())
                .orders(messageTypeQuery.getOrderParams())
                .get();
        return jpaTemplate.findPage(queryCondition,MessageTypeEntity.class);
    }
}
