/*
 * Checks mail accounts and HTML sending. Accounts go through create, update, find, page and delete
 * in MailCfgService. A send over the REST endpoint renders a template into GreenMail.
 * MailService.sendHtmlMail refuses bad input. Each test starts with empty tables and an empty
 * mailbox, so any account must first be made with mailCfg.
 */
package io.wellazo.message.mail;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.icegreen.greenmail.util.GreenMailUtil;

import io.wellazo.core.Result;
import io.wellazo.core.exception.ApplicationException;
import io.wellazo.core.page.Pagination;
import io.wellazo.message.MessageTestBase;
import io.wellazo.message.mail.modal.Mail;
import io.wellazo.message.mail.modal.MailCfg;
import io.wellazo.message.mail.modal.MailCfgQuery;
import io.wellazo.message.mail.modal.MailQuery;
import io.wellazo.message.mail.service.MailService;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;

class MailTest extends MessageTestBase {

    @Autowired
    MailService mailService;

    /**
     * Each mail goes to ann with bob on copy, so one send yields two received messages. The
     * content is the JSON whose keys fill the template.
     */
    private Mail mail(String templateId, String content) {
        Mail mail = new Mail();
        mail.setToAddress("ann@example.com");
        mail.setCcAddress("bob@example.com");
        mail.setMailTemplateId(templateId);
        mail.setContent(content);
        return mail;
    }

    @Test
    void mailAccountsAreCreatedUpdatedFoundPagedAndDeleted() {
        String id = mailCfg();
        MailCfg update = new MailCfg();
        update.setId(id);
        update.setHost("localhost");
        // Only id and host are set, yet the port still reads 3465 below, so the update leaves
        // fields absent from the object unchanged.
        mailCfgService.updateMailCfg(update);

        MailQuery byName = new MailQuery();
        byName.setUserName("noreply@example.com");
        assertThat(mailCfgService.findMailAccount(byName).getHost()).isEqualTo("localhost");
        assertThat(mailCfgService.findOneMail().getPort()).isEqualTo(3465);
        MailCfgQuery byAccount = new MailCfgQuery();
        byAccount.setAccount("noreply@example.com");
        Pagination<MailCfg> page = mailCfgService.findMailCfgPage(byAccount);
        assertThat(page.getDataList()).extracting(MailCfg::getId).containsExactly(id);
        byName.setUserName("other@example.com");
        // An unknown user name yields null rather than an exception.
        assertThat(mailCfgService.findMailAccount(byName)).isNull();

        mailCfgService.deleteMailCfg(id);
        // With its only account deleted, findOneMail returns null.
        assertThat(mailCfgService.findOneMail()).isNull();
    }

    @Test
    void sendHtmlMailsTheRenderedTemplateWithItsAttachment() throws Exception {
        mailCfg();
        // The placeholders include a nested key a.img and a repeated b. The content supplies a as
        // an object, so a.img resolves to /1.png.
        String template = template(type("report"), "email", "Report ${name}",
                "<p>Hello ${name}</p><img src=\"${a.img}\"><img src=\"${b}\"><img src=\"${b}\">", null);
        Path attachment = Files.createTempFile("report", ".txt");
        Files.writeString(attachment, "figures");
        Mail mail = mail(template, "{\"name\":\"Ann\",\"a\":{\"img\":\"/1.png\"},\"b\":\"/2.png\"}");
        mail.setAttachFileNames(List.of(attachment.toString()));

        // Goes through the HTTP endpoint. The anonymous ParameterizedTypeReference keeps the type
        // Result<Boolean>, so getData is typed.
        Result<Boolean> result = rest.exchange("/message/mail/sendHtml", HttpMethod.POST, new HttpEntity<>(mail),
                new ParameterizedTypeReference<Result<Boolean>>() { }).getBody();

        assertThat(result.getData()).isTrue();
        MimeMessage[] received = MAIL.getReceivedMessages();
        // Two messages, one for each recipient: ann and bob.
        assertThat(received).hasSize(2);
        assertThat(received[0].getSubject()).isEqualTo("Report Ann");
        assertThat(GreenMailUtil.getWholeMessage(received[0]))
                .contains("<p>Hello Ann</p><img src=\"http://m/1.png\"><img src=\"http://m/2.png\"><img src=\"http://m/2.png\">")
                .contains(attachment.getFileName().toString()).contains("figures");
    }

    @Test
    void anotherSendTypeContentThatIsNoJsonOrNoMailAccountIsRefused() {
        String type = type("report");
        // The same message type with two send types, site and email.
        String site = template(type, "site", "t", "c", null);
        String email = template(type, "email", "t", "c", null);

        // No account exists, yet the site template fails on its send type, so that check comes
        // before the account check.
        assertThatThrownBy(() -> mailService.sendHtmlMail(mail(site, "{}"))).hasMessage("模板不是邮箱模板");
        // Content that is not JSON fails with ApplicationException; its message is not pinned
        // here.
        assertThatThrownBy(() -> mailService.sendHtmlMail(mail(email, "name=Ann"))).isInstanceOf(ApplicationException.class);
        // A valid email template and JSON but no stored account gives the message asking for mail
        // settings.
        assertThatThrownBy(() -> mailService.sendHtmlMail(mail(email, "{}"))).hasMessage("请配置邮箱相关参数");
        // None of the refused sends delivered any mail.
        assertThat(MAIL.getReceivedMessages()).isEmpty();
    }
}
