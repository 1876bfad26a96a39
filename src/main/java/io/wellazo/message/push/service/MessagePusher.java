/*
 * Declares one operation that delivers a message content object to the account with the given id.
 */
package io.wellazo.message.push.service;

import io.wellazo.message.push.model.MessageContent;

public interface MessagePusher {

    void pushMessage(String accountId, MessageContent content);

}
