package io.wellazo.message.push.model;

/**
 * Named by an interface of this part; nothing here reads or writes its members.
 */
public class MessageContent {
}
