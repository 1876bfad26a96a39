package io.wellazo.message.message.service;

import io.wellazo.message.message.model.Message;

/**
 * 接口发送消息
 */
public interface SingleSendMessageService {

    /**
     * 单个消息发送
     *
     * @param message 消息
     * @return 消息id
     */
    String sendMessage(Message message);
}
