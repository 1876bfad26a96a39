package io.wellazo.message.message.service;

import io.wellazo.message.message.model.SendMessageNotice;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

/**
 * 消息
 */
public interface SendMessageNoticeService {

    /**
     *
     * 消息发送
     */

    String createMessageItem(@NotNull@Valid SendMessageNotice sendMessageNotice);

}
