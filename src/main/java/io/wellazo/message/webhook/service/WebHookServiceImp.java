/*
 * Connects callers to WebHookDao by converting between the WebHook model and WebHookEntity with
 * BeanMapper in both directions. Page queries copy the paging fields first, then map the rows and
 * run joinTemplate.joinQuery on them before returning. DingDingWebHookServiceImp resolves hooks by
 * id through findeWebHook.
 */
package io.wellazo.message.webhook.service;

import io.wellazo.beans.BeanMapper;
import io.wellazo.core.page.Pagination;
import io.wellazo.join.JoinTemplate;
import io.wellazo.message.webhook.dao.WebHookDao;
import io.wellazo.message.webhook.entity.WebHookEntity;
import io.wellazo.message.webhook.modal.WebHook;
import io.wellazo.message.webhook.modal.WebHookQuery;
import io.wellazo.rpc.annotation.Exporter;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@Exporter
public class WebHookServiceImp implements WebHookService{

    @Autowired
    WebHookDao webHookDao;

    @Autowired
    JoinTemplate joinTemplate;

    @Override
    public String createWebHook(@NotNull @Valid WebHook webHook) {

        // The model is mapped to a new entity, and the DAO returns the generated id.
        WebHookEntity webHookEntity = BeanMapper.map(webHook, WebHookEntity.class);

        return webHookDao.createWebHook(webHookEntity);
    }

    @Override
    public void deleteWebHook(@NotNull String id) {
        webHookDao.deleteWebHook(id);
    }

    @Override
    public WebHook findeWebHook(@NotNull String id) {
        WebHookEntity webHookEntity = webHookDao.findWebHook(id);
        // Callers get a mapped copy of the entity, so changes to it are not saved unless they are
        // passed to dupdateWebHook.
        return BeanMapper.map(webHookEntity, WebHook.class);
    }

    @Override
    public void dupdateWebHook(@NotNull @Valid WebHook webHook) {
        // A freshly mapped entity, not one loaded from storage, is handed to update, so only the
        // fields carried by the model reach the update.
        WebHookEntity webHookEntity = BeanMapper.map(webHook, WebHookEntity.class);
        webHookDao.updateWebHook(webHookEntity);
    }

    @Override
    public Pagination<WebHook> findWebHookPage(WebHookQuery webHookQuery) {
        Pagination<WebHook> pg = new Pagination<>();
        Pagination<WebHookEntity> pagination = webHookDao.findWebHookPage(webHookQuery);
        // copyProperties carries over the paging fields. Any entity list it copies as dataList is
        // replaced at setDataList below.
        BeanUtils.copyProperties(pagination,pg);
        List<WebHook> webHookList = BeanMapper.mapList(pagination.getDataList(), WebHook.class);
        // The join runs on the mapped models before they are placed in the page, so the returned
        // rows hold the joined values.
        joinTemplate.joinQuery(webHookList);
        pg.setDataList(webHookList);
        return pg;
    }

    @Override
    public WebHook findWebHookByType(WebHookQuery webHookQuery) {
        // Gets the DAO's first match for the type, or null when nothing matches, and maps it to a
        // model.
        WebHookEntity webHookEntity = webHookDao.findWebHookByType(webHookQuery);
        return BeanMapper.map(webHookEntity, WebHook.class);
    }
}
