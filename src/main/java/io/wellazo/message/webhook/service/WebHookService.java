/*
 * Declares storage operations for WebHook records: create returns the new id, and there are
 * delete, lookup and update by id, a paged search, and a lookup by robot type. Both query methods
 * take a non-null, validated WebHookQuery, and findWebHookByType returns a single WebHook rather
 * than a list.
 */
package io.wellazo.message.webhook.service;

import io.wellazo.core.page.Pagination;
import io.wellazo.message.webhook.modal.WebHook;
import io.wellazo.message.webhook.modal.WebHookQuery;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

public interface WebHookService {

    /**
     * 创建.
     */
    String createWebHook(@NotNull @Valid WebHook webHook);


    /**
     * 删除.
     */
    void deleteWebHook(@NotNull String id);


    /**
     * 查询.
     */
    WebHook findeWebHook(@NotNull String id);


    /**
     * 更新.
     */
    void dupdateWebHook(@NotNull @Valid WebHook webHook);




    /**
     * 分页查询.
     */
    Pagination<WebHook> findWebHookPage(@NotNull @Valid WebHookQuery webHookQuery);


    /***
     * 根据机器人查询
     */
    WebHook findWebHookByType(@NotNull @Valid WebHookQuery webHookQuery);
}
