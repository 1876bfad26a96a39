/*
 * Persists and looks up MessageNoticeConnectOrgaEntity records, which tie an entry to a message
 * notice, through one injected JpaTemplate. Create, update, delete, findOne and the id-list lookup
 * pass the entity or ids straight to JpaTemplate. findMessageNoticeConnectOrgaList instead builds
 * a criteria condition that matches messageNoticeId exactly and applies the query's ordering. The
 * class keeps no state besides that JpaTemplate, so its methods can be called in any order.
 */
package io.wellazo.message.message.dao;

import io.wellazo.dal.jpa.JpaTemplate;
import io.wellazo.dal.jpa.criterial.condition.QueryCondition;
import io.wellazo.dal.jpa.criterial.conditionbuilder.QueryBuilders;
import io.wellazo.message.message.entity.MessageNoticeConnectOrgaEntity;
import io.wellazo.message.message.model.MessageNoticeConnectOrgaQuery;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 消息通知关联关联多租户Dao层
 */

@Repository
public class MessageNoticeConnectOrgaDao {

    private static Logger logger = LoggerFactory.getLogger(MessageNoticeConnectOrgaDao.class);

    /**
     * Injected by Spring; every method in this class delegates to it.
     */
    @Autowired
    JpaTemplate jpaTemplate;

    /**
     * 创建消息通知关联关联多租户
     * @param messageNoticeConnectOrgaEntity 消息通知关联关联多租户 实体类
     * @return 创建id
     */
    public String createMessageNoticeConnectOrga(MessageNoticeConnectOrgaEntity messageNoticeConnectOrgaEntity) {
        // Returns the id from JpaTemplate.save, typed as a String.
        return jpaTemplate.save(messageNoticeConnectOrgaEntity,String.class);
    }

    /**
     * 更新消息通知关联关联多租户
     * @param messageNoticeConnectOrgaEntity 消息通知关联关联多租户 实体类
     */
    public void updateMessageNoticeConnectOrga(MessageNoticeConnectOrgaEntity messageNoticeConnectOrgaEntity) {
        jpaTemplate.update(messageNoticeConnectOrgaEntity);
    }

    /**
     * 删除消息通知关联关联多租户
     * @param id 消息通知关联关联多租户 id
     */
    public void deleteMessageNoticeConnectOrga(String id) {
        jpaTemplate.delete(MessageNoticeConnectOrgaEntity.class,id);
    }

    /**
     * 根据id查找消息通知关联关联多租户
     * @param id 消息通知关联关联多租户 id
     * @return 消息通知关联关联多租户实体类
     */
    public MessageNoticeConnectOrgaEntity findOne(String id) {
        return jpaTemplate.findOne(MessageNoticeConnectOrgaEntity.class,id);
    }


    /**
     * 查询消息通知关联关联多租户列表
     * @param idList 实体类id
     * @return 消息通知关联关联多租户集合实体类
     */
    public List<MessageNoticeConnectOrgaEntity> findList(List<String> idList) {

        // Loads the entities for the given ids in one call; the list goes to JpaTemplate as given.
        return jpaTemplate.findList(MessageNoticeConnectOrgaEntity.class, idList);
    }


    /**
     * Finds every record of one message notice: an equality condition on messageNoticeId, sorted
     * by the query's order params, with no paging.
     */
    public List<MessageNoticeConnectOrgaEntity> findMessageNoticeConnectOrgaList(MessageNoticeConnectOrgaQuery messageNoticeConnectOrgaQuery) {
        QueryCondition queryCondition = QueryBuilders.createQuery(MessageNoticeConnectOrgaEntity.class)
                .eq("messageNoticeId",messageNoticeConnectOrgaQuery.getMessageNoticeId())
                .orders(messageNoticeConnectOrgaQuery.getOrderParams())
                .get();
        return jpaTemplate.findList(queryCondition,MessageNoticeConnectOrgaEntity.class);
    }

}
