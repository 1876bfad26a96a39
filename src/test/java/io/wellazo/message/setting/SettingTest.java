/*
 * Exercises the message settings services end to end against the database: message types, send
 * types and message templates are created through the helpers and services, then read back,
 * updated, filtered, paged and deleted. Type and template ids come back from the create helpers,
 * while send type ids are chosen by the caller and kept. Each test builds every row it checks, and
 * the counts it asserts hold only if each test starts with empty tables.
 */
package io.wellazo.message.setting;

import static org.assertj.core.api.Assertions.assertThat;

import io.wellazo.core.page.Page;
import io.wellazo.core.page.Pagination;
import io.wellazo.message.MessageTestBase;
import io.wellazo.message.message.model.MessageTemplate;
import io.wellazo.message.message.model.MessageTemplateQuery;
import io.wellazo.message.setting.model.MessageSendType;
import io.wellazo.message.setting.model.MessageSendTypeQuery;
import io.wellazo.message.setting.model.MessageType;
import io.wellazo.message.setting.model.MessageTypeQuery;
import io.wellazo.message.setting.service.MessageSendTypeService;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class SettingTest extends MessageTestBase {

    @Autowired
    MessageSendTypeService messageSendTypeService;

    /**
     * Creates a send type under the caller's id and checks that creation hands back that same id
     * rather than a generated one.
     */
    private void sendType(String id, String name) {
        MessageSendType sendType = new MessageSendType();
        sendType.setId(id);
        sendType.setName(name);
        assertThat(messageSendTypeService.createMessageSendType(sendType)).isEqualTo(id);
    }

    @Test
    void messageTypesAreCreatedUpdatedFoundAndPaged() {
        // Two types may share the name task: the total of 3 below counts both, so type names need
        // not be unique.
        String id = type("task");
        type("task");
        type("task list");
        MessageType update = new MessageType();
        update.setId(id);
        update.setName("review");
        // The update object carries only the id and a new name; the reads below show the name
        // changed under the same id.
        messageTypeService.updateMessageType(update);

        assertThat(messageTypeService.findMessageType(id).getName()).isEqualTo("review");
        assertThat(messageTypeService.findOne(id).getName()).isEqualTo("review");
        assertThat(messageTypeService.findList(List.of(id))).extracting(MessageType::getName).containsExactly("review");
        assertThat(messageTypeService.findAllMessageType()).hasSize(3);
        MessageTypeQuery query = new MessageTypeQuery();
        query.setName("review");
        assertThat(messageTypeService.findMessageTypeList(query)).extracting(MessageType::getId).containsExactly(id);
        // Name filtering for types is exact: with names review, task and task list, the query task
        // pages back only task, not task list.
        query.setName("task");
        assertThat(messageTypeService.findMessageTypePage(query).getDataList()).extracting(MessageType::getName)
                .containsExactly("task");
    }

    @Test
    void deletingATypeDeletesItsTemplatesAndNoOther() {
        String task = type("task");
        String review = type("review");
        // Templates are made for send type ids site and email without those send types being
        // created, so template creation here does not depend on them existing.
        template(task, "site", "t", "c", null);
        template(task, "email", "t", "c", null);
        String kept = template(review, "site", "t", "c", null);

        // Deleting the type must also remove its two templates; the list afterwards holds only the
        // template of review, so no other template goes with them.
        messageTypeService.deleteMessageType(task);

        assertThat(messageTypeService.findMessageType(task)).isNull();
        assertThat(messageTemplateService.findAllMessageTemplate()).extracting(MessageTemplate::getId).containsExactly(kept);
    }

    @Test
    void sendTypesKeepTheirIdAndAreFoundByPartOfTheName() {
        // Send types take readable ids, and their names are matched below by a single character.
        sendType("site", "站内信");
        sendType("email", "邮件提醒");
        MessageSendType update = new MessageSendType();
        update.setId("email");
        update.setName("邮件");
        messageSendTypeService.updateMessageSendType(update);

        assertThat(messageSendTypeService.findMessageSendType("email").getName()).isEqualTo("邮件");
        assertThat(messageSendTypeService.findOne("site").getName()).isEqualTo("站内信");
        assertThat(messageSendTypeService.findList(List.of("site", "email"))).hasSize(2);
        assertThat(messageSendTypeService.findAllMessageSendType()).hasSize(2);
        MessageSendTypeQuery query = new MessageSendTypeQuery();
        // Send type names match by part: 内 is inside 站内信 but in neither 邮件 nor the former 邮件提醒, so
        // only site is found, both in the list and in the page total of 1.
        query.setName("内");
        assertThat(messageSendTypeService.findMessageSendTypeList(query)).extracting(MessageSendType::getId)
                .containsExactly("site");
        assertThat(messageSendTypeService.findMessageSendTypePage(query).getTotalRecord()).isEqualTo(1);

        messageSendTypeService.deleteMessageSendType("site");
        // After deletion findOne gives null rather than throwing.
        assertThat(messageSendTypeService.findOne("site")).isNull();
    }

    @Test
    void templatesAreFoundWithTheirTypeAndSendTypeJoined() {
        sendType("site", "站内信");
        String task = type("task");
        String id = template(task, "site", "Hi ${name}", "c", "/t");

        // findOne returns the template with only the type's id filled in and its name null,
        // whereas findMessageTemplate joins the type and send type rows and fills in their names.
        MessageTemplate plain = messageTemplateService.findOne(id);
        assertThat(plain.getMsgType().getId()).isEqualTo(task);
        assertThat(plain.getMsgType().getName()).isNull();
        MessageTemplate joined = messageTemplateService.findMessageTemplate(id);
        assertThat(joined.getMsgType().getName()).isEqualTo("task");
        assertThat(joined.getMsgSendType().getName()).isEqualTo("站内信");

        // The joined object is fed straight back to update, so update has to accept a template
        // carrying the nested type and send type; only the title is checked to change.
        joined.setTitle("Hello");
        messageTemplateService.updateMessageTemplate(joined);
        assertThat(messageTemplateService.findList(List.of(id))).extracting(MessageTemplate::getTitle).containsExactly("Hello");

        messageTemplateService.deleteMessageTemplate(id);
        assertThat(messageTemplateService.findMessageTemplate(id)).isNull();
    }

    @Test
    void templateListAndPageFilterOnTypeAndSendTypeWithPageFigures() {
        String task = type("task");
        String other = type("other");
        // Five templates match both filters, one differs only by send type and one only by type,
        // so the result of 5 shows each filter is applied.
        for (int i = 0; i < 5; i++) {
            template(task, "site", "t" + i, "c", null);
        }
        template(task, "email", "mail", "c", null);
        template(other, "site", "other", "c", null);

        MessageTemplateQuery query = new MessageTemplateQuery();
        query.setMsgTypeId(task);
        query.setMsgSendTypeId("site");
        assertThat(messageTemplateService.findMessageTemplateList(query)).hasSize(5);
        // Page 3 of size 2 over 5 rows: totalPage is ceil(5 / 2) = 3 and the offset is (3 - 1) * 2
        // = 4, so only the fifth row is on it.
        Page page = new Page();
        page.setPageSize(2);
        page.setCurrentPage(3);
        query.setPageParam(page);
        Pagination<MessageTemplate> third = messageTemplateService.findMessageTemplatePage(query);

        assertThat(third.getTotalRecord()).isEqualTo(5);
        assertThat(third.getTotalPage()).isEqualTo(3);
        // containsExactly t4 also relies on the rows coming back in the order they were created,
        // t0 to t4.
        assertThat(third.getDataList()).extracting(MessageTemplate::getTitle).containsExactly("t4");
    }
}
