package io.wellazo.message.webhook.service;

import com.dingtalk.api.response.OapiRobotSendResponse;

import io.wellazo.message.webhook.modal.DingDingWebHookLink;
import io.wellazo.message.webhook.modal.DingDingWebHookMarkDown;
import io.wellazo.message.webhook.modal.DingDingWebHookText;

/**
 * 钉钉WebHook
 */
public interface DingDingWebHookService {


    /**
     * 钉钉以text发送消息.
     */
    OapiRobotSendResponse sendDingDingText(DingDingWebHookText dingDingWebHookText);

    /**
     * 钉钉以Link发送消息.
     */
    OapiRobotSendResponse  sendDingDingLink(DingDingWebHookLink dingDingWebHookLink);


    /**
     * 以MarkDown发送消息.
     */
    OapiRobotSendResponse sendDingDingMarkDown(DingDingWebHookMarkDown dingDingWebHookMarkDown);

}
