/*
 * Persists and queries message receiver rows through the shared JpaTemplate. Single-row create,
 * update, delete and lookup work by id, findAllMessageReceiver returns the whole table, and the
 * list and page queries filter by messageId and by a bgroup set. The set comes from getBgroups,
 * which keeps "eas" in view for every specific group and falls back to all six groups when the
 * group is empty or unknown.
 */
package io.wellazo.message.message.dao;

import io.wellazo.core.page.Pagination;
import io.wellazo.dal.jpa.JpaTemplate;
import io.wellazo.dal.jpa.criterial.condition.QueryCondition;
import io.wellazo.dal.jpa.criterial.conditionbuilder.QueryBuilders;
import io.wellazo.message.message.entity.MessageReceiverEntity;
import io.wellazo.message.message.model.MessageReceiverQuery;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.util.StringUtils;

@Repository
public class MessageReceiverDao {

    private static Logger logger = LoggerFactory.getLogger(MessageReceiverDao.class);

    /**
     * Injected by Spring; it is the only collaborator, so each method is a single delegation to
     * it.
     */
    @Autowired
    JpaTemplate jpaTemplate;

    /**
     * 创建消息接收人信息
     * @param messageReceiverPo 消息接收人信息
     * @return 消息接收人信息id
     */
    public String createMessageReceiver(MessageReceiverEntity messageReceiverPo) {
        // Returns the key produced by the save as a String id.
        return jpaTemplate.save(messageReceiverPo,String.class);
    }

    /**
     * 更新消息接收人信息
     * @param messageReceiverPo 消息接收人信息
     */
    public void updateMessageReceiver(MessageReceiverEntity messageReceiverPo) {
        jpaTemplate.update(messageReceiverPo);
    }

    /**
     * 删除消息接收人信息
     * @param id 消息接收人信息id
     */
    public void deleteMessageReceiver(String id) {
        jpaTemplate.delete(MessageReceiverEntity.class,id);
    }

    /**
     * 查询消息接收人信息
     * @param id 消息接收人信息id
     * @return 消息接收人信息
     */
    public MessageReceiverEntity findMessageReceiver(String id){
        return jpaTemplate.findOne(MessageReceiverEntity.class,id);
    }

    /**
     * 查询所有消息接收接收范围
     * @return 消息接收范围集合
     */
    public List<MessageReceiverEntity> findAllMessageReceiver() {
        // No condition is applied, so every receiver row in the table is loaded.
        return jpaTemplate.findAll(MessageReceiverEntity.class);
    }

    /**
     * 查询消息接收接收范围信息
     */
    public List<MessageReceiverEntity> findMessageReceiverList(MessageReceiverQuery messageReceiverQuery) {
        // A receiver row is returned only when it matches the messageId and its bgroup is in the
        // set built by getBgroups.
        QueryCondition queryCondition = QueryBuilders.createQuery(MessageReceiverEntity.class)
                .eq("messageId", messageReceiverQuery.getMessageId())
                .in("bgroup",getBgroups(messageReceiverQuery.getBgroup()))
                .orders(messageReceiverQuery.getOrderParams())
                .get();
        return jpaTemplate.findList(queryCondition, MessageReceiverEntity.class);
    }

    /**
     * 分页查询消息接收接收范围信息
     */
    public Pagination<MessageReceiverEntity> findMessageReceiverPage(MessageReceiverQuery messageReceiverQuery) {
        // Uses the same messageId and bgroup filters as the list query, then limits the rows to
        // the page given by getPageParam.
        QueryCondition queryCondition = QueryBuilders.createQuery(MessageReceiverEntity.class)
                .eq("messageId", messageReceiverQuery.getMessageId())
                .in("bgroup",getBgroups(messageReceiverQuery.getBgroup()))
                .pagination(messageReceiverQuery.getPageParam())
                .orders(messageReceiverQuery.getOrderParams())
                .get();
        return jpaTemplate.findPage(queryCondition, MessageReceiverEntity.class);
    }

    /**
     * Converts the requested group into the groups whose receivers match: for "teston" the query
     * accepts rows with bgroup "eas" or "teston", and for "eas" it accepts only "eas".
     */
    private String[] getBgroups(String bgroup) {
        String[] bgroups;
        // Null and "" both count as empty here, and this test has to come before the switch, which
        // would throw NullPointerException on a null String.
        if (!StringUtils.isEmpty(bgroup)){
            switch (bgroup){
                case "eas":
                    bgroups=new String[]{"eas"};
                    break;
                case "teamwire":
                    bgroups=new String[]{"eas","teamwire"};
                    break;
                case "kanass":
                    bgroups=new String[]{"eas","kanass"};
                    break;
                case "postin":
                    bgroups=new String[]{"eas","postin"};
                    break;
                case"teston":
                    bgroups=new String[]{"eas","teston"};
                    break;
                case"matflow":
                    bgroups=new String[]{"eas","matflow"};
                    break;
                // Any name outside the six listed groups falls through to the full set, so the
                // query is not narrowed.
                default:
                    bgroups=new String[]{"eas","teamwire","kanass","postin","teston","matflow"};
                    break;
            }
        }else{
            // With no group given, receivers of all six groups are returned.
            bgroups=new String[]{"eas","teamwire","kanass","postin","teston","matflow"};
        }
        return bgroups;
    }
}
