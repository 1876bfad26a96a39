/*
 * Converts between Message models and MessageEntity rows around MessageDao. Writes map the model
 * to an entity before calling the DAO, and reads map entities back to models. The overridden find
 * methods then pass those models to joinTemplate.joinQuery and ignore its return, so any effect it
 * has must land on the returned objects. The helpers findOne and findList skip that step.
 */
package io.wellazo.message.message.service;

import io.wellazo.beans.BeanMapper;
import io.wellazo.core.page.Pagination;
import io.wellazo.join.JoinTemplate;
import io.wellazo.message.message.dao.MessageDao;
import io.wellazo.message.message.entity.MessageEntity;
import io.wellazo.message.message.model.Message;
import io.wellazo.message.message.model.MessageQuery;
import io.wellazo.rpc.annotation.Exporter;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/** 消息 */
@Service
@Exporter
public class MessageServiceImpl implements MessageService {

    @Autowired
    MessageDao messageDao;
    
    @Autowired
    JoinTemplate joinTemplate;
    
    @Override
    public String createMessage(@NotNull @Valid Message message) {

         // The model is mapped so the DAO only ever sees the entity type, and the string the DAO
         // returns is passed straight back to the caller.
         MessageEntity messageEntity= BeanMapper.map(message, MessageEntity.class);

        return messageDao.createMessage(messageEntity);
    }    

    @Override
    public void deleteMessage(@NotNull String id) {
        messageDao.deleteMessage(id);
    }

    /**
     * Does mapping only, with no joinQuery call; findMessage builds on it and adds that step.
     */
    public Message findOne(String id){
        MessageEntity messageEntity = messageDao.findMessage(id);

        return BeanMapper.map(messageEntity, Message.class);
    }

    public List<Message> findList(List<String> idList) {

        List<MessageEntity> messageEntityList =messageDao.findMessageList(idList);

        return BeanMapper.mapList(messageEntityList,Message.class);
    }

    @Override
    public Message findMessage(@NotNull String id) {

        Message message=findOne(id);

        // Runs on the already mapped model, so it has to come after findOne.
        joinTemplate.joinQuery(message);

        return message;
    }

    @Override
    public List<Message> findAllMessage() {

        List<MessageEntity> messageEntityList = messageDao.findAllMessage();

        List<Message> messageList = BeanMapper.mapList(messageEntityList,Message.class);
        joinTemplate.joinQuery(messageList);

        return messageList;
    }

    @Override
    public List<Message> findMessageList(MessageQuery messageQuery) {

        List<MessageEntity> messageEntityList=messageDao.findMessageList(messageQuery);

        List<Message> messageList = BeanMapper.mapList(messageEntityList,Message.class);
        joinTemplate.joinQuery(messageList);

        return messageList;
    }

    @Override
    public Pagination<Message> findMessagePage(MessageQuery messageQuery) {
        Pagination<Message> pg = new Pagination<>();

        Pagination<MessageEntity> pagination=messageDao.findMessagePage(messageQuery);

        // Copies the properties that both Pagination objects share from the entity page into the
        // new model page.
        BeanUtils.copyProperties(pagination,pg);

        List<Message> messageList = BeanMapper.mapList(pagination.getDataList(),Message.class);
        joinTemplate.joinQuery(messageList);

        // Set after copyProperties so the page returns the mapped and joined models, not whatever
        // the property copy put in the data list.
        pg.setDataList(messageList);

        return pg;
    }

}
