/*
 * Persists and looks up MessageNoticeConnectUserEntity records, which carry a messageNoticeId
 * linking them to a message notice, through an injected JpaTemplate. The write methods and the id
 * lookups forward their argument to JpaTemplate unchanged. findMessageNoticeConnectUserList is the
 * only method that builds a query: an exact match on messageNoticeId plus the caller's ordering,
 * read without paging. Apart from the template the class holds no state, so its methods do not
 * depend on each other or on call order.
 */
package io.wellazo.message.message.dao;

import io.wellazo.dal.jpa.JpaTemplate;
import io.wellazo.dal.jpa.criterial.condition.QueryCondition;
import io.wellazo.dal.jpa.criterial.conditionbuilder.QueryBuilders;
import io.wellazo.message.message.entity.MessageNoticeConnectUserEntity;
import io.wellazo.message.message.model.MessageNoticeConnectUserQuery;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * 消息通知关联用户关联多租户Dao层
 */

@Repository
public class MessageNoticeConnectUserDao {

    private static Logger logger = LoggerFactory.getLogger(MessageNoticeConnectUserDao.class);

    /**
     * Injected by Spring; the only collaborator the methods use.
     */
    @Autowired
    JpaTemplate jpaTemplate;

    /**
     * 创建消息通知关联用户关联多租户
     * @param messageNoticeConnectUserEntity 消息通知关联用户关联多租户 实体类
     * @return 创建id
     */
    public String createMessageNoticeConnectUser(MessageNoticeConnectUserEntity messageNoticeConnectUserEntity) {
        // Passes the entity to JpaTemplate.save and returns the resulting id as a String.
        return jpaTemplate.save(messageNoticeConnectUserEntity,String.class);
    }

    /**
     * 更新消息通知关联用户关联多租户
     * @param messageNoticeConnectUserEntity 消息通知关联用户关联多租户 实体类
     */
    public void updateMessageNoticeConnectUser(MessageNoticeConnectUserEntity messageNoticeConnectUserEntity) {
        jpaTemplate.update(messageNoticeConnectUserEntity);
    }

    /**
     * 删除消息通知关联用户关联多租户
     * @param id 消息通知关联用户关联多租户 id
     */
    public void deleteMessageNoticeConnectUser(String id) {
        jpaTemplate.delete(MessageNoticeConnectUserEntity.class,id);
    }

    /**
     * 根据id查找消息通知关联用户关联多租户
     * @param id 消息通知关联用户关联多租户 id
     * @return 消息通知关联用户关联多租户实体类
     */
    public MessageNoticeConnectUserEntity findOne(String id) {
        return jpaTemplate.findOne(MessageNoticeConnectUserEntity.class,id);
    }


    /**
     * 查询消息通知关联用户关联多租户列表
     * @param idList 实体类id
     * @return 消息通知关联用户关联多租户集合实体类
     */
    public List<MessageNoticeConnectUserEntity> findList(List<String> idList) {

        // Fetches the entities for a list of ids in one JpaTemplate call.
        return jpaTemplate.findList(MessageNoticeConnectUserEntity.class, idList);
    }


    /**
     * Lists the records of one message notice: equality on messageNoticeId, sorted by the query's
     * order params, no page limit.
     */
    public List<MessageNoticeConnectUserEntity> findMessageNoticeConnectUserList(MessageNoticeConnectUserQuery messageNoticeConnectUserQuery) {
        QueryCondition queryCondition = QueryBuilders.createQuery(MessageNoticeConnectUserEntity.class)
                .eq("messageNoticeId",messageNoticeConnectUserQuery.getMessageNoticeId())
                .orders(messageNoticeConnectUserQuery.getOrderParams())
                .get();
        return jpaTemplate.findList(queryCondition,MessageNoticeConnectUserEntity.class);
    }

}
