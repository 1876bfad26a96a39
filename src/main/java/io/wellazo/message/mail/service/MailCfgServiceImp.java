/*
 * Exported service that converts between the MailCfg model and MailCfgEntity with BeanMapper and
 * delegates storage to MailCfgDao. Writes map the model to an entity first; reads map entities
 * back, and the paged read also runs JoinTemplate over the mapped models before rebuilding the
 * page.
 */
package io.wellazo.message.mail.service;

import io.wellazo.beans.BeanMapper;
import io.wellazo.core.page.Pagination;
import io.wellazo.core.page.PaginationBuilder;
import io.wellazo.join.JoinTemplate;
import io.wellazo.message.mail.dao.MailCfgDao;
import io.wellazo.message.mail.entity.MailCfgEntity;
import io.wellazo.message.mail.modal.MailCfg;
import io.wellazo.message.mail.modal.MailCfgQuery;
import io.wellazo.message.mail.modal.MailQuery;
import io.wellazo.rpc.annotation.Exporter;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Exporter
@Service
public class MailCfgServiceImp implements MailCfgService{

    @Autowired
    MailCfgDao mailCfgDao;

    @Autowired
    JoinTemplate joinTemplate;

    @Override
    public String createMailConfig(@NotNull @Valid MailCfg mailCfg) {
        MailCfgEntity mailEntity = BeanMapper.map(mailCfg, MailCfgEntity.class);
        return mailCfgDao.createMailCfg(mailEntity);
    }

    @Override
    public void deleteMailCfg(@NotNull String id) {
        mailCfgDao.deleteMailCfg(id);
    }

    @Override
    public MailCfg findMailAccount(MailQuery mailQuery) {


        // A missing account yields null rather than an exception.
        MailCfgEntity mailData = mailCfgDao.findByUserName(mailQuery);
        if(mailData != null) {
            return BeanMapper.map(mailData, MailCfg.class);
        }else{
            return null;
        }
    }

    @Override
    public MailCfg findOneMail() {

        MailCfgEntity mailData = mailCfgDao.findOne();
        // There is no null check here, unlike findMailAccount; MailServiceImpl.getMail treats a
        // null result as missing configuration and fails.
        return BeanMapper.map(mailData, MailCfg.class);
    }

    @Override
    public void updateMailCfg(@NotNull @Valid MailCfg mailCfg) {
        MailCfgEntity mailCfgEntity = BeanMapper.map(mailCfg, MailCfgEntity.class);
        mailCfgDao.updateMailCfg(mailCfgEntity);
    }

    @Override
    public Pagination<MailCfg> findMailCfgPage(MailCfgQuery mailCfgQuery) {

        Pagination<MailCfgEntity> pagination = mailCfgDao.findMailPage(mailCfgQuery);
        List<MailCfg> mailList = BeanMapper.mapList(pagination.getDataList(), MailCfg.class);
        // Joining runs on the mapped MailCfg list, not on the entities, and PaginationBuilder then
        // pairs that list with the original page's paging data.
        joinTemplate.joinQuery(mailList);
        return PaginationBuilder.build(pagination, mailList);
    }
}
