/*
 * Exposes CRUD and query operations for message items, turning MessageItem models into
 * MessageItemEntity rows on the way in and back on the way out. Writes map the model with
 * BeanMapper and delegate to MessageItemDao. Every read except the single-id lookup and the
 * list/page queries alike maps the entities back and then hands the models to
 * joinTemplate.joinQuery before returning, so callers receive the joined models. The paged read
 * builds a fresh Pagination, copying the page metadata from the DAO result and replacing its data
 * with mapped models.
 */
package io.wellazo.message.message.service;

import io.wellazo.beans.BeanMapper;
import io.wellazo.core.page.Pagination;
import io.wellazo.join.JoinTemplate;
import io.wellazo.message.message.dao.MessageItemDao;
import io.wellazo.message.message.entity.MessageItemEntity;
import io.wellazo.message.message.model.MessageItem;
import io.wellazo.message.message.model.MessageItemQuery;
import io.wellazo.rpc.annotation.Exporter;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 消息调度实现类
 */
@Service
@Exporter
public class MessageItemServiceImpl implements MessageItemService {

    private static Logger logger = LoggerFactory.getLogger(MessageItemServiceImpl.class);

    /**
     * Although named for dispatch items, this is the MessageItemDao; its create, update, delete
     * and find methods carry "MessageSend" names.
     */
    @Autowired
    MessageItemDao messageDispatchItemDao;

    @Autowired
    JoinTemplate joinTemplate;

    /**
     * 创建消息调度信息
     * @param messageItem 消息调度信息
     * @return 消息调度信息id
     */
    @Override
    public String createMessageDispatchItem(@NotNull @Valid MessageItem messageItem){
        // Mapping the model to an entity is required because the DAO persists only entities; the
        // returned String is the new row's id.
        MessageItemEntity messageDispatchItemPo = BeanMapper.map(messageItem, MessageItemEntity.class);
        return messageDispatchItemDao.createMessageSend(messageDispatchItemPo);
    }

    /**
     * 更新消息调度信息
     * @param messageItem 消息调度信息
     */
    @Override
    public void updateMessageDispatchItem(@NotNull @Valid MessageItem messageItem){
        MessageItemEntity messageDispatchItemPo = BeanMapper.map(messageItem, MessageItemEntity.class);
        messageDispatchItemDao.updateMessageSend(messageDispatchItemPo);
    }

    /**
     * 删除消息调度信息
     * @param id 消息调度信息id
     */
    @Override
    public void deleteMessageDispatchItem(@NotNull String id){
        messageDispatchItemDao.deleteMessageSend(id);
    }

    /**
     * 查询消息调度信息
     * @param id 消息调度信息id
     * @return 消息调度信息
     */
    @Override
    public MessageItem findMessageDispatchItem(@NotNull String id) throws Exception{
        // The single-item read is the only one with a declared Exception; it loads one entity by
        // id, maps it, then runs the join on that one model.
        MessageItemEntity messageDispatchItemPo = messageDispatchItemDao.findMessageSend(id);
        MessageItem messageItem = BeanMapper.map(messageDispatchItemPo, MessageItem.class);
        joinTemplate.joinQuery(messageItem);
        return messageItem;
    }

    /**
     * 查询所有消息调度信息
     * @return 消息调度信息集合
     */
    @Override
    public List<MessageItem> findAllMessageDispatchItem() throws Exception{
        // Reads every item row, maps the whole list and runs the join over all of them in one
        // call.
        List<MessageItemEntity> messageDispatchItemPoList = messageDispatchItemDao.findAllMessageSend();
        List<MessageItem> messageDispatchItemList = BeanMapper.mapList(messageDispatchItemPoList, MessageItem.class);
        joinTemplate.joinQuery(messageDispatchItemList);
        return messageDispatchItemList;
    }

    /**
     * 查询消息调度信息集合
     * @return 消息调度信息集合
     */
    @Override
    public List<MessageItem> findMessageDispatchItemList(MessageItemQuery messageDispatchItemQuery) {
        // The query object is passed to the DAO unchanged; filtering happens there, and mapping
        // plus the join happen here.
        List<MessageItemEntity> messageDispatchItemPoList = messageDispatchItemDao.findMessageSendList(messageDispatchItemQuery);
        List<MessageItem> messageDispatchItemList = BeanMapper.mapList(messageDispatchItemPoList, MessageItem.class);
        joinTemplate.joinQuery(messageDispatchItemList);
        return messageDispatchItemList;
    }

    /**
     * 分页查询消息调度的消息
     * @return 消息调度信息
     */
    @Override
    public Pagination<MessageItem> findMessageDispatchItemPage(MessageItemQuery messageDispatchItemQuery) {

        // A new Pagination is needed because the DAO result is typed to entities while the caller
        // expects MessageItem models.
        Pagination<MessageItem> pg = new Pagination<>();
        Pagination<MessageItemEntity> pagination = messageDispatchItemDao.findMessageSendPage(messageDispatchItemQuery);
        // copyProperties copies the page metadata and also the entity data list, so setDataList
        // must run afterwards to replace that list with the mapped models.
        BeanUtils.copyProperties(pagination,pg);
        List<MessageItem> messageDispatchItemList = BeanMapper.mapList(pagination.getDataList(), MessageItem.class);
        // The join runs on the mapped list before it is placed into the page, so the returned page
        // holds joined models.
        joinTemplate.joinQuery(messageDispatchItemList);
        pg.setDataList(messageDispatchItemList);

        return pg;
    }
}
