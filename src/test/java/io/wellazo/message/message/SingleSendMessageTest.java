/*
 * Tests SingleSendMessageService.sendMessage, which sends one Message on a single send type to the
 * receivers and data map the message carries. Setup stores a task type with one template per send
 * type and two webhooks, and message builds a message on any send type with two receivers and
 * nested data. The tests check the stored send type, rendered items and requests per channel, the
 * app route parameters, and the inputs that are refused or that store a message without
 * dispatching anything.
 */
package io.wellazo.message.message;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import io.wellazo.core.exception.ApplicationException;
import io.wellazo.core.exception.SystemException;
import io.wellazo.message.MessageTestBase;
import io.wellazo.message.message.model.Message;
import io.wellazo.message.message.model.MessageReceiver;
import io.wellazo.message.message.service.SingleSendMessageService;
import io.wellazo.message.setting.model.MessageType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class SingleSendMessageTest extends MessageTestBase {

    @Autowired
    SingleSendMessageService singleSendMessageService;

    /**
     * Type id created anew in templates before each test and used by message.
     */
    String type;

    @BeforeEach
    void templates() {
        type = type("task");
        // The site title reads the nested key user.name, and its link uses task.id.
        template(type, "site", "Hi ${user.name}", "<img src=\"${imgUrl}\"><img src=\"${task.img}\"><img src=\"${imgUrl}\"><a href=\"${link}\">go</a><a href=\"${link}\">go</a>", "/task/${task.id}");
        String app = template(type, "app", "App", "App ${user.name}", "/app");
        // The app template's route parameters are written straight into its row.
        jdbc.update("UPDATE pcs_mec_message_template SET link_params = '{id:${task.id}}' WHERE id = ?", app);
        template(type, "email", "Mail ${user.name}", "<p>${user.name}</p>", null);
        template(type, "qywechat", "WX", "**${user.name}** [go](${url})", null);
        template(type, "dingding", "Ding ${user.name}", "**${user.name}** [go](${url})", null);
        webhook(2, "/wx?key=k");
        webhook(1, "/ding?access_token=t");
    }

    /**
     * The data is copied into a HashMap so tests can remove a key or set it to null. Receivers
     * come with their own emails, not from the directory.
     */
    private Message message(String sendType) {
        Message message = new Message();
        message.setMessageType(new MessageType());
        message.getMessageType().setId(type);
        message.setMessageSendTypeId(sendType);
        message.setBaseUrl("http://b");
        message.setApplication("eas");
        message.setData(new HashMap<>(Map.of("user", Map.of("name", "Ann"), "task", Map.of("id", "5", "img", "/t.png"),
                "imgUrl", "/i.png", "link", "/t/5", "url", "/u/1")));
        MessageReceiver ann = new MessageReceiver();
        ann.setUserId("u1");
        ann.setEmail("ann@example.com");
        MessageReceiver bob = new MessageReceiver();
        bob.setUserId("u2");
        bob.setEmail("bob@example.com");
        message.setMessageReceiverList(List.of(ann, bob));
        return message;
    }

    private List<Map<String, Object>> items(String sendType) {
        return jdbc.queryForList("SELECT * FROM pcs_mec_message_dispatch_item WHERE send_type = ?", sendType);
    }

    @Test
    void eachSendTypeIsDispatchedThroughItsOneTemplate() {
        for (String sendType : new String[]{"site", "app", "email", "qywechat", "dingding"}) {
            // Each call returns the new message id, and that row keeps the single send type it was
            // sent on.
            String id = singleSendMessageService.sendMessage(message(sendType));
            assertThat(jdbc.queryForObject("SELECT message_send_type_id FROM pcs_mec_message WHERE id = ?", String.class, id))
                    .isEqualTo(sendType);
        }

        assertThat(items("site")).extracting(item -> item.get("receiver")).containsExactlyInAnyOrder("u1", "u2");
        assertThat(items("site").get(0)).containsEntry("title", "Hi Ann").containsEntry("link", "http://b/#/task/5")
                .containsEntry("content", "<img src=\"http://b/i.png\"><img src=\"http://b/t.png\"><img src=\"http://b/i.png\">"
                        + "<a href=\"http://b/#/t/5\">go</a><a href=\"http://b/#/t/5\">go</a>").containsEntry("status", 0);
        // The app link "/app" is stored unchanged, with no base URL, and the route parameters
        // render to "{id:5}".
        assertThat(items("app")).hasSize(2).allSatisfy(item -> assertThat(item)
                .containsEntry("link_params", "{id:5}").containsEntry("link", "/app").containsEntry("content", "App Ann"));
        assertThat(items("email")).extracting(item -> item.get("receiver_contact"))
                .containsExactlyInAnyOrder("ann@example.com", "bob@example.com");
        assertThat(items("qywechat")).singleElement().satisfies(item -> assertThat(item.get("content")).isEqualTo("**Ann** [go](http://b/u/1)"));
        assertThat(items("dingding")).singleElement().satisfies(item -> assertThat(item.get("title")).isEqualTo("Ding Ann"));
        assertThat(POSTS).hasSize(2).anySatisfy(post -> assertThat(post).startsWith("/wx?key=k ").contains("**Ann**"))
                .anySatisfy(post -> assertThat(post).startsWith("/ding?access_token=t&").contains("\"title\":\"Ding Ann\""));
    }

    @Test
    void anAppTemplateWithRouteParametersAndNoLinkRendersThem() {
        // With the app link set to null, the route parameters are still rendered for both
        // receivers.
        jdbc.update("UPDATE pcs_mec_message_template SET link = NULL WHERE msg_send_type_id = 'app'");

        singleSendMessageService.sendMessage(message("app"));

        assertThat(items("app")).hasSize(2).allSatisfy(item -> assertThat(item).containsEntry("link_params", "{id:5}"));
    }

    @Test
    void noSendTypeOrNoBaseUrlIsRefusedBeforeAnythingIsStored() {
        // A null send type and a null base URL are both refused with ApplicationException, and no
        // message row is stored.
        Message noSendType = message(null);
        assertThatThrownBy(() -> singleSendMessageService.sendMessage(noSendType)).isInstanceOf(ApplicationException.class);
        Message noBaseUrl = message("site");
        noBaseUrl.setBaseUrl(null);
        assertThatThrownBy(() -> singleSendMessageService.sendMessage(noBaseUrl)).isInstanceOf(ApplicationException.class);
        assertThat(count("pcs_mec_message")).isZero();
    }

    @Test
    void noTemplateOrTwoTemplatesStoreTheMessageAndDispatchNothing() {
        // A second site template for the type means two templates match, and the type "other" has
        // none. Both sends still return an id and store a message, but neither creates items.
        template(type, "site", "again", "c", null);
        Message none = message("site");
        none.getMessageType().setId("other");

        assertThat(singleSendMessageService.sendMessage(message("site"))).isNotNull();
        assertThat(singleSendMessageService.sendMessage(none)).isNotNull();
        assertThat(count("pcs_mec_message")).isEqualTo(2);
        assertThat(count("pcs_mec_message_dispatch_item")).isZero();
    }

    @Test
    void aWebhookChannelWithoutItsWebhookNullDataOrDataMissingAKeyIsRefused() {
        // Without the type 2 webhook the qywechat send is refused.
        jdbc.update("DELETE FROM pcs_mec_webhook WHERE type = 2");
        assertThatThrownBy(() -> singleSendMessageService.sendMessage(message("qywechat")))
                .isInstanceOf(ApplicationException.class);
        Message noData = message("site");
        noData.setData(null);
        // Null data fails with SystemException, unlike the other refusals.
        assertThatThrownBy(() -> singleSendMessageService.sendMessage(noData)).isInstanceOf(SystemException.class);
        Message noImage = message("site");
        // Removing imgUrl, which the site template uses, is refused with ApplicationException.
        noImage.getData().remove("imgUrl");
        assertThatThrownBy(() -> singleSendMessageService.sendMessage(noImage)).isInstanceOf(ApplicationException.class);
        // None of the three refused sends stored an item or posted a webhook request.
        assertThat(count("pcs_mec_message_dispatch_item")).isZero();
        assertThat(POSTS).isEmpty();
    }
}
