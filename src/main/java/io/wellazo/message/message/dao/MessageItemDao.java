/*
 * Stores and reads message dispatch items. Simple CRUD calls go straight to JpaTemplate, while the
 * two search methods write native SQL over pcs_mec_message_dispatch_item joined to pcs_mec_message
 * and run it through JpaTemplate's JdbcTemplate. Each search appends one "?" fragment per supplied
 * filter and adds the matching value to a list in the same order, so placeholders and arguments
 * stay aligned. The JSON data filter relies on jsonSequence to flatten nested maps into dotted
 * paths and on escapeSqlLiteral for keys written into the SQL text; ordering is rendered by
 * sqlOrderBy.
 */
package io.wellazo.message.message.dao;

import io.wellazo.core.order.Order;
import io.wellazo.core.order.OrderTypeEnum;
import io.wellazo.core.page.Pagination;
import io.wellazo.dal.jpa.JpaTemplate;
import io.wellazo.message.message.entity.MessageItemEntity;
import io.wellazo.message.message.model.MessageItemQuery;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.stereotype.Repository;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

/**
 * 消息发送Dao层
 */

@Repository
public class MessageItemDao {

    private static Logger logger = LoggerFactory.getLogger(MessageItemDao.class);

    @Autowired
    JpaTemplate jpaTemplate;

    /**
     * 创建消息发送
     * @param messageSendPo 消息发送 实体类
     * @return 创建id
     */
    public String createMessageSend(MessageItemEntity messageSendPo) {
        // Returns the id that JpaTemplate.save yields, typed as a String.
        return jpaTemplate.save(messageSendPo,String.class);
    }

    /**
     * 更新消息发送
     * @param messageSendPo 消息发送 实体类
     */
    public void updateMessageSend(MessageItemEntity messageSendPo) {
        jpaTemplate.update(messageSendPo);
    }

    /**
     * 删除消息发送
     * @param id 消息发送 id
     */
    public void deleteMessageSend(String id) {
        jpaTemplate.delete(MessageItemEntity.class,id);
    }

    /**
     * 根据id查找消息发送
     * @param id 消息发送 id
     * @return 消息发送实体类
     */
    public MessageItemEntity findMessageSend(String id) {
        return jpaTemplate.findOne(MessageItemEntity.class,id);
    }

    /**
     * 查找所有消息发送
     * @return 所有消息发送集合
     */
    public List<MessageItemEntity> findAllMessageSend() {

        return jpaTemplate.findAll(MessageItemEntity.class);
    }

