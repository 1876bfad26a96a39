/*
 * Service for message send types that converts between the MessageSendType model and
 * MessageSendTypeEntity with BeanMapper and delegates storage to MessageSendTypeDao. Writes map
 * the model to an entity and pass it down. The public finders map entities back to models and hand
 * them to JoinTemplate.joinQuery before returning. findOne and findList are plain mapped lookups
 * without that join step, and findMessageSendType builds on findOne.
 */
package io.wellazo.message.setting.service;

import io.wellazo.beans.BeanMapper;
import io.wellazo.core.page.Pagination;
import io.wellazo.join.JoinTemplate;
import io.wellazo.message.setting.dao.MessageSendTypeDao;
import io.wellazo.message.setting.entity.MessageSendTypeEntity;
import io.wellazo.message.setting.model.MessageSendType;
import io.wellazo.message.setting.model.MessageSendTypeQuery;
import io.wellazo.rpc.annotation.Exporter;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@Exporter
public class MessageSendTypeServiceImpl implements MessageSendTypeService {

    @Autowired
    MessageSendTypeDao messageSendTypeDao;

    @Autowired
    JoinTemplate joinTemplate;
    
    /**
     * The model is copied into a fresh entity rather than passed on, so only the entity type
     * reaches the DAO. The returned String comes straight from the DAO's save.
     */
    @Override
    public String createMessageSendType(@NotNull @Valid MessageSendType messageSendType) {
        MessageSendTypeEntity messageSendTypePo = BeanMapper.map(messageSendType, MessageSendTypeEntity.class);
        return messageSendTypeDao.createMessageSendType(messageSendTypePo);
    }

    @Override
    public void updateMessageSendType(@NotNull @Valid MessageSendType messageSendType) {
        MessageSendTypeEntity messageSendTypePo = BeanMapper.map(messageSendType, MessageSendTypeEntity.class);
        messageSendTypeDao.updateMessageSendType(messageSendTypePo);
    }

    @Override
    public void deleteMessageSendType(@NotNull String id) {
        messageSendTypeDao.deleteMessageSendType(id);
    }

    /**
     * Mapping only, with no joinQuery call, so callers get just the fields copied from the stored
     * entity.
     */
    public MessageSendType findOne(String id) {
        MessageSendTypeEntity messageSendTypePo = messageSendTypeDao.findMessageSendType(id);
        return BeanMapper.map(messageSendTypePo, MessageSendType.class);
    }

    public List<MessageSendType> findList(List<String> idList) {
        List<MessageSendTypeEntity> messageSendTypePoList = messageSendTypeDao.findMessageSendTypeList(idList);
        return BeanMapper.mapList(messageSendTypePoList, MessageSendType.class);
    }

    @Override
    public MessageSendType findMessageSendType(@NotNull String id) {
        MessageSendType messageSendType = findOne(id);
        // The join runs on the already-mapped model after findOne, so it works on the model type
        // rather than the entity.
        joinTemplate.joinQuery(messageSendType);
        return messageSendType;
    }

    @Override
    public List<MessageSendType> findAllMessageSendType() {
        List<MessageSendTypeEntity> messageSendTypePoList = messageSendTypeDao.findAllMessageSendType();
        List<MessageSendType> messageSendTypeList = BeanMapper.mapList(messageSendTypePoList, MessageSendType.class);
        joinTemplate.joinQuery(messageSendTypeList);
        return messageSendTypeList;
    }

    @Override
    public List<MessageSendType> findMessageSendTypeList(MessageSendTypeQuery messageSendTypeQuery) {
        List<MessageSendTypeEntity> messageSendTypePoList = messageSendTypeDao.findMessageSendTypeList(messageSendTypeQuery);
        List<MessageSendType> messageSendTypeList = BeanMapper.mapList(messageSendTypePoList, MessageSendType.class);
        joinTemplate.joinQuery(messageSendTypeList);
        return messageSendTypeList;
    }

    @Override
    public Pagination<MessageSendType> findMessageSendTypePage(MessageSendTypeQuery messageSendTypeQuery) {
        Pagination<MessageSendType> pg = new Pagination<>();
        Pagination<MessageSendTypeEntity> pagination = messageSendTypeDao.findMessageSendTypePage(messageSendTypeQuery);
        // Copies the page metadata from the entity page into the new model page. setDataList below
        // must stay after this copy so the mapped, joined model list replaces any entity list the
        // copy carried over.
        BeanUtils.copyProperties(pagination,pg);
        List<MessageSendType> messageSendTypeList = BeanMapper.mapList(pagination.getDataList(), MessageSendType.class);
        joinTemplate.joinQuery(messageSendTypeList);
        pg.setDataList(messageSendTypeList);
        return pg;
    }
}
