/*
 * Stores and reads the records that link a message notice to a single user, as a thin layer over
 * MessageNoticeConnectUserDao. Each write maps the model to an entity and lets the DAO persist it;
 * each read maps DAO entities back to models. Only the query-based list method runs JoinTemplate,
 * so lookups by one id or by an id list return the mapped data without joined references.
 */
package io.wellazo.message.message.service;

import io.wellazo.beans.BeanMapper;
import io.wellazo.join.JoinTemplate;
import io.wellazo.message.message.dao.MessageNoticeConnectUserDao;
import io.wellazo.message.message.entity.MessageNoticeConnectUserEntity;
import io.wellazo.message.message.model.MessageNoticeConnectUser;
import io.wellazo.message.message.model.MessageNoticeConnectUserQuery;
import io.wellazo.rpc.annotation.Exporter;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 用户与消息记录的关联(用户)接口
 */
@Service
@Exporter
public class MessageNoticeConnectUserServiceImpl implements MessageNoticeConnectUserService {

    /**
     * Used only by findMessageNoticeConnectUserList to fill references on its results.
     */
    @Autowired
    JoinTemplate joinTemplate;
    
    @Autowired
    MessageNoticeConnectUserDao messageNoticeConnectUserDao;
    
    @Override
    public String createMessageNoticeConnectUser(MessageNoticeConnectUser messageNoticeConnectUser) {
        MessageNoticeConnectUserEntity messageNoticeConnectEntity = BeanMapper.map(messageNoticeConnectUser, MessageNoticeConnectUserEntity.class);
        // Returns the id the DAO assigns to the new user link.
        return messageNoticeConnectUserDao.createMessageNoticeConnectUser(messageNoticeConnectEntity);
    }

    @Override
    public void updateMessageNoticeConnectUser(MessageNoticeConnectUser messageNoticeConnectUser) {
        MessageNoticeConnectUserEntity messageNoticeConnectEntity = BeanMapper.map(messageNoticeConnectUser, MessageNoticeConnectUserEntity.class);
        messageNoticeConnectUserDao.updateMessageNoticeConnectUser(messageNoticeConnectEntity);
    }

    @Override
    public void deleteMessageNoticeConnectUser(String id) {
        // Deletes one link by its own id, not by notice or user id.
        messageNoticeConnectUserDao.deleteMessageNoticeConnectUser(id);
    }

    @Override
    public MessageNoticeConnectUser findOne(String id) {
        MessageNoticeConnectUserEntity one = messageNoticeConnectUserDao.findOne(id);
        // Mapped without a join, unlike the query-based list lookup.
        return BeanMapper.map(one, MessageNoticeConnectUser.class);
    }

    public List<MessageNoticeConnectUser> findList(List<String> idList) {
        List<MessageNoticeConnectUserEntity> list = messageNoticeConnectUserDao.findList(idList);
        // Id-list lookup; the mapped models are returned without a join.
        return BeanMapper.mapList(list, MessageNoticeConnectUser.class);
    }

    @Override
    public List<MessageNoticeConnectUser> findMessageNoticeConnectUserList(MessageNoticeConnectUserQuery messageNoticeConnectUserQuery) {
        // Callers such as the notice service filter by notice id in this query to collect every
        // user link of one notice.
        List<MessageNoticeConnectUserEntity> list = messageNoticeConnectUserDao.findMessageNoticeConnectUserList(messageNoticeConnectUserQuery);
        List<MessageNoticeConnectUser> messageNoticeConnectUsers = BeanMapper.mapList(list, MessageNoticeConnectUser.class);
        // The join runs after mapping, on the models that are returned.
        joinTemplate.joinQuery(messageNoticeConnectUsers);
        return messageNoticeConnectUsers;
    }
}
