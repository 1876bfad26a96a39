/*
 * Checks web hook storage and the WeChat and DingTalk senders: hooks are created, updated and read
 * both through direct service calls and through rpc calls named Service/method with a JSON array
 * of arguments, and each send is checked against the requests recorded in POSTS. A recorded
 * request is the path with its query, one space, then the JSON body. Hooks of type 2 take WeChat
 * sends and hooks of type 1 DingTalk sends; sending to a hook of the other type returns null and
 * posts nothing, which the counts of three check.
 */
package io.wellazo.message.webhook;

import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.wellazo.message.MessageTestBase;
import io.wellazo.message.webhook.modal.DingDingWebHookLink;
import io.wellazo.message.webhook.modal.DingDingWebHookMarkDown;
import io.wellazo.message.webhook.modal.DingDingWebHookText;
import io.wellazo.message.webhook.modal.WeChatImage;
import io.wellazo.message.webhook.modal.WeChatNews;
import io.wellazo.message.webhook.modal.WeChatText;
import io.wellazo.message.webhook.modal.WebHook;
import io.wellazo.message.webhook.modal.WebHookQuery;
import io.wellazo.message.webhook.service.DingDingWebHookService;
import io.wellazo.message.webhook.service.WeChatHookService;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class WebHookTest extends MessageTestBase {

    @Autowired
    WeChatHookService weChatHookService;

    @Autowired
    DingDingWebHookService dingDingWebHookService;

    /**
     * Builds a news article whose url ends in its title, so the order of articles can be told
     * apart in the posted body.
     */
    private static WeChatNews news(String title) {
        WeChatNews news = new WeChatNews();
        news.setTitle(title);
        news.setUrl("http://x/" + title);
        return news;
    }

    @Test
    void webhooksAreCreatedUpdatedFoundAndDeletedThroughTheRemoteCalls() {
        // The rpc answer is the JSON of the new id, parsed back to a String.
        String ding = JSON.parseObject(rpc("WebHookService/createWebHook",
                "[{\"name\":\"team ding\",\"type\":1,\"hook\":\"http://h/1?a=b\",\"secret\":\"s\"}]"), String.class);
        String wx = webhook(2, "/wx");
        // The update sends only id and name; the read back below shows the name changed under the
        // same id.
        rpc("WebHookService/dupdateWebHook", "[{\"id\":\"" + ding + "\",\"name\":\"ops ding\"}]");

        assertThat(JSON.parseObject(rpc("WebHookService/findeWebHook", "[\"" + ding + "\"]"), WebHook.class).getName())
                .isEqualTo("ops ding");
        WebHookQuery query = new WebHookQuery();
        // ops finds the hook named ops ding, so the web hook name filter matches part of a name.
        query.setName("ops");
        assertThat(webHookService.findWebHookPage(query).getDataList()).extracting(WebHook::getId).containsExactly(ding);
        // The name ops stays set while the type is added, and findWebHookByType must still return
        // the hook created as type 2.
        query.setType(2);
        assertThat(webHookService.findWebHookByType(query).getId()).isEqualTo(wx);
        webHookService.deleteWebHook(wx);
        // Once the hook is deleted, both the type lookup and the id lookup give null.
        assertThat(webHookService.findWebHookByType(query)).isNull();
        assertThat(webHookService.findeWebHook(wx)).isNull();
    }

    @Test
    void weChatSendsPostToTheWeChatHookOnly() {
        String wx = webhook(2, "/wx?key=k");
        String ding = webhook(1, "/ding?access_token=t");
        WeChatText text = new WeChatText();
        text.setHookId(wx);
        text.setContent("hello");
        WeChatImage image = new WeChatImage();
        image.setHookId(wx);
        image.setWeChatNewsList(List.of(news("first"), news("second")));

        // The receiver's answer comes back parsed to a JSONObject, and its errcode must be 0.
        assertThat(((JSONObject) weChatHookService.sendWechatText(text)).getInteger("errcode")).isZero();
        weChatHookService.sendWechatImageText(image);
        rpc("WeChatHookService/sendWechatMarkdown", "[{\"hookId\":\"" + wx + "\",\"content\":\"**hi**\"}]");
        // Pointing the same text at the type 1 hook must give null without posting, which is why
        // four sends leave three entries in POSTS.
        text.setHookId(ding);
        assertThat(weChatHookService.sendWechatText(text)).isNull();

        assertThat(POSTS).hasSize(3);
        // Strips the path, query and separating space, then reads text.content from the JSON body.
        assertThat(JSON.parseObject(POSTS.get(0).substring("/wx?key=k ".length())).getJSONObject("text").getString("content"))
                .isEqualTo("hello");
        // The two articles must appear in the body in the order of the list.
        assertThat(POSTS.get(1)).containsSubsequence("\"first\"", "\"second\"");
        assertThat(POSTS.get(2)).contains("\"markdown\":{\"content\":\"**hi**\"}");
    }

    @Test
    void dingTalkSendsPostSignedToTheDingTalkHookOnly() throws Exception {
        String ding = webhook(1, "/ding?access_token=t");
        String wx = webhook(2, "/wx");
        DingDingWebHookText text = new DingDingWebHookText();
        text.setHookId(ding);
        text.setContent("hello");
        DingDingWebHookLink link = new DingDingWebHookLink();
        link.setHookId(ding);
        link.setTitle("open");
        link.setMessageUrl("http://x/1");
        DingDingWebHookMarkDown markDown = new DingDingWebHookMarkDown();
        markDown.setHookId(ding);
        markDown.setTitle("T");
        markDown.setText("**hi**");

        assertThat(dingDingWebHookService.sendDingDingText(text).getErrcode()).isZero();
        dingDingWebHookService.sendDingDingLink(link);
        // The markdown goes through rpc as a one-element JSON array holding the object.
        rpc("DingDingWebHookService/sendDingDingMarkDown", JSON.toJSONString(List.of(markDown)));
        markDown.setHookId(wx);
        assertThat(dingDingWebHookService.sendDingDingMarkDown(markDown)).isNull();

        assertThat(POSTS).hasSize(3);
        assertThat(POSTS.get(0)).contains("\"content\":\"hello\"");
        assertThat(POSTS.get(1)).contains("\"msgtype\":\"link\"").contains("\"title\":\"open\"");
        assertThat(POSTS.get(2)).contains("\"title\":\"T\"");
        // Recomputes the signature of each post: HMAC-SHA256 keyed by the secret over the
        // timestamp, a newline and the secret, then Base64 encoded; the test expects the DingTalk
        // hook's secret to be SEC.
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec("SEC".getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        for (String post : POSTS) {
            // timestamp and sign must follow the hook's own access_token query, and the space
            // marks where the URL ends and the body begins.
            Matcher signed = Pattern.compile("^/ding\\?access_token=t&timestamp=(\\d+)&sign=([^ ]+) ").matcher(post);
            assertThat(signed.find()).isTrue();
            byte[] sign = mac.doFinal((signed.group(1) + "\nSEC").getBytes(StandardCharsets.UTF_8));
            // The sign is URL decoded before comparing because Base64 output can contain +, / and
            // =, which are encoded in a query.
            assertThat(URLDecoder.decode(signed.group(2), StandardCharsets.UTF_8)).isEqualTo(Base64.getEncoder().encodeToString(sign));
        }
    }
}
