/*
 * Stores and queries webhook records through the shared JpaTemplate. Create, update, delete and
 * lookup by id pass straight through to it. The page query filters by name, and the type query
 * keeps only the first row that matches.
 */
package io.wellazo.message.webhook.dao;

import io.wellazo.core.page.Pagination;
import io.wellazo.dal.jpa.JpaTemplate;
import io.wellazo.dal.jpa.criterial.condition.QueryCondition;
import io.wellazo.dal.jpa.criterial.conditionbuilder.QueryBuilders;
import io.wellazo.message.webhook.entity.WebHookEntity;
import io.wellazo.message.webhook.modal.WebHookQuery;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

@Repository
public class WebHookDao {
    private static Logger logger = LoggerFactory.getLogger(WebHookDao.class);

    @Autowired
    JpaTemplate jpaTemplate;

    /**
     * Returns the id that save generates, typed as String.
     */
    public String createWebHook(WebHookEntity webHookEntity) {
        return jpaTemplate.save(webHookEntity,String.class);
    }

    public void updateWebHook(WebHookEntity webHook) {
        jpaTemplate.update(webHook);
    }


    public void deleteWebHook(String id) {
        jpaTemplate.delete(WebHookEntity.class,id);
    }


    public WebHookEntity findWebHook(String id) {
        return jpaTemplate.findOne(WebHookEntity.class,id);
    }

    public Pagination<WebHookEntity> findWebHookPage(WebHookQuery webHookQuery) {

        // The name from the query is matched with like, and its page parameters limit the result
        // to one page.
        QueryCondition queryCondition = QueryBuilders.createQuery(WebHookEntity.class)
                .like("name", webHookQuery.getName())
                .pagination(webHookQuery.getPageParam())
                .get();
        return jpaTemplate.findPage(queryCondition,WebHookEntity.class);
    }


    public WebHookEntity findWebHookByType(WebHookQuery webHookQuery) {

        QueryCondition queryCondition = QueryBuilders.createQuery(WebHookEntity.class)
                .eq("type", webHookQuery.getType())
                .get();
        // The query runs twice: once to check the size and once to take the first row. With no
        // match this returns null, and with several matches it returns whichever row comes first
        // in the list.
        return jpaTemplate.findList(queryCondition,WebHookEntity.class).size()>0? jpaTemplate.findList(queryCondition,WebHookEntity.class).get(0):null;
    }
}
