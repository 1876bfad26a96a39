/*
 * Exposes create, update, delete and lookups for links between message notices and organisations.
 * Writes map the MessageNoticeConnectOrga model into an entity with BeanMapper and delegate to
 * MessageNoticeConnectOrgaDao, returning the new id on create. Reads map entities back to models;
 * only the query-based list also passes its results through joinTemplate.joinQuery, while findOne
 * and findList return the mapped models without that step.
 */
package io.wellazo.message.message.service;

import io.wellazo.beans.BeanMapper;
import io.wellazo.join.JoinTemplate;
import io.wellazo.message.message.dao.MessageNoticeConnectOrgaDao;
import io.wellazo.message.message.entity.MessageNoticeConnectOrgaEntity;
import io.wellazo.message.message.model.MessageNoticeConnectOrga;
import io.wellazo.message.message.model.MessageNoticeConnectOrgaQuery;
import io.wellazo.rpc.annotation.Exporter;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@Exporter
public class MessageNoticeConnectOrgaServiceImpl implements MessageNoticeConnectOrgaService {

    /**
     * Used only by the query-based list; the id lookups do not call it.
     */
    @Autowired
    JoinTemplate joinTemplate;

    @Autowired
    MessageNoticeConnectOrgaDao messageNoticeConnectOrgaDao;

    @Override
    public String createMessageNoticeConnectOrga(MessageNoticeConnectOrga messageNoticeConnectOrga) {

        // The DAO works on entities only, so the model is mapped first and the DAO's returned id
        // is passed straight back.
        MessageNoticeConnectOrgaEntity messageNoticeConnectEntity = BeanMapper.map(messageNoticeConnectOrga, MessageNoticeConnectOrgaEntity.class);
        return messageNoticeConnectOrgaDao.createMessageNoticeConnectOrga(messageNoticeConnectEntity);
    }

    @Override
    public void updateMessageNoticeConnectOrga(MessageNoticeConnectOrga messageNoticeConnectOrga) {
        MessageNoticeConnectOrgaEntity messageNoticeConnectEntity = BeanMapper.map(messageNoticeConnectOrga, MessageNoticeConnectOrgaEntity.class);
        messageNoticeConnectOrgaDao.updateMessageNoticeConnectOrga(messageNoticeConnectEntity);
    }

    @Override
    public void deleteMessageNoticeConnectOrga(String id) {
        messageNoticeConnectOrgaDao.deleteMessageNoticeConnectOrga(id);
    }

    @Override
    public MessageNoticeConnectOrga findOne(String id) {
        // The entity found by id is mapped to a model and returned without a join step.
        MessageNoticeConnectOrgaEntity one = messageNoticeConnectOrgaDao.findOne(id);
        return BeanMapper.map(one,MessageNoticeConnectOrga.class);
    }

    public List<MessageNoticeConnectOrga> findList(List<String> idList){
        List<MessageNoticeConnectOrgaEntity> list = messageNoticeConnectOrgaDao.findList(idList);
        return BeanMapper.mapList(list,MessageNoticeConnectOrga.class);
    }

    @Override
    public List<MessageNoticeConnectOrga> findMessageNoticeConnectOrgaList(MessageNoticeConnectOrgaQuery messageNoticeConnectOrgaQuery){
        // Filtering is left to the DAO; this method maps its entities to models.
        List<MessageNoticeConnectOrgaEntity> messageNoticeConnectOrgaList=messageNoticeConnectOrgaDao.findMessageNoticeConnectOrgaList(messageNoticeConnectOrgaQuery);
        List<MessageNoticeConnectOrga> messageNoticeConnectOrgas = BeanMapper.mapList(messageNoticeConnectOrgaList,MessageNoticeConnectOrga.class);
        // The join runs on the mapped models, so this list is the only read here that returns
        // joined results.
        joinTemplate.joinQuery(messageNoticeConnectOrgas);
        return messageNoticeConnectOrgas;

    }
}