    /**
     * 查询消息发送列表
     * @param messageDispatchItemQuery 消息发送 类型
     * @return 消息发送集合实体类
     */
    public List<MessageItemEntity> findMessageSendList(MessageItemQuery messageDispatchItemQuery) {
        // The base statement ends in "WHERE 1=1" so every optional filter below can be appended
        // the same way, as " AND ...", whichever filters are present.
        String sql = "SELECT md.*" +
                "FROM pcs_mec_message_dispatch_item AS md " +
                "LEFT JOIN pcs_mec_message AS m ON m.id = md.message_id WHERE 1=1";

        // "all" means no bgroup filter; this clears the field on the caller's own query object, so
        // the caller sees bgroup as null afterwards.
        if (Objects.equals(messageDispatchItemQuery.getBgroup(), "all")){
            messageDispatchItemQuery.setBgroup(null);
        }
        // Positional arguments; each value must be added in the same step that appends its "?",
        // because JdbcTemplate binds them strictly by position.
        List<Object> objects = new ArrayList<>();
        if (!StringUtils.isEmpty(messageDispatchItemQuery.getMsgTypeId())){
            sql = sql+" AND md.send_type = ?";
            objects.add(messageDispatchItemQuery.getMsgTypeId());
        }
        if (!StringUtils.isEmpty(messageDispatchItemQuery.getMessageId())){
            sql = sql+" AND md.message_id = ?";
            objects.add(messageDispatchItemQuery.getMessageId());
        }
        // status is checked only for null, unlike the string filters, so any non-null value adds a
        // condition.
        if (messageDispatchItemQuery.getStatus()!=null){
            sql = sql+" AND md.status = ?";
            objects.add(messageDispatchItemQuery.getStatus());
        }
        if (!StringUtils.isEmpty(messageDispatchItemQuery.getReceiver())){
            sql = sql+" AND md.receiver = ?";
            objects.add(messageDispatchItemQuery.getReceiver());
        }
        if (!StringUtils.isEmpty(messageDispatchItemQuery.getBgroup())){
            sql = sql+" AND md.bgroup = ?";
            objects.add(messageDispatchItemQuery.getBgroup());
        }
        if (!StringUtils.isEmpty(messageDispatchItemQuery.getReceiverContact())){
            sql = sql+" AND md.receiver_contact = ?";
            objects.add(messageDispatchItemQuery.getReceiverContact());
        }
        // ObjectUtils.isEmpty treats both null and an empty map as empty, so neither adds any JSON
        // condition.
        if (!ObjectUtils.isEmpty(messageDispatchItemQuery.getData())){
            LinkedHashMap data = messageDispatchItemQuery.getData();
            // 参数格式化
            Map<String,Object> dataMap = new LinkedHashMap<>();
            // Flattens nested maps into dotted keys, e.g. {"user":{"id":"u1"},"tags":["a","b"]}
            // becomes "user.id" -> "u1" and "tags" -> ["a","b"].
            jsonSequence(data,"",dataMap);

            Set<String> keySet = dataMap.keySet();
            for (String key : keySet) {
                Object obj= dataMap.get(key);
                // Keys go inside the quoted JSON path instead of being bound, so they pass through
                // escapeSqlLiteral; the values are still bound as parameters.
                String safeKey = escapeSqlLiteral(key);
                // Integer and Boolean values were already turned into Strings by jsonSequence, so
                // they take this branch too.
                if (obj instanceof String){
                    sql = sql+" AND md.data -> '$."+safeKey+"'= ?";
                    objects.add(obj);
                }
                // A list becomes one parenthesised OR group: ["a","b"] under "tags" appends " AND
                // ( md.data -> '$.tags'= ?  OR md.data -> '$.tags'= ?)" and binds "a" then "b". An
                // empty list adds nothing.
                if(obj instanceof List){
                    List<Object> values = (List) obj;
                    for (int i = 0; i < values.size(); i++) {
                        Object item = values.get(i);
                        if( i == 0){
                            sql = sql+" AND ( md.data -> '$."+safeKey+"'= ?";
                            objects.add(item);
                        }else{
                            sql = sql+"  OR md.data -> '$."+safeKey+"'= ?";
                            objects.add(item);
                        }

                        // The closing parenthesis follows the last element, which also covers a
                        // one-element list.
                        if (i == values.size()-1){
                            sql = sql+")";
                        }
                    }
                }
            }

        }

        if ((messageDispatchItemQuery.getOrderParams()!=null)&&(messageDispatchItemQuery.getOrderParams().size()>0)){
            sql = sql + " order by "+sqlOrderBy(messageDispatchItemQuery.getOrderParams());
        }

        Object[] arg = objects.toArray();

        // BeanPropertyRowMapper fills each MessageItemEntity by matching result column names to
        // its bean properties.
        return jpaTemplate.getJdbcTemplate().query(sql, arg,new BeanPropertyRowMapper(MessageItemEntity.class));
    }

