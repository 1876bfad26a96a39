/*
 * Tests the services for stored messages, dispatch items and message receivers. The helpers
 * message, item and receiver each build one record with the fields later filters read and return
 * the new id. Each item title is its receiver id followed by its status, so "u10" is u1 with
 * status 0, and the ordering and filter checks compare these titles. The tests cover lookups with
 * and without the joined type name, the application and bgroup rules, field filters, sort order
 * and paging.
 */
package io.wellazo.message.message;

import static org.assertj.core.api.Assertions.assertThat;

import io.wellazo.core.order.OrderBuilders;
import io.wellazo.core.page.Page;
import io.wellazo.core.page.Pagination;
import io.wellazo.message.MessageTestBase;
import io.wellazo.message.message.model.Message;
import io.wellazo.message.message.model.MessageItem;
import io.wellazo.message.message.model.MessageItemQuery;
import io.wellazo.message.message.model.MessageQuery;
import io.wellazo.message.message.model.MessageReceiver;
import io.wellazo.message.message.model.MessageReceiverQuery;
import io.wellazo.message.message.service.MessageItemService;
import io.wellazo.message.message.service.MessageReceiverService;
import io.wellazo.message.message.service.MessageService;
import io.wellazo.message.setting.model.MessageType;
import io.wellazo.user.user.model.User;

