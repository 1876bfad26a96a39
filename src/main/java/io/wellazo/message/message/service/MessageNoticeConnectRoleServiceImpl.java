/*
 * Exposes create, update, delete and lookups for links between message notices and roles. Writes
 * map the MessageNoticeConnectRole model into an entity with BeanMapper and delegate to
 * MessageNoticeConnectRoleDao, which returns the new id on create. Reads map entities back to
 * models; only the query-based list also runs joinTemplate.joinQuery on its results, while findOne
 * and findList return mapped models without it.
 */
package io.wellazo.message.message.service;

import io.wellazo.beans.BeanMapper;
import io.wellazo.join.JoinTemplate;
import io.wellazo.message.message.dao.MessageNoticeConnectRoleDao;
import io.wellazo.message.message.entity.MessageNoticeConnectRoleEntity;
import io.wellazo.message.message.model.MessageNoticeConnectRole;
import io.wellazo.message.message.model.MessageNoticeConnectRoleQuery;
import io.wellazo.rpc.annotation.Exporter;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@Exporter
public class MessageNoticeConnectRoleServiceImpl implements MessageNoticeConnectRoleService {

    /**
     * Called only from the query-based list; the id lookups skip it.
     */
    @Autowired
    JoinTemplate joinTemplate;

    @Autowired
    MessageNoticeConnectRoleDao messageNoticeConnectRoleDao;

    @Override
    public String createMessageNoticeConnectRole(MessageNoticeConnectRole messageNoticeConnectRole) {

        // The model is converted to an entity because the DAO persists entities; the DAO's id is
        // returned unchanged.
        MessageNoticeConnectRoleEntity messageNoticeConnectEntity = BeanMapper.map(messageNoticeConnectRole, MessageNoticeConnectRoleEntity.class);
        return messageNoticeConnectRoleDao.createMessageNoticeConnectRole(messageNoticeConnectEntity);
    }

    @Override
    public void updateMessageNoticeConnectRole(MessageNoticeConnectRole messageNoticeConnectRole) {
        MessageNoticeConnectRoleEntity messageNoticeConnectEntity = BeanMapper.map(messageNoticeConnectRole, MessageNoticeConnectRoleEntity.class);
        messageNoticeConnectRoleDao.updateMessageNoticeConnectRole(messageNoticeConnectEntity);
    }

    @Override
    public void deleteMessageNoticeConnectRole(String id) {
        messageNoticeConnectRoleDao.deleteMessageNoticeConnectRole(id);
    }

    @Override
    public MessageNoticeConnectRole findOne(String id) {
        // The entity loaded by id is mapped to a model with no join step.
        MessageNoticeConnectRoleEntity one = messageNoticeConnectRoleDao.findOne(id);
        return BeanMapper.map(one,MessageNoticeConnectRole.class);
    }

    public List<MessageNoticeConnectRole> findList(List<String> idList){
        List<MessageNoticeConnectRoleEntity> list = messageNoticeConnectRoleDao.findList(idList);
        return BeanMapper.mapList(list,MessageNoticeConnectRole.class);
    }

    @Override
    public List<MessageNoticeConnectRole> findMessageNoticeConnectRoleList(MessageNoticeConnectRoleQuery messageNoticeConnectRoleQuery){
        // The DAO applies the query's filters; this method only maps the resulting entities to
        // models.
        List<MessageNoticeConnectRoleEntity> messageNoticeConnectRoleList=messageNoticeConnectRoleDao.findMessageNoticeConnectRoleList(messageNoticeConnectRoleQuery);
        List<MessageNoticeConnectRole> messageNoticeConnectRoles = BeanMapper.mapList(messageNoticeConnectRoleList,MessageNoticeConnectRole.class);
        // The join is applied to the mapped models, making this the only read in the class that
        // returns joined results.
        joinTemplate.joinQuery(messageNoticeConnectRoles);
        return messageNoticeConnectRoles;

    }
}
