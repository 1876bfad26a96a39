/*
 * Tests sending a stored notice through createMessageItem. Before each test, scheme seeds users,
 * memberships, one template per send type, a mail configuration, two webhooks and a notice for u1,
 * role r1 and orga o1 on five channels. send builds the request with a base URL and one JSON data
 * string per channel. The tests read the resulting message and dispatch rows, mails caught by MAIL
 * and webhook requests recorded in POSTS, and check each refusal.
 */
package io.wellazo.message.message;

import static io.wellazo.message.message.MessageNoticeTest.ids;
import static io.wellazo.message.message.MessageNoticeTest.notice;
import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import io.wellazo.core.exception.ApplicationException;
import io.wellazo.message.MessageTestBase;
import io.wellazo.message.message.model.SendMessageNotice;
import io.wellazo.message.message.service.MessageNoticeService;
import io.wellazo.message.message.service.SendMessageNoticeService;

import java.util.List;
import java.util.Map;

import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class SendMessageNoticeTest extends MessageTestBase {

    @Autowired
    MessageNoticeService messageNoticeService;

    @Autowired
    SendMessageNoticeService sendMessageNoticeService;

    /**
     * Set by scheme before each test and read by send.
     */
    String noticeId;

    /**
     * A notice on every channel for one user directly, one role (held by a user and by a group of
     * two) and one organisation (two members, one of them the direct user, one without email).
     */
    @BeforeEach
    void scheme() {
        user("u1", "Ann", "ann@example.com");
        user("u2", "Bob", "bob@example.com");
        user("u3", "Cid", "cid@example.com");
        user("u4", "Dan", "dan@example.com");
        user("u5", "Eve", null);
        // Role r1 is held by u2 directly and granted to group g1, whose members are u3 and u4.
        jdbc.update("INSERT INTO pcs_role_user VALUES ('r1', 'u2')");
        jdbc.update("INSERT INTO pcs_role_usergroup VALUES ('r1', 'g1')");
        jdbc.update("INSERT INTO pcs_usergroup_user VALUES ('g1', 'u3'), ('g1', 'u4')");
        // Orga o1 holds u1, who is also linked directly, and u5, who has no email.
        jdbc.update("INSERT INTO pcs_orga_user VALUES ('o1', 'u1'), ('o1', 'u5')");
        String type = type("review");
        // The site template uses a nested key (img.small), repeats the imgUrl and link
        // placeholders, and has the link "/detail/${id}".
        template(type, "site", "Review ${name}",
                "<img src=\"${imgUrl}\"><img src=\"${img.small}\"><img src=\"${imgUrl}\"><a href=\"${link}\">open</a><a href=\"${link}\">open</a>",
                "/detail/${id}");
        String app = template(type, "app", "App", "App ${name}", null);
        // The app template's route parameters are written straight into its row, using the id that
        // template returned.
        jdbc.update("UPDATE pcs_mec_message_template SET link_params = '{id:${id}}' WHERE id = ?", app);
        template(type, "email", "Mail ${name}", "<p>Hello ${name}</p>", null);
        template(type, "qywechat", "WX", "**${name}** [open](${url})", null);
        template(type, "dingding", "Ding ${name}", "**${name}** [open](${url})", null);
        mailCfg();
        webhook(2, "/wx?key=k");
        webhook(1, "/ding?access_token=t");
        noticeId = messageNoticeService.createMessageNotice(
                notice(type, "eas", "site,app,email,qywechat,dingding", ids("u1"), ids("r1"), ids("o1")));
    }

    /**
     * Each channel gets its own data. The site data supplies every site placeholder: name, imgUrl,
     * nested img.small, link and id. The webhook data carries a relative url.
     */
    private SendMessageNotice send() {
        SendMessageNotice send = new SendMessageNotice();
        send.setId(noticeId);
        send.setBaseUrl("http://b");
        send.setSiteData("{\"name\":\"X\",\"imgUrl\":\"/i.png\",\"img\":{\"small\":\"/s.png\"},\"link\":\"/p/1\",\"id\":\"7\"}");
        send.setAppData("{\"name\":\"X\",\"id\":\"7\"}");
        send.setEmailData("{\"name\":\"X\"}");
        send.setQywechatData("{\"name\":\"X\",\"url\":\"p/2\"}");
        send.setDingdingData("{\"name\":\"X\",\"url\":\"p/3\"}");
        return send;
    }

    /**
     * Reads dispatch rows for one send type straight from the table, bypassing the service.
     */
    private List<Map<String, Object>> items(String sendType) {
        return jdbc.queryForList("SELECT * FROM pcs_mec_message_dispatch_item WHERE send_type = ?", sendType);
    }

    @Test
    void everyReceiverGetsTheNoticeOnEveryChannelOnce() throws Exception {
        assertThat(sendMessageNoticeService.createMessageItem(send())).isEqualTo("OK");

        assertThat(count("pcs_mec_message")).isEqualTo(1);
        List<Map<String, Object>> site = items("site");
        // Five site receivers: u1 direct, u2 through the role, u3 and u4 through the group, u5
        // through the orga. u1 appears once although it is reached both directly and through o1.
        assertThat(site).extracting(item -> item.get("receiver")).containsExactlyInAnyOrder("u1", "u2", "u3", "u4", "u5");
        assertThat(site.get(0)).containsEntry("title", "Review X").containsEntry("link", "http://b/#/detail/7")
                .containsEntry("content", "<img src=\"http://b/i.png\"><img src=\"http://b/s.png\"><img src=\"http://b/i.png\">"
                        + "<a href=\"http://b/#/p/1\">open</a><a href=\"http://b/#/p/1\">open</a>");
        // The route parameters "{id:${id}}" render to "{id:7}" on all five app rows.
        assertThat(items("app")).hasSize(5).allSatisfy(item -> assertThat(item).containsEntry("link_params", "{id:7}"));
        // Only four email rows and four mails, since u5 has no email.
        assertThat(items("email")).extracting(item -> item.get("receiver_contact"))
                .containsExactlyInAnyOrder("ann@example.com", "bob@example.com", "cid@example.com", "dan@example.com");
        MimeMessage[] mails = MAIL.getReceivedMessages();
        assertThat(mails).hasSize(4);
        assertThat(mails[0].getSubject()).isEqualTo("Mail X");
        // The webhook channels store one row, not one per receiver. The url "p/2" is joined to the
        // base URL without "/#".
        assertThat(items("qywechat")).singleElement().satisfies(item -> assertThat(item.get("content")).isEqualTo("**X** [open](http://b/p/2)"));
        assertThat(items("dingding")).singleElement().satisfies(item -> assertThat(item.get("title")).isEqualTo("Ding X"));
        // One request per webhook. The dingding request has a timestamp parameter appended after
        // its access token.
        assertThat(POSTS).hasSize(2).anySatisfy(post -> assertThat(post).startsWith("/wx?key=k ").contains("\"markdown\""))
                .anySatisfy(post -> assertThat(post).startsWith("/ding?access_token=t&timestamp=").contains("Ding X"));
    }

    @Test
    void withoutMailConfigurationTheEmailTemplateIsSkippedAndTheRestSent() {
        // With no mail configuration the email channel is skipped while the site and webhook
        // channels still send.
        jdbc.update("DELETE FROM pcs_mec_mail_cfg");

        sendMessageNoticeService.createMessageItem(send());

        assertThat(items("email")).isEmpty();
        assertThat(MAIL.getReceivedMessages()).isEmpty();
        assertThat(items("site")).hasSize(5);
        assertThat(POSTS).hasSize(2);
    }

    @Test
    void aMissingBaseUrlDataThatIsNoJsonObjectOrDataMissingAKeyIsRefused() {
        SendMessageNotice noBaseUrl = send();
        noBaseUrl.setBaseUrl(null);
        // A null base URL is refused with ApplicationException.
        assertThatThrownBy(() -> sendMessageNoticeService.createMessageItem(noBaseUrl)).isInstanceOf(ApplicationException.class);
        SendMessageNotice badData = send();
        // App data that is a JSON array instead of an object is refused with a message naming
        // appData, and no app rows are stored.
        badData.setAppData("[1]");
        assertThatThrownBy(() -> sendMessageNoticeService.createMessageItem(badData))
                .isInstanceOf(ApplicationException.class).hasMessageContaining("appData");
        assertThat(items("app")).isEmpty();
        SendMessageNotice noImage = send();
        // Site data lacking keys the site template uses is refused, and no site rows are stored.
        noImage.setSiteData("{\"name\":\"X\"}");
        assertThatThrownBy(() -> sendMessageNoticeService.createMessageItem(noImage)).isInstanceOf(ApplicationException.class);
        assertThat(items("site")).isEmpty();
    }

    @Test
    void aNoticeThatDoesNotExistSendsNothing() {
        SendMessageNotice send = send();
        send.setId("missing");

        // An unknown notice id returns null, stores neither message nor items, and posts nothing.
        assertThat(sendMessageNoticeService.createMessageItem(send)).isNull();
        assertThat(count("pcs_mec_message") + count("pcs_mec_message_dispatch_item")).isZero();
        assertThat(POSTS).isEmpty();
    }
}