import java.util.Date;
import java.util.List;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class MessageRecordsTest extends MessageTestBase {

    @Autowired
    MessageService messageService;

    @Autowired
    MessageItemService messageItemService;

    @Autowired
    MessageReceiverService messageReceiverService;

    /**
     * Every message gets send type "site"; only the type id and the application vary between
     * calls.
     */
    private String message(String typeId, String application) {
        Message message = new Message();
        message.setMessageType(new MessageType());
        message.getMessageType().setId(typeId);
        message.setMessageSendTypeId("site");
        message.setApplication(application);
        return messageService.createMessage(message);
    }

    /**
     * The sendType string is stored both as the message type id and as the send type. The title is
     * receiver plus status, for example "u2" and 1 give "u21". The data is a fixed JSON string and
     * the send time is the current time.
     */
    private String item(String messageId, String sendType, String receiver, String email, int status, String bgroup) {
        MessageItem item = new MessageItem();
        item.setMessage(new Message());
        item.getMessage().setId(messageId);
        item.setMessageType(new MessageType());
        item.getMessageType().setId(sendType);
        item.setSendType(sendType);
        item.setReceiver(new User());
        item.getReceiver().setId(receiver);
        item.setReceiverEmail(email);
        item.setTitle(receiver + status);
        item.setData("{\"n\":1}");
        item.setBgroup(bgroup);
        item.setStatus(status);
        item.setSendTime(new Date());
        return messageItemService.createMessageDispatchItem(item);
    }

    private String receiver(String messageId, String userId, String bgroup) {
        MessageReceiver receiver = new MessageReceiver();
        receiver.setMessageId(messageId);
        receiver.setUserId(userId);
        receiver.setEmail(userId + "@example.com");
        receiver.setBgroup(bgroup);
        return messageReceiverService.createMessageReceiver(receiver);
    }

    @Test
    void messagesAreStoredFoundWithTheirTypeAndDeleted() {
        // Both messages share one type named task, so the name joins can be checked against it.
        String type = type("task");
        String id = message(type, "eas");
        String other = message(type, "kanass");

        // findOne leaves the type name null and fills only its id, while findMessage returns the
        // name "task" from the type.
        assertThat(messageService.findOne(id).getMessageType().getName()).isNull();
        assertThat(messageService.findMessage(id).getMessageType().getName()).isEqualTo("task");
        assertThat(messageService.findList(List.of(id, other))).hasSize(2);
        // findAllMessage also fills the type name of each message.
        assertThat(messageService.findAllMessage()).extracting(message -> message.getMessageType().getName())
                .containsExactly("task", "task");
        messageService.deleteMessage(other);
        assertThat(messageService.findOne(other)).isNull();
    }

    @Test
    void theApplicationOfAQuerySelectsEasAndThatApplicationOrAllEight() {
        // Five messages, one per application.
        for (String application : new String[]{"eas", "kanass", "xpack", "teston", "other"}) {
            message("t", application);
        }
        MessageQuery query = new MessageQuery();
        // Each pair is a query application and the applications expected back. "eas" gives eas,
        // "kanass" gives eas and kanass, and an empty or unknown value gives eas, kanass, teston
        // and xpack; "other" is never returned.
        for (String[] rule : new String[][]{{"eas", "eas"}, {"kanass", "eas,kanass"}, {"", "eas,kanass,teston,xpack"},
                {"nope", "eas,kanass,teston,xpack"}}) {
            query.setApplication(rule[0]);
            assertThat(messageService.findMessageList(query)).extracting(Message::getApplication)
                    .containsExactlyInAnyOrder(rule[1].split(","));
        }
        // With "xpack" the filter matches the eas and xpack messages, 2 records. At a page size of
        // 1 that makes 2 pages with one record on the first.
        query.setApplication("xpack");
        Page page = new Page();
        page.setPageSize(1);
        query.setPageParam(page);
        Pagination<Message> first = messageService.findMessagePage(query);
        assertThat(first.getTotalRecord()).isEqualTo(2);
        assertThat(first.getTotalPage()).isEqualTo(2);
        assertThat(first.getDataList()).hasSize(1);
    }

    @Test
    void itemsAreStoredUpdatedAndFoundWithTheirMessageAndReceiverFromTheDirectory() throws Exception {
        user("u1", "Ann", "ann@example.com");
        String messageId = message("t", "eas");
        String id = item(messageId, "site", "u1", "ann@work.example.com", 0, "eas");

        // The lookup joins the message, so its application is filled, and the receiver's name and
        // email come from the directory. receiverEmail keeps the contact stored on the item.
        MessageItem found = messageItemService.findMessageDispatchItem(id);
        assertThat(found.getMessage().getApplication()).isEqualTo("eas");
        assertThat(found.getReceiver().getName()).isEqualTo("Ann");
        assertThat(found.getReceiver().getEmail()).isEqualTo("ann@example.com");
        assertThat(found.getReceiverEmail()).isEqualTo("ann@work.example.com");
        assertThat(found.getSendTime()).isNotNull();

        // The status goes from 0 to 1, and after the update findAll shows only that item with the
        // new status.
        found.setStatus(1);
        messageItemService.updateMessageDispatchItem(found);
        assertThat(messageItemService.findAllMessageDispatchItem()).extracting(MessageItem::getStatus).containsExactly(1);
        messageItemService.deleteMessageDispatchItem(id);
        assertThat(messageItemService.findAllMessageDispatchItem()).isEmpty();
    }

    @Test
    void itemListAndPageFilterOnEachFieldAndFollowTheQueryOrder() {
        // Four items with titles u10, u21 and u30 on m1 and u11 on m2; u21 is the only kanass item
        // and u30 the only email item.
        String m1 = message("t", "eas");
        String m2 = message("t", "eas");
        item(m1, "site", "u1", null, 0, "eas");
        item(m1, "site", "u2", null, 1, "kanass");
        item(m1, "email", "u3", "c@example.com", 0, "eas");
        item(m2, "site", "u1", null, 1, "eas");
        MessageItemQuery query = new MessageItemQuery();
        // Ascending title order; each filtered query below copies it, so every expected list is in
        // title order.
        query.setOrderParams(OrderBuilders.instance().asc("title").get());
        // Each filter pairs with the expected list at the same index. Send type site gives u10,
        // u11, u21 (u30 is email); message m1 gives u10, u21, u30; status 0 gives u10, u30;
        // receiver u1 gives u10, u11; bgroup "all" gives all four; the contact gives only u30.
        List<Consumer<MessageItemQuery>> filters = List.of(q -> q.setMsgTypeId("site"), q -> q.setMessageId(m1),
                q -> q.setStatus(0), q -> q.setReceiver("u1"), q -> q.setBgroup("all"), q -> q.setReceiverContact("c@example.com"));
        List<List<String>> expected = List.of(List.of("u10", "u11", "u21"), List.of("u10", "u21", "u30"), List.of("u10", "u30"),
                List.of("u10", "u11"), List.of("u10", "u11", "u21", "u30"), List.of("u30"));
        for (int i = 0; i < filters.size(); i++) {
            // A fresh query each pass keeps one filter from carrying into the next.
            MessageItemQuery filtered = new MessageItemQuery();
            filtered.setOrderParams(query.getOrderParams());
            filters.get(i).accept(filtered);
            assertThat(messageItemService.findMessageDispatchItemList(filtered)).extracting(MessageItem::getTitle)
                    .containsExactlyElementsOf(expected.get(i));
        }
        // Here bgroup kanass returns only u21, without the eas items.
        query.setBgroup("kanass");
        assertThat(messageItemService.findMessageDispatchItemList(query)).extracting(MessageItem::getTitle).containsExactly("u21");

        query.setBgroup(null);
        // In descending order the titles are u30, u21, u11, u10. Page 2 at size 3 holds only u10,
        // with 4 records over 2 pages.
        query.setOrderParams(OrderBuilders.instance().desc("title").get());
        Page page = new Page();
        page.setPageSize(3);
        page.setCurrentPage(2);
        query.setPageParam(page);
        Pagination<MessageItem> second = messageItemService.findMessageDispatchItemPage(query);
        assertThat(second.getTotalRecord()).isEqualTo(4);
        assertThat(second.getTotalPage()).isEqualTo(2);
        assertThat(second.getDataList()).extracting(MessageItem::getTitle).containsExactly("u10");
    }

    @Test
    void receiversAreStoredAndListedByMessageAndBgroupSet() {
        // Three receivers for m1 with bgroups eas, kanass and xcode, and one for m2.
        String id = receiver("m1", "u1", "eas");
        receiver("m1", "u2", "kanass");
        receiver("m1", "u3", "xcode");
        receiver("m2", "u4", "eas");
        // The receiver is reloaded by id, given a new email and updated, and the new email is read
        // back.
        MessageReceiver update = messageReceiverService.findMessageReceiver(id);
        update.setEmail("ann@example.com");
        messageReceiverService.updateMessageReceiver(update);

        assertThat(messageReceiverService.findMessageReceiver(id).getEmail()).isEqualTo("ann@example.com");
        assertThat(messageReceiverService.findAllMessageReceiver()).hasSize(4);
        MessageReceiverQuery query = new MessageReceiverQuery();
        query.setMessageId("m1");
        // Listing m1 returns u1 and u2 in that order; the xcode receiver u3 is not included.
        assertThat(messageReceiverService.findMessageReceiverList(query)).extracting(MessageReceiver::getUserId)
                .containsExactly("u1", "u2");
        query.setBgroup("eas");
        // Adding bgroup eas to the m1 query leaves only u1 on the page.
        assertThat(messageReceiverService.findMessageReceiverPage(query).getDataList()).extracting(MessageReceiver::getUserId)
                .containsExactly("u1");
        messageReceiverService.deleteMessageReceiver(id);
        assertThat(messageReceiverService.findMessageReceiver(id)).isNull();
    }
}
