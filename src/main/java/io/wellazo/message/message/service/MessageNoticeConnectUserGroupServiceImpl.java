/*
 * Stores and reads the records that link a message notice to a user group. Writes map the caller's
 * model to an entity with BeanMapper and pass it to the DAO; reads map the DAO's entities back to
 * models. Only the query-based list lookup also runs JoinTemplate over its results, so the single
 * and id-list lookups return only the mapped fields, with no join step.
 */
package io.wellazo.message.message.service;

import io.wellazo.beans.BeanMapper;
import io.wellazo.join.JoinTemplate;
import io.wellazo.message.message.dao.MessageNoticeConnectUserGroupDao;
import io.wellazo.message.message.entity.MessageNoticeConnectUserGroupEntity;
import io.wellazo.message.message.model.MessageNoticeConnectUserGroup;
import io.wellazo.message.message.model.MessageNoticeConnectUserGroupQuery;
import io.wellazo.rpc.annotation.Exporter;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 用户与消息记录的关联(用户组)接口
 */
@Service
@Exporter
public class MessageNoticeConnectUserGroupServiceImpl implements MessageNoticeConnectUserGroupService {

    /**
     * Fills in referenced objects on results; only the query-based list method uses it.
     */
    @Autowired
    JoinTemplate joinTemplate;
    
    @Autowired
    MessageNoticeConnectUserGroupDao messageNoticeConnectUserGroupDao;
    
    @Override
    public String createMessageNoticeConnectUserGroup(MessageNoticeConnectUserGroup messageNoticeConnectUserGroup) {
        // The DAO works on entities, so the model is mapped before saving; the String returned is
        // the id of the new link record, passed back as is.
        MessageNoticeConnectUserGroupEntity messageNoticeConnectEntity = BeanMapper.map(messageNoticeConnectUserGroup, MessageNoticeConnectUserGroupEntity.class);
        return messageNoticeConnectUserGroupDao.createMessageNoticeConnectUserGroup(messageNoticeConnectEntity);
    }

    @Override
    public void updateMessageNoticeConnectUserGroup(MessageNoticeConnectUserGroup messageNoticeConnectUserGroup) {
        // Update goes through the same model-to-entity mapping as create; which record is changed
        // is left to the DAO.
        MessageNoticeConnectUserGroupEntity messageNoticeConnectEntity = BeanMapper.map(messageNoticeConnectUserGroup, MessageNoticeConnectUserGroupEntity.class);
        messageNoticeConnectUserGroupDao.updateMessageNoticeConnectUserGroup(messageNoticeConnectEntity);
    }

    @Override
    public void deleteMessageNoticeConnectUserGroup(String id) {
        messageNoticeConnectUserGroupDao.deleteMessageNoticeConnectUserGroup(id);
    }

    @Override
    public MessageNoticeConnectUserGroup findOne(String id) {
        MessageNoticeConnectUserGroupEntity one = messageNoticeConnectUserGroupDao.findOne(id);
        // No join runs here, so referenced objects come back only as the mapping filled them.
        return BeanMapper.map(one, MessageNoticeConnectUserGroup.class);
    }

    public List<MessageNoticeConnectUserGroup> findList(List<String> idList) {
        // Batch lookup by a list of ids; the results are mapped but not joined.
        List<MessageNoticeConnectUserGroupEntity> list = messageNoticeConnectUserGroupDao.findList(idList);
        return BeanMapper.mapList(list, MessageNoticeConnectUserGroup.class);
    }

    @Override
    public List<MessageNoticeConnectUserGroup> findMessageNoticeConnectUserGroupList(MessageNoticeConnectUserGroupQuery messageNoticeConnectUserGroupQuery) {
        List<MessageNoticeConnectUserGroupEntity> messageNoticeConnectUserGroupList = messageNoticeConnectUserGroupDao.findMessageNoticeConnectUserGroupList(messageNoticeConnectUserGroupQuery);
        List<MessageNoticeConnectUserGroup> messageNoticeConnectUserGroups = BeanMapper.mapList(messageNoticeConnectUserGroupList, MessageNoticeConnectUserGroup.class);
        // The join runs on the mapped models, so whatever it fills in stays on the objects
        // returned to the caller.
        joinTemplate.joinQuery(messageNoticeConnectUserGroups);
        return messageNoticeConnectUserGroups;
    }
}
