/*
 * Stores and reads message tenant records through a JpaTemplate that Spring injects and that every
 * method uses. Create, update, delete and the id lookups pass the entity or ids straight to
 * JpaTemplate. The two query methods build a criteria condition that limits the "application"
 * field to a set chosen by getBgroups, then apply the caller's ordering; the page variant adds
 * paging. getBgroups is the one place where a requested application name is turned into the values
 * a query may match.
 */
package io.wellazo.message.message.dao;

import io.wellazo.core.page.Pagination;
import io.wellazo.dal.jpa.JpaTemplate;
import io.wellazo.dal.jpa.criterial.condition.QueryCondition;
import io.wellazo.dal.jpa.criterial.conditionbuilder.QueryBuilders;
import io.wellazo.message.message.entity.MessageEntity;
import io.wellazo.message.message.model.MessageQuery;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Repository;
import org.springframework.util.StringUtils;

/**
 * 消息多租户Dao层
 */

@Repository
public class MessageDao {

    private static Logger logger = LoggerFactory.getLogger(MessageDao.class);

    /**
     * Filled from the tenant.application property; if the property is absent, Spring's default
     * syntax injects the four-letter string "null", not a null reference.
     */
    @Value("${tenant.application:null}")
    String applicationValue;

    @Autowired
    JpaTemplate jpaTemplate;


    /**
     * 创建消息多租户
     * @param messagePo 消息多租户 实体类
     * @return 创建id
     */
    public String createMessage(MessageEntity messagePo) {
        // Returns the id that JpaTemplate.save yields, typed as a String.
        return jpaTemplate.save(messagePo,String.class);
    }

    /**
     * 更新消息多租户
     * @param messagePo 消息多租户 实体类
     */
    public void updateMessage(MessageEntity messagePo) {
        jpaTemplate.update(messagePo);
    }

    /**
     * 删除消息多租户
     * @param id 消息多租户 id
     */
    public void deleteMessage(String id) {
        jpaTemplate.delete(MessageEntity.class,id);
    }

    /**
     * 根据id查找消息多租户
     * @param id 消息多租户 id
     * @return 消息多租户实体类
     */
    public MessageEntity findMessage(String id) {
        return jpaTemplate.findOne(MessageEntity.class,id);
    }

    /**
     * 查找所有消息多租户
     * @return 所有消息多租户集合
     */
    public List<MessageEntity> findAllMessage() {

        return jpaTemplate.findAll(MessageEntity.class);
    }

    /**
     * 查询消息多租户列表
     * @param idList 实体类id
     * @return 消息多租户集合实体类
     */
    public List<MessageEntity> findMessageList(List<String> idList) {

        return jpaTemplate.findList(MessageEntity.class, idList);
    }

    /**
     * Uses the same application filter as findMessagePage but no paging, so every matching row
     * comes back in the order given by getOrderParams.
     */
    public List<MessageEntity> findMessageList(MessageQuery messageQuery) {

        QueryCondition queryCondition = QueryBuilders.createQuery(MessageEntity.class)
         .in("application",getBgroups(messageQuery.getApplication()))
        .orders(messageQuery.getOrderParams())
        .get();
        return jpaTemplate.findList(queryCondition, MessageEntity.class);
    }

    /**
     * 查询消息多租户列表（根据条件）
     * @param messageQuery 消息条件
     * @return 消息多租户集合实体类
     */
    public Pagination<MessageEntity> findMessagePage(MessageQuery messageQuery) {
        // Combines the application in-filter, the query's page parameters and its orders into one
        // condition; findPage then returns the rows together with the paging data as a Pagination.
        QueryCondition queryCondition = QueryBuilders.createQuery(MessageEntity.class)
                .in("application",getBgroups(messageQuery.getApplication()))
                .pagination(messageQuery.getPageParam())
                .orders(messageQuery.getOrderParams())
                .get();
        return jpaTemplate.findPage(queryCondition,MessageEntity.class);
    }

    /**
     * Maps a requested application to the values allowed in the "application" filter. A known name
     * yields "eas" plus itself, "eas" yields only "eas", and null, empty or any unrecognised name
     * yields all eight values. For example "kanass" gives {"eas","kanass"}, while "other" gives
     * the full list.
     */
    private String[] getBgroups(String bgroup) {
        String[] bgroups;
        // Checked before the switch because switching on a null String throws a
        // NullPointerException.
        if(!StringUtils.isEmpty(bgroup)) {
            switch (bgroup) {
                case "eas": bgroups= new String[]{"eas"};break;
                case "teamwire": bgroups= new String[]{"eas","teamwire"};break;
                case "kanass": bgroups= new String[]{"eas","kanass"};break;
                case "postin": bgroups= new String[]{"eas","postin"};break;
                case "teston": bgroups= new String[]{"eas","teston"};break;
                case "matflow": bgroups= new String[]{"eas","matflow"};break;
                case "xcode": bgroups= new String[]{"eas","xcode"};break;
                case "xpack": bgroups= new String[]{"eas","xpack"};break;
                default: bgroups=new String[]{"eas","teamwire","kanass","postin","teston","matflow","xcode","xpack"};
            }
        }else{
            bgroups=new String[]{"eas","teamwire","kanass","postin","teston","matflow","xcode","xpack"};
        }
        return bgroups;
    }

}