    /**
     * 查询消息发送列表（根据条件）
     * @param messageDispatchItemQuery 消息发送条件
     * @return 消息发送集合实体类
     */
    public Pagination<MessageItemEntity> findMessageSendPage(MessageItemQuery messageDispatchItemQuery) {
        // Builds the same statement and argument list as findMessageSendList, including clearing
        // an "all" bgroup on the passed query, so a change to one filter block has to be made in
        // both methods.
        String sql = "SELECT md.*" +
                "FROM pcs_mec_message_dispatch_item AS md " +
                "LEFT JOIN pcs_mec_message AS m ON m.id = md.message_id WHERE 1=1";


        if (Objects.equals(messageDispatchItemQuery.getBgroup(), "all")){
            messageDispatchItemQuery.setBgroup(null);
        }
        List<Object> objects = new ArrayList<>();
        if (!StringUtils.isEmpty(messageDispatchItemQuery.getMsgTypeId())){
            sql = sql+" AND md.send_type = ?";
            objects.add(messageDispatchItemQuery.getMsgTypeId());
        }
        if (!StringUtils.isEmpty(messageDispatchItemQuery.getMessageId())){
            sql = sql+" AND md.message_id = ?";
            objects.add(messageDispatchItemQuery.getMessageId());
        }
        if (messageDispatchItemQuery.getStatus()!=null){
            sql = sql+" AND md.status = ?";
            objects.add(messageDispatchItemQuery.getStatus());
        }
        if (!StringUtils.isEmpty(messageDispatchItemQuery.getReceiver())){
            sql = sql+" AND md.receiver = ?";
            objects.add(messageDispatchItemQuery.getReceiver());
        }
        if (!StringUtils.isEmpty(messageDispatchItemQuery.getBgroup())){
            sql = sql+" AND md.bgroup = ?";
            objects.add(messageDispatchItemQuery.getBgroup());
        }
        if (!StringUtils.isEmpty(messageDispatchItemQuery.getReceiverContact())){
            sql = sql+" AND md.receiver_contact = ?";
            objects.add(messageDispatchItemQuery.getReceiverContact());
        }
        if (!ObjectUtils.isEmpty(messageDispatchItemQuery.getData())){
            LinkedHashMap data = messageDispatchItemQuery.getData();
            // 参数格式化
            Map<String,Object> dataMap = new LinkedHashMap<>();
            jsonSequence(data,"",dataMap);

            Set<String> keySet = dataMap.keySet();
            for (String key : keySet) {
                Object obj= dataMap.get(key);
                String safeKey = escapeSqlLiteral(key);
                if (obj instanceof String){
                    sql = sql+" AND md.data -> '$."+safeKey+"'= ?";
                    objects.add(obj);
                }
                if(obj instanceof List){
                    List<Object> values = (List) obj;
                    for (int i = 0; i < values.size(); i++) {
                        Object item = values.get(i);
                        if( i == 0){
                            sql = sql+" AND ( md.data -> '$."+safeKey+"'= ?";
                            objects.add(item);
                        }else{
                            sql = sql+"  OR md.data -> '$."+safeKey+"'= ?";
                            objects.add(item);
                        }
                        if (i == values.size()-1){
                            sql = sql+")";
                        }
                    }
                }
            }
        }

        if ((messageDispatchItemQuery.getOrderParams()!=null)&&(messageDispatchItemQuery.getOrderParams().size()>0)){
            sql = sql + " order by "+sqlOrderBy(messageDispatchItemQuery.getOrderParams());
        }

        Object[] arg = objects.toArray();

        // Paging is handed to the JdbcTemplate's findPage with the query's page parameter; the SQL
        // built here carries no limit clause.
        return  jpaTemplate.getJdbcTemplate().findPage(sql, arg,messageDispatchItemQuery.getPageParam(),new BeanPropertyRowMapper(MessageItemEntity.class));

    }

    /**
     * Renders orders as a comma-separated ORDER BY list. Each name is wrapped in backticks, with
     * inner backticks doubled and dots split into separately quoted parts, then followed by the
     * order type's string form. For example "md.send_time" and "status" give "`md`.`send_time`
     * DESC,`status` ASC" when their types print as DESC and ASC.
     */
    public String sqlOrderBy(List<Order> orders) {
        StringBuilder sqldesc = new StringBuilder();
        for (int i = 0; i < orders.size(); i++) {
           Order order = orders.get(i);
           String key = order.getName();
           OrderTypeEnum orderType = order.getOrderType();
           // 列名按标识符加反引号转义，md.send_time 按点分段
           String quotedKey = "`" + key.replace("`", "``").replace(".", "`.`") + "`";
           if((i+1) == orders.size()){
               sqldesc.append(quotedKey).append(" ").append(orderType);
           }else{
               sqldesc.append(quotedKey).append(" ").append(orderType).append(',');
           }
        }

        return sqldesc.toString();
    }

    /**
     * Walks a map depth first and writes each leaf into dataMap under its dotted path. Nested maps
     * recurse with the longer path; String, Integer and Boolean values are stored as Strings and
     * Lists as they are; other values, such as Long, Double or null, are skipped. If two paths
     * come out identical, e.g. a literal key "a.b" and a nested a -> b, the later one overwrites
     * the earlier.
     */
    public static void jsonSequence(Map map ,String pathKey,Map<String,Object> dataMap){

        for (Object key : map.keySet()) {

            Object o = map.get(key);

            if(o instanceof Map){
                // At top level pathKey is empty, so the child path starts with the bare key and no
                // leading dot.
                if (StringUtils.isEmpty(pathKey)){
                    jsonSequence((Map) o,key.toString(),dataMap);
                }else{
                    jsonSequence((Map) o,pathKey+"."+key,dataMap);
                }
            }

            if((o instanceof String)|(o instanceof Integer)|(o instanceof Boolean)|(o instanceof List)){
                if (!StringUtils.isEmpty(pathKey)){
                    key = pathKey+"."+key;
                }
                dataMap.put(key.toString(),o instanceof List ? o : o.toString());
            }

        }

    }

    // 转义拼入SQL字符串字面量的键，防止SQL注入
    private static String escapeSqlLiteral(String value) {
        // Doubles each backslash and each single quote, so a key a'b becomes a''b and a\b becomes
        // a\\b.
        return value.replace("\\", "\\\\").replace("'", "''");
    }

}
