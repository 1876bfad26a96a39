/*
 * Serves site messages (MessageReceiver) as a thin layer over MessageReceiverDao. Writes map
 * models to entities; every read method (single, all, filtered list and page) maps DAO entities to
 * models and then runs JoinTemplate over those models to fill in referenced data. The page method
 * builds a new page whose paging fields come from the DAO page and whose data list holds the
 * mapped, joined models.
 */
package io.wellazo.message.message.service;

import io.wellazo.beans.BeanMapper;
import io.wellazo.core.page.Pagination;
import io.wellazo.join.JoinTemplate;
import io.wellazo.message.message.dao.MessageReceiverDao;
import io.wellazo.message.message.entity.MessageReceiverEntity;
import io.wellazo.message.message.model.MessageReceiver;
import io.wellazo.message.message.model.MessageReceiverQuery;
import io.wellazo.rpc.annotation.Exporter;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 站内信的接口实现
 */
@Service
@Exporter
public class MessageReceiverServiceImpl implements MessageReceiverService {

    @Autowired
    MessageReceiverDao messageReceiverDao;

    @Autowired
    JoinTemplate joinTemplate;

    @Override
    public String createMessageReceiver(@NotNull @Valid MessageReceiver messageReceiver) {
        MessageReceiverEntity messageReceiverPo = BeanMapper.map(messageReceiver, MessageReceiverEntity.class);
        return messageReceiverDao.createMessageReceiver(messageReceiverPo);
    }

    @Override
    public void updateMessageReceiver(@NotNull @Valid MessageReceiver messageReceiver) {
        // Maps and updates in one step, with no read of the existing record first.
        MessageReceiverEntity messageReceiverPo = BeanMapper.map(messageReceiver, MessageReceiverEntity.class);
        messageReceiverDao.updateMessageReceiver(messageReceiverPo);
    }

    @Override
    public void deleteMessageReceiver(@NotNull String id) {
        // The id is declared NotNull; the DAO alone decides what happens when no record matches.
        messageReceiverDao.deleteMessageReceiver(id);
    }

    @Override
    public MessageReceiver findMessageReceiver(@NotNull String id) {
        MessageReceiverEntity messageReceiverPo = messageReceiverDao.findMessageReceiver(id);
        MessageReceiver messageReceiver = BeanMapper.map(messageReceiverPo, MessageReceiver.class);
        // The join runs on the mapped model, so referenced fields are filled on the object that is
        // returned.
        joinTemplate.joinQuery(messageReceiver);
        return messageReceiver;
    }

    @Override
    public List<MessageReceiver> findAllMessageReceiver() {
        // Loads every receiver record with no filter, then maps and joins the whole list at once.
        List<MessageReceiverEntity> messageReceiverPoList = messageReceiverDao.findAllMessageReceiver();
        List<MessageReceiver> messageReceiverList = BeanMapper.mapList(messageReceiverPoList, MessageReceiver.class);
        joinTemplate.joinQuery(messageReceiverList);
        return messageReceiverList;
    }

    @Override
    public List<MessageReceiver> findMessageReceiverList(MessageReceiverQuery messageReceiverQuery) {
        // The query object goes to the DAO unchanged; the results are mapped and joined as in the
        // other reads.
        List<MessageReceiverEntity> messageReceiverPoList = messageReceiverDao.findMessageReceiverList(messageReceiverQuery);
        List<MessageReceiver> messageReceiverList = BeanMapper.mapList(messageReceiverPoList, MessageReceiver.class);
        joinTemplate.joinQuery(messageReceiverList);
        return messageReceiverList;
    }

    @Override
    public Pagination<MessageReceiver> findMessageReceiverPage(MessageReceiverQuery messageReceiverQuery) {
        // A fresh model-typed page is built, because the DAO page holds entities.
        Pagination<MessageReceiver> pg = new Pagination<>();
        Pagination<MessageReceiverEntity> pagination = messageReceiverDao.findMessageReceiverPage(messageReceiverQuery);
        // copyProperties copies the matching properties of the DAO page onto the new page; the
        // data list is replaced below, so the returned page holds models rather than entities.
        BeanUtils.copyProperties(pagination, pg);
        List<MessageReceiver> messageReceiverList = BeanMapper.mapList(pagination.getDataList(), MessageReceiver.class);
        joinTemplate.joinQuery(messageReceiverList);
        // Set last so that it overrides anything the property copy put into the data list.
        pg.setDataList(messageReceiverList);
        return pg;
    }
}
