/*
 * Persists and looks up MessageNoticeConnectRoleEntity records, each tied to a message notice by
 * its messageNoticeId field, using the JpaTemplate that Spring injects. The create, update,
 * delete, findOne and findList methods are thin wrappers that hand their argument to JpaTemplate.
 * findMessageNoticeConnectRoleList builds a criteria condition with an exact messageNoticeId match
 * and the query's ordering before reading the list. No state is held apart from the template, so
 * no call order is required.
 */
package io.wellazo.message.message.dao;

import io.wellazo.dal.jpa.JpaTemplate;
import io.wellazo.dal.jpa.criterial.condition.QueryCondition;
import io.wellazo.dal.jpa.criterial.conditionbuilder.QueryBuilders;
import io.wellazo.message.message.entity.MessageNoticeConnectRoleEntity;
import io.wellazo.message.message.model.MessageNoticeConnectRoleQuery;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 消息通知关联角色关联多租户Dao层
 */

@Repository
public class MessageNoticeConnectRoleDao {

    private static Logger logger = LoggerFactory.getLogger(MessageNoticeConnectRoleDao.class);

    /**
     * Injected by Spring and shared by all methods here.
     */
    @Autowired
    JpaTemplate jpaTemplate;

    /**
     * 创建消息通知关联角色关联多租户
     * @param messageNoticeConnectRoleEntity 消息通知关联角色关联多租户 实体类
     * @return 创建id
     */
    public String createMessageNoticeConnectRole(MessageNoticeConnectRoleEntity messageNoticeConnectRoleEntity) {
        // The new id comes back from JpaTemplate.save as a String.
        return jpaTemplate.save(messageNoticeConnectRoleEntity,String.class);
    }

    /**
     * 更新消息通知关联角色关联多租户
     * @param messageNoticeConnectRoleEntity 消息通知关联角色关联多租户 实体类
     */
    public void updateMessageNoticeConnectRole(MessageNoticeConnectRoleEntity messageNoticeConnectRoleEntity) {
        jpaTemplate.update(messageNoticeConnectRoleEntity);
    }

    /**
     * 删除消息通知关联角色关联多租户
     * @param id 消息通知关联角色关联多租户 id
     */
    public void deleteMessageNoticeConnectRole(String id) {
        jpaTemplate.delete(MessageNoticeConnectRoleEntity.class,id);
    }

    /**
     * 根据id查找消息通知关联角色关联多租户
     * @param id 消息通知关联角色关联多租户 id
     * @return 消息通知关联角色关联多租户实体类
     */
    public MessageNoticeConnectRoleEntity findOne(String id) {
        return jpaTemplate.findOne(MessageNoticeConnectRoleEntity.class,id);
    }


    /**
     * 查询消息通知关联角色关联多租户列表
     * @param idList 实体类id
     * @return 消息通知关联角色关联多租户集合实体类
     */
    public List<MessageNoticeConnectRoleEntity> findList(List<String> idList) {

        // Reads all entities whose ids appear in idList with a single JpaTemplate call.
        return jpaTemplate.findList(MessageNoticeConnectRoleEntity.class, idList);
    }

    /**
     * Returns the records of the notice named in the query, matched by equality on messageNoticeId
     * and ordered by its order params; all matches are returned, unpaged.
     */
    public List<MessageNoticeConnectRoleEntity> findMessageNoticeConnectRoleList(MessageNoticeConnectRoleQuery messageNoticeConnectRoleQuery) {
        QueryCondition queryCondition = QueryBuilders.createQuery(MessageNoticeConnectRoleEntity.class)
                .eq("messageNoticeId",messageNoticeConnectRoleQuery.getMessageNoticeId())
                .orders(messageNoticeConnectRoleQuery.getOrderParams())
                .get();
        return jpaTemplate.findList(queryCondition,MessageNoticeConnectRoleEntity.class);
    }

}
