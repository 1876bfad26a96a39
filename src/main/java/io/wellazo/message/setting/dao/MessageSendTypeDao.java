/*
 * Data access for message send type records, delegating every operation to the injected
 * JpaTemplate with MessageSendTypeEntity as the entity class. Single-record calls take the String
 * id. The two query-object methods build a QueryCondition with the same name filter and ordering,
 * and the paged one adds the page parameter, so their filtering and ordering stay in step.
 */
package io.wellazo.message.setting.dao;

import io.wellazo.core.page.Pagination;
import io.wellazo.dal.jpa.JpaTemplate;
import io.wellazo.dal.jpa.criterial.condition.QueryCondition;
import io.wellazo.dal.jpa.criterial.conditionbuilder.QueryBuilders;
import io.wellazo.message.setting.entity.MessageSendTypeEntity;
import io.wellazo.message.setting.model.MessageSendTypeQuery;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class MessageSendTypeDao {

    private static Logger logger = LoggerFactory.getLogger(MessageSendTypeDao.class);

    @Autowired
    JpaTemplate jpaTemplate;

    /**
     * The second argument tells save to hand back its result as a String, which the service
     * returns unchanged to its own caller.
     */
    public String createMessageSendType(MessageSendTypeEntity messageSendTypePo) {
        return jpaTemplate.save(messageSendTypePo,String.class);
    }

    public void updateMessageSendType(MessageSendTypeEntity messageSendTypePo) {
        jpaTemplate.update(messageSendTypePo);
    }

    public void deleteMessageSendType(String id) {
        jpaTemplate.delete(MessageSendTypeEntity.class,id);
    }

    public MessageSendTypeEntity findMessageSendType(String id) {
        return jpaTemplate.findOne(MessageSendTypeEntity.class,id);
    }

    public List<MessageSendTypeEntity> findAllMessageSendType() {
        return jpaTemplate.findAll(MessageSendTypeEntity.class);
    }

    public List<MessageSendTypeEntity> findMessageSendTypeList(List<String> idList) {
        return jpaTemplate.findList(MessageSendTypeEntity.class, idList);
    }

    public List<MessageSendTypeEntity> findMessageSendTypeList(MessageSendTypeQuery messageSendTypeQuery) {
        // Name is matched with like here, while MessageTypeDao uses eq. This list query and the
        // page query below share the filter, so change them together to keep list and page results
        // consistent.
        QueryCondition queryCondition = QueryBuilders.createQuery(MessageSendTypeEntity.class)
                .like("name",messageSendTypeQuery.getName())
                .orders(messageSendTypeQuery.getOrderParams())
                .get();
        return jpaTemplate.findList(queryCondition,MessageSendTypeEntity.class);
    }

    public Pagination<MessageSendTypeEntity> findMessageSendTypePage(MessageSendTypeQuery messageSendTypeQuery) {
        QueryCondition queryCondition = QueryBuilders.createQuery(MessageSendTypeEntity.class)
                .like("name",messageSendTypeQuery.getName())
                .pagination(messageSendTypeQuery.getPageParam())
                .orders(messageSendTypeQuery.getOrderParams())
                .get();
        return jpaTemplate.findPage(queryCondition,MessageSendTypeEntity.class);
    }
}
