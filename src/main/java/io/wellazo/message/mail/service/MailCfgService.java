package io.wellazo.message.mail.service;

import io.wellazo.core.page.Pagination;
import io.wellazo.message.mail.modal.MailCfg;
import io.wellazo.message.mail.modal.MailCfgQuery;
import io.wellazo.message.mail.modal.MailQuery;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

public interface MailCfgService {

    /**
     * 创建邮箱配置
     * @param mailCfg
     * @return
     */
    String createMailConfig(@NotNull @Valid MailCfg mailCfg);

    /**
     * 删除邮箱配置
     * @param id
     */
    void deleteMailCfg(@NotNull String id);

    /**
     * 邮箱配置查询
     * @param mailParam
     * @return
     */
    MailCfg findMailAccount(@NotNull @Valid MailQuery mailParam);

    /**
     * 查询一个邮箱配置
     * @return
     */
    MailCfg findOneMail();

    /**
     * 邮箱配置更新
     * @param mailCfg
     */
    void updateMailCfg(@NotNull @Valid MailCfg mailCfg);

    /**
     * 分页查询邮箱配置
     * @param mailCfgQuery
     * @return
     */
    Pagination<MailCfg> findMailCfgPage(@NotNull @Valid MailCfgQuery mailCfgQuery);
}
