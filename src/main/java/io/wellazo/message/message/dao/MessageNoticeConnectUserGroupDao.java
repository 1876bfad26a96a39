/*
 * Persists and looks up MessageNoticeConnectUserGroupEntity records, which link a user group entry
 * to a message notice through messageNoticeId, using the JpaTemplate injected by Spring. Create,
 * update, delete, findOne and findList forward their argument to JpaTemplate unchanged.
 * findMessageNoticeConnectUserGroupList turns the query into a criteria condition, an exact match
 * on messageNoticeId plus the requested ordering, and reads every matching row. The template is
 * the only state, so methods can be called independently and in any order.
 */
package io.wellazo.message.message.dao;

import io.wellazo.dal.jpa.JpaTemplate;
import io.wellazo.dal.jpa.criterial.condition.QueryCondition;
import io.wellazo.dal.jpa.criterial.conditionbuilder.QueryBuilders;
import io.wellazo.message.message.entity.MessageNoticeConnectUserGroupEntity;
import io.wellazo.message.message.model.MessageNoticeConnectUserGroupQuery;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 消息通知关联group
 */

@Repository
public class MessageNoticeConnectUserGroupDao {

    private static Logger logger = LoggerFactory.getLogger(MessageNoticeConnectUserGroupDao.class);

    /**
     * Injected by Spring; used by every method below.
     */
    @Autowired
    JpaTemplate jpaTemplate;

    /**
     * 创建消息通知关联用户group
     * @param messageNoticeConnectUserGroupEntity 消息通知关联用户关联group 实体类
     * @return 创建id
     */
    public String createMessageNoticeConnectUserGroup(MessageNoticeConnectUserGroupEntity messageNoticeConnectUserGroupEntity) {
        // Saves the entity via JpaTemplate and returns its id as a String.
        return jpaTemplate.save(messageNoticeConnectUserGroupEntity,String.class);
    }

    /**
     * 更新消息通知关联用户关联多租户
     * @param messageNoticeConnectUserGroupEntity 消息通知关联用户关联多租户 实体类
     */
    public void updateMessageNoticeConnectUserGroup(MessageNoticeConnectUserGroupEntity messageNoticeConnectUserGroupEntity) {
        jpaTemplate.update(messageNoticeConnectUserGroupEntity);
    }

    /**
     * 删除消息通知关联用户关联多租户
     * @param id 消息通知关联用户关联多租户 id
     */
    public void deleteMessageNoticeConnectUserGroup(String id) {
        jpaTemplate.delete(MessageNoticeConnectUserGroupEntity.class,id);
    }

    /**
     * 根据id查找消息通知关联用户关联多租户
     * @param id 消息通知关联用户关联多租户 id
     * @return 消息通知关联用户关联多租户实体类
     */
    public MessageNoticeConnectUserGroupEntity findOne(String id) {
        return jpaTemplate.findOne(MessageNoticeConnectUserGroupEntity.class,id);
    }


    /**
     * 查询消息通知关联用户关联多租户列表
     * @param idList 实体类id
     * @return 消息通知关联用户关联多租户集合实体类
     */
    public List<MessageNoticeConnectUserGroupEntity> findList(List<String> idList) {

        // Loads all entities whose ids are in idList through one JpaTemplate lookup.
        return jpaTemplate.findList(MessageNoticeConnectUserGroupEntity.class, idList);
    }


    /**
     * Returns every group record of the notice in the query: equality on messageNoticeId, ordered
     * by its order params, without paging.
     */
    public List<MessageNoticeConnectUserGroupEntity> findMessageNoticeConnectUserGroupList(MessageNoticeConnectUserGroupQuery messageNoticeConnectUserGroupQuery) {
        QueryCondition queryCondition = QueryBuilders.createQuery(MessageNoticeConnectUserGroupEntity.class)
                .eq("messageNoticeId", messageNoticeConnectUserGroupQuery.getMessageNoticeId())
                .orders(messageNoticeConnectUserGroupQuery.getOrderParams())
                .get();
        return jpaTemplate.findList(queryCondition,MessageNoticeConnectUserGroupEntity.class);
    }

}
