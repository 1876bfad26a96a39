/*
 * Sends text, link and markdown messages to a DingTalk robot webhook. Each send method looks up
 * the stored hook by id through WebHookService and signs the current time with the hook's secret
 * in genSign. It then appends the timestamp and signature to the hook URL, fills an
 * OapiRobotSendRequest of the matching message type, and executes it with a DefaultDingTalkClient
 * created for that call. The three methods share only the injected service and the logger.
 */
package io.wellazo.message.webhook.service;

import com.dingtalk.api.DefaultDingTalkClient;
import com.dingtalk.api.DingTalkClient;
import com.dingtalk.api.request.OapiRobotSendRequest;
import com.dingtalk.api.response.OapiRobotSendResponse;

import io.wellazo.core.exception.ApplicationException;
import io.wellazo.message.webhook.modal.DingDingWebHookLink;
import io.wellazo.message.webhook.modal.DingDingWebHookMarkDown;
import io.wellazo.message.webhook.modal.DingDingWebHookText;
import io.wellazo.message.webhook.modal.WebHook;
import io.wellazo.rpc.annotation.Exporter;

import java.net.URLEncoder;
import java.util.Objects;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Each send method acts only when the stored hook has type 1; for a missing hook or any other type
 * it returns null without making a request.
 */
@Service
@Exporter
public class DingDingWebHookServiceImp implements DingDingWebHookService {
    private static Logger logger = LoggerFactory.getLogger(DingDingWebHookService.class);

    /**
     * Because the injection is optional, this field stays null when no WebHookService bean exists,
     * and every send method then throws NullPointerException at the lookup.
     */
    @Autowired(required = false)
    WebHookService webHookService;

    @Override
    public OapiRobotSendResponse sendDingDingText(DingDingWebHookText dingDingWebHookText) {
        String id = dingDingWebHookText.getHookId();

        WebHook webHook = webHookService.findeWebHook(id);

        // Reading the type only when the hook exists, and comparing with Objects.equals, lets a
        // missing hook or a null type fall through to the final return null.
        Integer type = webHook == null ? null : webHook.getType();
        if(Objects.equals(type, 1)){
            // Milliseconds since the epoch, used both inside the signature and as the timestamp
            // parameter.
            Long timestamp = System.currentTimeMillis();
            String hookUrl = webHook.getHook();
            String secret = webHook.getSecret();
            // Signing errors escape as ApplicationException, because genSign is called outside the
            // try block.
            String sign = genSign(timestamp,secret);
            // Parameters are appended with '&', so the stored hook URL must already carry a query
            // string. The timestamp in the URL must be the same value passed to genSign, or the
            // signature will not match.
            String dingdingHookUrl = hookUrl + "&timestamp=" + timestamp + "&sign=" + sign;

            DingTalkClient client = new DefaultDingTalkClient(dingdingHookUrl);

            OapiRobotSendRequest request = new OapiRobotSendRequest();
            // The msgtype must name the payload that is set, here the text body.
            request.setMsgtype("text");
            OapiRobotSendRequest.Text text = new OapiRobotSendRequest.Text();
            text.setContent(dingDingWebHookText.getContent());
            request.setText(text);
            // A failed request is logged and reported as null, the same result as a non-matching
            // type. A signing failure is thrown instead, because genSign runs before this block.
            try {
                return client.execute(request);
            } catch (Exception e) {
                logger.error("发送钉钉hook失败:"+e.getMessage());
                return null;
            }
        }
        return null;
    }

    @Override
    public OapiRobotSendResponse sendDingDingLink(DingDingWebHookLink dingWebHookLink) {
        String id = dingWebHookLink.getHookId();

        WebHook webHook = webHookService.findeWebHook(id);

        Integer type = webHook == null ? null : webHook.getType();
        if(Objects.equals(type, 1)){
            Long timestamp = System.currentTimeMillis();
            String hookUrl = webHook.getHook();
            String secret = webHook.getSecret();
            String sign = genSign(timestamp,secret);
            // Built the same way as the text sender, so the same URL and timestamp rules apply.
            String dingdingHookUrl = hookUrl + "&timestamp=" + timestamp + "&sign=" + sign;

            DingTalkClient client = new DefaultDingTalkClient(dingdingHookUrl);

            OapiRobotSendRequest request = new OapiRobotSendRequest();
            // Message URL, text, title and picture URL are copied unchanged from the caller's
            // request.
            request.setMsgtype("link");
            OapiRobotSendRequest.Link link = new OapiRobotSendRequest.Link();
            link.setMessageUrl(dingWebHookLink.getMessageUrl());
            link.setText(dingWebHookLink.getText());
            link.setTitle(dingWebHookLink.getTitle());
            link.setPicUrl(dingWebHookLink.getPicUrl());
            request.setLink(link);
            try {
                return client.execute(request);
            } catch (Exception e) {
                logger.error("发送钉钉hook失败:"+e.getMessage());
                return null;
            }
        }
        return null;
    }

    @Override
    public OapiRobotSendResponse sendDingDingMarkDown(DingDingWebHookMarkDown dingDingWebHookMarkDown) {

        String id = dingDingWebHookMarkDown.getHookId();

        WebHook webHook = webHookService.findeWebHook(id);

        Integer type = webHook == null ? null : webHook.getType();
        if(Objects.equals(type, 1)){
            Long timestamp = System.currentTimeMillis();
            String hookUrl = webHook.getHook();
            String secret = webHook.getSecret();
            String sign = genSign(timestamp,secret);
            String dingdingHookUrl = hookUrl + "&timestamp=" + timestamp + "&sign=" + sign;

            DingTalkClient client = new DefaultDingTalkClient(dingdingHookUrl);

            OapiRobotSendRequest request = new OapiRobotSendRequest();
            // Markdown messages carry a title and a text; both are copied unchanged.
            request.setMsgtype("markdown");
            OapiRobotSendRequest.Markdown markdown = new OapiRobotSendRequest.Markdown();
            markdown.setTitle(dingDingWebHookMarkDown.getTitle());
            markdown.setText(dingDingWebHookMarkDown.getText());
            request.setMarkdown(markdown);
            try {
                return client.execute(request);
            } catch (Exception e) {
                logger.error("发送钉钉hook失败:"+e.getMessage());
                return null;
            }
        }
        return null;
    }


    // HmacSHA256 signature of "timestamp\nsecret", Base64 encoded and URL encoded
    private static String genSign(Long timestamp,String secret) {

        // The secret is both the HMAC key and part of the signed string. For example, timestamp
        // 1000 and secret "abc" sign "1000\nabc" with the key "abc".
        String stringToSign = timestamp + "\n" + secret;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            // A null secret throws NullPointerException here, and the catch below turns it into
            // ApplicationException.
            mac.init(new SecretKeySpec(secret.getBytes("UTF-8"), "HmacSHA256"));
            byte[] signData = mac.doFinal(stringToSign.getBytes("UTF-8"));
            // Standard Base64 output can contain '+', '/' and '='. URL-encoding escapes them so
            // the signature survives as a query parameter.
            return URLEncoder.encode(new String(Base64.encodeBase64(signData)), "UTF-8");
        } catch (Exception e) {
            logger.error("Secret:"+e.getMessage());
            // Every failure in signing, including a missing algorithm or a bad key, is reported
            // with code 5000 and the original message.
            throw new ApplicationException(5000,"Secret:"+e.getMessage());

        }
    }


}
