/*
 * Declares three sends to a WeChat Work webhook, one for each message bean (text, news list and
 * markdown), and each returns an untyped Object.
 */
package io.wellazo.message.webhook.service;

import io.wellazo.message.webhook.modal.WeChatImage;
import io.wellazo.message.webhook.modal.WeChatMarkdown;
import io.wellazo.message.webhook.modal.WeChatText;

public interface WeChatHookService {

    Object sendWechatText(WeChatText weChatText);

    Object sendWechatImageText(WeChatImage weChatImage);

    Object sendWechatMarkdown(WeChatMarkdown weChatMarkdown);
}
