/*
 * Stores, updates, deletes and looks up message notice rows through the shared JpaTemplate, and
 * runs filtered list and paged queries over them. Both queries narrow the bgroup column to a set
 * built by getBgroups, so a request for one group also sees "eas" rows, and a missing or unknown
 * group sees all six groups. The list query matches messageSendTypeId by equality, while the paged
 * query uses like on that field and also applies the query's page parameter.
 */
package io.wellazo.message.message.dao;

import io.wellazo.core.page.Pagination;
import io.wellazo.dal.jpa.JpaTemplate;
import io.wellazo.dal.jpa.criterial.condition.QueryCondition;
import io.wellazo.dal.jpa.criterial.conditionbuilder.QueryBuilders;
import io.wellazo.message.message.entity.MessageNoticeEntity;
import io.wellazo.message.message.model.MessageNoticeQuery;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.util.StringUtils;

@Repository
public class MessageNoticeDao {

    private static Logger logger = LoggerFactory.getLogger(MessageNoticeDao.class);

    /**
     * Injected by Spring; every method in this class delegates to it, so the class holds no other
     * state.
     */
    @Autowired
    JpaTemplate jpaTemplate;

    /**
     * The generated key is returned as a String, which callers use as the new notice id.
     */
    public String createMessageNotice(MessageNoticeEntity messageNoticeEntity) {
        return jpaTemplate.save(messageNoticeEntity,String.class);
    }

    public void updateMessageNotice(MessageNoticeEntity messageNoticeEntity) {
        jpaTemplate.update(messageNoticeEntity);
    }

    public void deleteMessage(String id) {
        jpaTemplate.delete(MessageNoticeEntity.class,id);
    }

    public MessageNoticeEntity findOne(String id){
        return jpaTemplate.findOne(MessageNoticeEntity.class,id);
    }

    public List<MessageNoticeEntity> findList(List<String> idList){
        return jpaTemplate.findList(MessageNoticeEntity.class,idList);
    }

    /**
     * Filters stack in the builder: bgroup set, then type, messageTypeId and messageSendTypeId by
     * equality, then the query's ordering.
     */
    public List<MessageNoticeEntity> findMessageNoticeList(MessageNoticeQuery messageNoticeQuery) {
        QueryCondition queryCondition = QueryBuilders.createQuery(MessageNoticeEntity.class)
                .in("bgroup",getBgroups(messageNoticeQuery.getBgroup()))
                .eq("type",messageNoticeQuery.getType())
                .eq("messageTypeId",messageNoticeQuery.getMessageTypeId())
                .eq("messageSendTypeId",messageNoticeQuery.getMessageSendTypeId())
                .orders(messageNoticeQuery.getOrderParams())
                .get();
        return jpaTemplate.findList(queryCondition, MessageNoticeEntity.class);
    }

    /**
     * Same filters as the list query except messageSendTypeId, which goes through like here;
     * pagination slices the result by the query's page parameter.
     */
    public Pagination<MessageNoticeEntity> findMessageNoticePage(MessageNoticeQuery messageNoticeQuery) {
        QueryCondition queryCondition = QueryBuilders.createQuery(MessageNoticeEntity.class)
                .in("bgroup",getBgroups(messageNoticeQuery.getBgroup()))
                .eq("type",messageNoticeQuery.getType())
                .eq("messageTypeId",messageNoticeQuery.getMessageTypeId())
                .like("messageSendTypeId",messageNoticeQuery.getMessageSendTypeId())
                .pagination(messageNoticeQuery.getPageParam())
                .orders(messageNoticeQuery.getOrderParams())
                .get();
        return jpaTemplate.findPage(queryCondition,MessageNoticeEntity.class);
    }

    /**
     * Maps one requested group to the set of groups whose rows it may see: "eas" gives only
     * {"eas"}, "kanass" gives {"eas","kanass"}, and anything else gives all six groups.
     */
    private String[] getBgroups(String bgroup) {
        String[] bgroups;
        // The emptiness check covers null as well as "", and it must run first because a switch on
        // a null String throws NullPointerException.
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
                // An unrecognised name such as "other" widens to all six groups instead of
                // matching nothing.
                default:
                    bgroups=new String[]{"eas","teamwire","kanass","postin","teston","matflow"};
                    break;
            }
        }else{
            // A null or empty group means no narrowing, so all six groups are allowed.
            bgroups=new String[]{"eas","teamwire","kanass","postin","teston","matflow"};
        }
        return bgroups;
    }
}
