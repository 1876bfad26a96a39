/*
 * Wraps MessageTemplateDao so callers work only with MessageTemplate models. Create and update map
 * the model to a MessageTemplateEntity before the DAO call, and reads map entities back to models.
 * The overridden find methods pass those models to joinTemplate.joinQuery and discard its return,
 * so any effect it has must land on the returned objects. The helpers findOne and findList return
 * plain mapped models without that step. The paged read builds a new model page rather than
 * mapping the entity page as a whole.
 */
package io.wellazo.message.message.service;

import io.wellazo.beans.BeanMapper;
import io.wellazo.core.page.Pagination;
import io.wellazo.join.JoinTemplate;
import io.wellazo.message.message.dao.MessageTemplateDao;
import io.wellazo.message.message.entity.MessageTemplateEntity;
import io.wellazo.message.message.model.MessageTemplate;
import io.wellazo.message.message.model.MessageTemplateQuery;
import io.wellazo.rpc.annotation.Exporter;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/** 消息模版 */
@Service
@Exporter
public class MessageTemplateServiceImpl implements MessageTemplateService {

    @Autowired
    MessageTemplateDao messageTemplateDao;
    
    @Autowired
    JoinTemplate joinTemplate;
    
    @Override
    public String createMessageTemplate(@NotNull @Valid MessageTemplate messageTemplate) {

         MessageTemplateEntity messageTemplateEntity=BeanMapper.map(messageTemplate, MessageTemplateEntity.class);

        return messageTemplateDao.createMessageTemplate(messageTemplateEntity);
    }    

    @Override
    public void updateMessageTemplate(@NotNull @Valid MessageTemplate messageTemplate) {

        // Update uses the same model-to-entity mapping as create, so a field added to the model
        // must map onto the entity for both paths to carry it.
        MessageTemplateEntity messageTemplateEntity=BeanMapper.map(messageTemplate, MessageTemplateEntity.class);

        messageTemplateDao.updateMessageTemplate(messageTemplateEntity);
    }    
 
    @Override
    public void deleteMessageTemplate(@NotNull String id) {
        // Only the id reaches the DAO; nothing is read or mapped first.
        messageTemplateDao.deleteMessageTemplate(id);
    }

    public MessageTemplate findOne(String id){
        MessageTemplateEntity messageTemplateEntity = messageTemplateDao.findMessageTemplate(id);

        return BeanMapper.map(messageTemplateEntity, MessageTemplate.class);
    }

    /**
     * Batch form of findOne: one DAO call covers the whole id list, followed by a single list
     * mapping, with no joinQuery.
     */
    public List<MessageTemplate> findList(List<String> idList) {

        List<MessageTemplateEntity> messageTemplateEntityList =messageTemplateDao.findMessageTemplateList(idList);

        return BeanMapper.mapList(messageTemplateEntityList,MessageTemplate.class);
    }

    @Override
    public MessageTemplate findMessageTemplate(@NotNull String id) {

        MessageTemplate messageTemplate=findOne(id);

        joinTemplate.joinQuery(messageTemplate);

        return messageTemplate;
    }

    @Override
    public List<MessageTemplate> findAllMessageTemplate() {

        List<MessageTemplateEntity> messageTemplateEntityList = messageTemplateDao.findAllMessageTemplate();

        List<MessageTemplate> messageTemplateList = BeanMapper.mapList(messageTemplateEntityList,MessageTemplate.class);
        // Called once on the whole mapped list rather than once per item.
        joinTemplate.joinQuery(messageTemplateList);

        return messageTemplateList;
    }

    @Override
    public List<MessageTemplate> findMessageTemplateList(MessageTemplateQuery messageTemplateQuery) {

        List<MessageTemplateEntity> messageTemplateEntityList=messageTemplateDao.findMessageTemplateList(messageTemplateQuery);

        List<MessageTemplate> messageTemplateList = BeanMapper.mapList(messageTemplateEntityList,MessageTemplate.class);
        joinTemplate.joinQuery(messageTemplateList);

        return messageTemplateList;
    }

    @Override
    public Pagination<MessageTemplate> findMessageTemplatePage(MessageTemplateQuery messageTemplateQuery) {
        // A fresh model page is needed because the DAO page is typed to entities; it is filled in
        // two steps below.
        Pagination<MessageTemplate> pg = new Pagination<>();

        Pagination<MessageTemplateEntity> pagination=messageTemplateDao.findMessageTemplatePage(messageTemplateQuery);

        BeanUtils.copyProperties(pagination,pg);

        List<MessageTemplate> messageTemplateList = BeanMapper.mapList(pagination.getDataList(),MessageTemplate.class);
        joinTemplate.joinQuery(messageTemplateList);

        // Replaces the data list after copyProperties, so pg ends up holding the mapped and joined
        // models whatever the property copy left there.
        pg.setDataList(messageTemplateList);

        return pg;
    }

}
