/*
 * Reads and writes mail account configuration rows (MailCfgEntity) through the shared JpaTemplate,
 * building filter, paging and ordering conditions with QueryBuilders. The single-entity finders
 * that run list queries return the first row, or null when the list is null or empty, so callers
 * must expect null.
 */
package io.wellazo.message.mail.dao;

import io.wellazo.core.page.Pagination;
import io.wellazo.dal.jpa.JpaTemplate;
import io.wellazo.dal.jpa.criterial.condition.QueryCondition;
import io.wellazo.dal.jpa.criterial.conditionbuilder.QueryBuilders;
import io.wellazo.message.mail.entity.MailCfgEntity;
import io.wellazo.message.mail.modal.MailCfgQuery;
import io.wellazo.message.mail.modal.MailQuery;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class MailCfgDao {
    private static Logger logger = LoggerFactory.getLogger(MailCfgDao.class);

    @Autowired
    JpaTemplate jpaTemplate;

    public String createMailCfg(MailCfgEntity mailEntity) {
        return jpaTemplate.save(mailEntity,String.class);
    }



    public void updateMailCfg(MailCfgEntity mailEntity) {
        jpaTemplate.update(mailEntity);
    }

    /**
     * Filters on userName equal to the query's user name and applies its order parameters; with
     * several matches the first row under that ordering wins.
     */
    public MailCfgEntity findByUserName(MailQuery mailQuery) {
        QueryCondition queryCondition = QueryBuilders.createQuery(MailCfgEntity.class)
                .eq("userName",mailQuery.getUserName())
                .orders(mailQuery.getOrderParams())
                .get();
       List<MailCfgEntity> mailEntities = jpaTemplate .findList(queryCondition,MailCfgEntity.class);

       if(mailEntities != null&&mailEntities.size() > 0){
           return mailEntities.get(0);
       }else{
           return null;
       }
    }

    /**
     * Loads every config row and returns the first; the mail service uses this as the sending
     * account, so which account sends depends on the order findAll returns rows in.
     */
    public MailCfgEntity findOne() {
        List<MailCfgEntity> mailEntities = jpaTemplate .findAll(MailCfgEntity.class);

        if(mailEntities != null&&mailEntities.size() > 0){
            return mailEntities.get(0);
        }else{
            return null;
        }
    }

    public void deleteMailCfg(String id) {
        jpaTemplate.delete(MailCfgEntity.class,id);
    }

    public MailCfgEntity findMailCfgById(String id) {
        return  jpaTemplate.findOne(MailCfgEntity.class,id);
    }

    /**
     * The query's account value filters the userName column; page and order parameters come from
     * the same query object.
     */
    public Pagination<MailCfgEntity> findMailPage(MailCfgQuery mailCfgQuery) {
        QueryCondition queryCondition = QueryBuilders.createQuery(MailCfgEntity.class)
                .eq("userName",mailCfgQuery.getAccount())
                .pagination(mailCfgQuery.getPageParam())
                .orders(mailCfgQuery.getOrderParams())
                .get();

        return jpaTemplate .findPage(queryCondition,MailCfgEntity.class);
    }


    /**
     * Same userName filter as findByUserName, but with no ordering or paging.
     */
    QueryCondition buildQueryCondition(MailQuery mailQuery){
        QueryCondition queryCondition = QueryBuilders.createQuery(MailCfgEntity.class)
                .eq("userName",mailQuery.getUserName())
                .get();
        return queryCondition;
    }
}
