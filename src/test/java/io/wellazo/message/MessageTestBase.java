/*
 * Shared base for the Spring Boot tests. A static block starts the mail server and the webhook
 * receiver once per JVM. The before-each hook wipes database rows, received mail and recorded
 * posts. Helper methods create types, templates, webhooks and a mail account through the real
 * services and return their ids. Subclasses call rpc to reach services over HTTP, and read MAIL
 * and POSTS to see what the application sent.
 */
package io.wellazo.message;

import com.icegreen.greenmail.util.DummySSLSocketFactory;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.sun.net.httpserver.HttpServer;

import io.wellazo.message.mail.modal.MailCfg;
import io.wellazo.message.mail.service.MailCfgService;
import io.wellazo.message.message.model.MessageTemplate;
import io.wellazo.message.message.service.MessageTemplateService;
import io.wellazo.message.setting.model.MessageSendType;
import io.wellazo.message.setting.model.MessageType;
import io.wellazo.message.setting.service.MessageTypeService;
import io.wellazo.message.webhook.modal.WebHook;
import io.wellazo.message.webhook.service.WebHookService;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.Security;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Starts the application on the message_test database with a base URL for mail links, empties every
 * table before each test, and runs one SMTP server over SSL (the mail code always asks for SSL;
 * its certificate is trusted here) and one webhook receiver.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = {"spring.datasource.url=jdbc:mariadb://localhost:3306/message_test", "base.url=http://m"})
public abstract class MessageTestBase {

    protected static final GreenMail MAIL = new GreenMail(new ServerSetup(3465, "127.0.0.1", "smtps"));

    /** Each POST the receiver got: its path with query, a space, and its body. */
    protected static final List<String> POSTS = new CopyOnWriteArrayList<>();

    // Assigned only in the static block, once the receiver knows its port. The catch rethrows, so
    // the class never loads with this field unset.
    protected static final String HOOK_BASE;

    static {
        // Must run before any SSL socket is created, since the default SSL socket factory is
        // looked up once. It makes client SSL sockets accept the test server's certificate.
        Security.setProperty("ssl.SocketFactory.provider", DummySSLSocketFactory.class.getName());
        MAIL.start();
        try {
            // Port 0 lets the system pick a free port; the real one is read back after start.
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                // Records the post before sending any reply, so once the application's call
                // returns, the entry is already in POSTS for the test to read.
                POSTS.add(exchange.getRequestURI() + " "
                        + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                // Every request gets this same JSON reply with errcode 0, whatever its path or
                // body.
                byte[] answer = "{\"errcode\":0,\"errmsg\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                // Sends the exact byte length so the client knows where the body ends. Closing the
                // stream at the end of the try finishes the exchange.
                exchange.sendResponseHeaders(200, answer.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(answer);
                }
            });
            // No stop call follows: the receiver and MAIL stay up for the whole JVM and are shared
            // by every subclass.
            server.start();
            HOOK_BASE = "http://127.0.0.1:" + server.getAddress().getPort();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Autowired
    protected JdbcTemplate jdbc;

    @Autowired
    protected TestRestTemplate rest;

    @Autowired
    protected MessageTypeService messageTypeService;

    @Autowired
    protected MessageTemplateService messageTemplateService;

    @Autowired
    protected WebHookService webHookService;

    @Autowired
    protected MailCfgService mailCfgService;

    @BeforeEach
    void emptyTables() throws Exception {
        // SHOW TABLES lists every table of message_test, so rows of all tables, pcs_user included,
        // are deleted before each test; the tables themselves stay.
        for (String table : jdbc.queryForList("SHOW TABLES", String.class)) {
            jdbc.update("DELETE FROM " + table);
        }
        // Clearing mail and posts as well means checks like hasSize(2) in the mail test see only
        // that test's output.
        MAIL.purgeEmailFromAllMailboxes();
        POSTS.clear();
    }

    /** Calls Service/method as the platform's callers do: the body is the JSON array of arguments. */
    protected String rpc(String path, String body) {
        // The reply is returned unparsed. For example, rpc("MessageTypeService/findMessageType",
        // "[\"x\"]") posts that array to /rpc/MessageTypeService/findMessageType.
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_JSON);
        return rest.postForObject("/rpc/" + path, new HttpEntity<>(body, headers), String.class);
    }

    protected int count(String table) {
        // The table name is placed into the SQL text rather than bound as a parameter.
        return jdbc.queryForObject("SELECT COUNT(*) FROM " + table, Integer.class);
    }

    protected void user(String id, String name, String email) {
        // Values are bound by position in the order id, name, email, which must match the column
        // order of pcs_user.
        jdbc.update("INSERT INTO pcs_user VALUES (?, ?, ?)", id, name, email);
    }

    protected String type(String name) {
        MessageType type = new MessageType();
        type.setName(name);
        // Returns the id the service assigns to the new type.
        return messageTypeService.createMessageType(type);
    }

    protected String template(String typeId, String sendTypeId, String title, String content, String link) {
        MessageTemplate template = new MessageTemplate();
        // Only the ids of the type and send type are set. For example, template(t, "email", ...)
        // gives a send type whose id is email. The business system is always eas.
        template.setMsgType(new MessageType());
        template.getMsgType().setId(typeId);
        template.setMsgSendType(new MessageSendType());
        template.getMsgSendType().setId(sendTypeId);
        template.setTitle(title);
        template.setContent(content);
        template.setLink(link);
        template.setBgroup("eas");
        return messageTemplateService.createMessageTemplate(template);
    }

    /** A webhook of the type (1 DingTalk, 2 WeChat Work) pointing at the receiver's path. */
    protected String webhook(int type, String path) {
        WebHook webHook = new WebHook();
        webHook.setName("robot" + type);
        webHook.setType(type);
        webHook.setHook(HOOK_BASE + path);
        webHook.setSecret("SEC");
        return webHookService.createWebHook(webHook);
    }

    /** The mail account that sends through the SMTP server of the tests. */
    protected String mailCfg() {
        MailCfg mailCfg = new MailCfg();
        mailCfg.setUserName("noreply@example.com");
        mailCfg.setPassword("secret");
        mailCfg.setHost("127.0.0.1");
        mailCfg.setPort(3465);
        mailCfg.setSmtp("smtp");
        mailCfg.setPop3("pop3");
        mailCfg.setAuth(0);
        mailCfg.setValidate(0);
        return mailCfgService.createMailConfig(mailCfg);
    }
}
