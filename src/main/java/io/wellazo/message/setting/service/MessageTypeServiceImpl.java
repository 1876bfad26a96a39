/*
 * Service for message types that maps between MessageType and MessageTypeEntity with BeanMapper,
 * stores through MessageTypeDao and runs JoinTemplate.joinQuery on models returned by its public
 * finders. It also depends on MessageTemplateService, used only when a type is deleted, to remove
 * the message templates whose msgTypeId equals that type's id. findOne and findList return mapped
 * models without the join step.
 */
package io.wellazo.message.setting.service;

import io.wellazo.beans.BeanMapper;
import io.wellazo.core.page.Pagination;
import io.wellazo.join.JoinTemplate;
import io.wellazo.message.message.model.MessageTemplate;
import io.wellazo.message.message.model.MessageTemplateQuery;
import io.wellazo.message.message.service.MessageTemplateService;
import io.wellazo.message.setting.dao.MessageTypeDao;
import io.wellazo.message.setting.entity.MessageTypeEntity;
import io.wellazo.message.setting.model.MessageType;
import io.wellazo.message.setting.model.MessageTypeQuery;
import io.wellazo.rpc.annotation.Exporter;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@Exporter
public class MessageTypeServiceImpl implements MessageTypeService {

    @Autowired
    MessageTypeDao messageTypeDao;

    @Autowired
    MessageTemplateService messageTemplateService;

    @Autowired
    JoinTemplate joinTemplate;
    
    @Override
    public String createMessageType(@NotNull @Valid MessageType messageType) {
        MessageTypeEntity messageTypePo = BeanMapper.map(messageType, MessageTypeEntity.class);
        return messageTypeDao.createMessageType(messageTypePo);
    }

    @Override
    public void updateMessageType(@NotNull @Valid MessageType messageType) {
        MessageTypeEntity messageTypePo = BeanMapper.map(messageType, MessageTypeEntity.class);
        messageTypeDao.updateMessageType(messageTypePo);
    }

    @Override
    public void deleteMessageType(@NotNull String id) {
        // The type row is deleted first. The template lookup afterwards uses the id argument
        // rather than the deleted entity, so it does not need the row to still exist.
        messageTypeDao.deleteMessageType(id);

        // 删除消息类型关联的消息模板
        MessageTemplateQuery messageTemplateQuery = new MessageTemplateQuery();
        messageTemplateQuery.setMsgTypeId(id);
        // Templates are found through the template service's list query with only msgTypeId set,
        // then deleted one at a time by id. If no template references the type, the list is empty
        // and the loop does nothing.
        List<MessageTemplate> messageTemplateList = messageTemplateService.findMessageTemplateList(messageTemplateQuery);
        for (MessageTemplate item : messageTemplateList) {
            messageTemplateService.deleteMessageTemplate(item.getId());
        }
    }

    public MessageType findOne(String id) {
        MessageTypeEntity messageTypePo = messageTypeDao.findMessageType(id);
        return BeanMapper.map(messageTypePo, MessageType.class);
    }

    public List<MessageType> findList(List<String> idList) {
        List<MessageTypeEntity> messageTypePoList = messageTypeDao.findMessageTypeList(idList);
        return BeanMapper.mapList(messageTypePoList, MessageType.class);
    }

    @Override
    public MessageType findMessageType(@NotNull String id) {
        MessageType messageType = findOne(id);
        joinTemplate.joinQuery(messageType);
        return messageType;
    }

    @Override
    public List<MessageType> findAllMessageType() {
        List<MessageTypeEntity> messageTypePoList = messageTypeDao.findAllMessageType();
        List<MessageType> messageTypeList = BeanMapper.mapList(messageTypePoList, MessageType.class);
        joinTemplate.joinQuery(messageTypeList);
        return messageTypeList;
    }

    @Override
    public List<MessageType> findMessageTypeList(MessageTypeQuery messageTypeQuery) {
        List<MessageTypeEntity> messageTypePoList = messageTypeDao.findMessageTypeList(messageTypeQuery);
        List<MessageType> messageTypeList = BeanMapper.mapList(messageTypePoList, MessageType.class);
        // The whole list is joined in one joinQuery call rather than item by item.
        joinTemplate.joinQuery(messageTypeList);
        return messageTypeList;
    }

    @Override
    public Pagination<MessageType> findMessageTypePage(MessageTypeQuery messageTypeQuery) {
        Pagination<MessageType> pg = new Pagination<>();
        Pagination<MessageTypeEntity> pagination = messageTypeDao.findMessageTypePage(messageTypeQuery);
        // As in the send type service, copyProperties carries the page metadata across first and
        // setDataList then swaps in the mapped, joined MessageType list, so these two steps must
        // keep their order.
        BeanUtils.copyProperties(pagination,pg);
        List<MessageType> messageTypeList = BeanMapper.mapList(pagination.getDataList(), MessageType.class);
        joinTemplate.joinQuery(messageTypeList);
        pg.setDataList(messageTypeList);
        return pg;
    }
}
