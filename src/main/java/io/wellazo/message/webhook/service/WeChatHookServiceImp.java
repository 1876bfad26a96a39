/*
 * Sends messages to a chat webhook stored by id. Each public method looks up the hook through
 * WebHookService, builds a JSON body with toJson and posts it with the shared RestTemplate. The
 * three send methods differ only in the msgtype and in whether they pass text content or an
 * article list to toJson.
 */
package io.wellazo.message.webhook.service;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import io.wellazo.message.webhook.modal.WeChatImage;
import io.wellazo.message.webhook.modal.WeChatMarkdown;
import io.wellazo.message.webhook.modal.WeChatNews;
import io.wellazo.message.webhook.modal.WeChatText;
import io.wellazo.message.webhook.modal.WebHook;
import io.wellazo.rpc.annotation.Exporter;

import java.util.List;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

/**
 * Each send method acts only when the stored hook has type 2. For a missing hook or other types it
 * returns null without a request; otherwise it returns the parsed JSON response body.
 */
@Service
@Exporter
public class WeChatHookServiceImp implements WeChatHookService {

    /**
     * Required injection, so a missing WebHookService bean fails at startup rather than at send
     * time.
     */
    @Autowired
    WebHookService webHookService;

    /**
     * The one injected RestTemplate is used by all three send methods.
     */
    @Autowired
    RestTemplate restTemplate;

    @Override
    public Object sendWechatText(WeChatText weChatText) {
        String id = weChatText.getHookId();

        WebHook webHook = webHookService.findeWebHook(id);

        Integer type = webHook == null ? null : webHook.getType();
        // Objects.equals tolerates a null type, so a missing hook or a hook without a type skips
        // the send instead of throwing.
        if(Objects.equals(type, 2)){
            String hookUrl = webHook.getHook();
            // Only content is given; the text branch of toJson never reads the list, so passing
            // null is fine here.
            String toJsonStr = toJson("text", weChatText.getContent(), null);

            HttpHeaders headers = new HttpHeaders();

            // The charset=UTF-8 content type keeps non-ASCII message text intact in the posted
            // body.
            headers.setContentType(MediaType.APPLICATION_JSON_UTF8);

            HttpEntity<String> request = new HttpEntity<String>(toJsonStr, headers);

            // There is no try/catch here, so a failed request propagates to the caller as an
            // exception rather than becoming a null result; with RestTemplate's default error
            // handler that includes 4xx and 5xx responses.
            ResponseEntity<JSONObject> postForEntity = restTemplate.postForEntity( hookUrl, request , JSONObject.class);

            // The body can be null when the response carries none, which callers cannot tell apart
            // from a skipped send.
            return postForEntity.getBody();
        }
        return null;
    }

    @Override
    public Object sendWechatImageText(WeChatImage weChatImage) {
        String id = weChatImage.getHookId();

        WebHook webHook = webHookService.findeWebHook(id);

        Integer type = webHook == null ? null : webHook.getType();
        if(Objects.equals(type, 2)){
            String hookUrl = webHook.getHook();
            // A null article list on the input makes toJson throw before any request is made.
            String toJsonStr = toJson("news", null, weChatImage.getWeChatNewsList());

            HttpHeaders headers = new HttpHeaders();

            headers.setContentType(MediaType.APPLICATION_JSON_UTF8);

            HttpEntity<String> request = new HttpEntity<String>(toJsonStr, headers);

            ResponseEntity<JSONObject> postForEntity = restTemplate.postForEntity( hookUrl, request , JSONObject.class);
            return postForEntity.getBody();
        }
        return null;
    }

    @Override
    public Object sendWechatMarkdown(WeChatMarkdown weChatMarkdown) {
        String id = weChatMarkdown.getHookId();

        WebHook webHook = webHookService.findeWebHook(id);

        Integer type = webHook == null ? null : webHook.getType();
        if(Objects.equals(type, 2)){
            String hookUrl = webHook.getHook();
            // Markdown is sent as plain content in the same shape as text, only under a different
            // key.
            String toJsonStr = toJson("markdown", weChatMarkdown.getContent(), null);

            HttpHeaders headers = new HttpHeaders();

            headers.setContentType(MediaType.APPLICATION_JSON_UTF8);

            HttpEntity<String> request = new HttpEntity<String>(toJsonStr, headers);

            ResponseEntity<JSONObject> postForEntity = restTemplate.postForEntity( hookUrl, request , JSONObject.class);
            return postForEntity.getBody();
        }

        return null;
    }

    /**
     * Builds the request body; for example, msgtype "text" with content "hi" gives
     * {"msgtype":"text","text":{"content":"hi"}}. Text and markdown use only content, and news
     * uses only the article list.
     */
    private String toJson(String msgtype,String content,List<WeChatNews> weChatNewsList){

        JSONObject messageJson = new JSONObject();
        messageJson.put("msgtype", msgtype);
        // Switching on a String throws NullPointerException for a null msgtype; every caller
        // passes a literal.
        switch (msgtype){
            case "text" :
                JSONObject text = new JSONObject();
                text.put("content", content);
                messageJson.put("text", text);
                break;
            case "markdown" :
                JSONObject markdown = new JSONObject();
                markdown.put("content", content);
                messageJson.put("markdown", markdown);
                break;
            // Every msgtype other than text and markdown is built as news, so the list must be
            // non-null here or the loop throws NullPointerException. An empty list gives an empty
            // articles array.
            default:
                JSONObject news = new JSONObject();
                JSONArray array = new JSONArray();
                for (WeChatNews article : weChatNewsList) {
                    JSONObject articleJson = new JSONObject();
                    articleJson.put("title", article.getTitle());
                    articleJson.put("description", article.getDescription());
                    articleJson.put("url", article.getUrl());
                    articleJson.put("picurl", article.getPicurl());
                    // Articles keep their list order in the articles array.
                    array.add(articleJson);
                }
                news.put("articles", array);
                messageJson.put("news", news);
                break;
        }
        // The JSON is built as a compact string and posted as-is.
        return messageJson.toString();
    }


}
