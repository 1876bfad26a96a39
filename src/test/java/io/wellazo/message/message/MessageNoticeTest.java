/*
 * Exercises the notice service and its four link services (user, orga, role, user group) against
 * the test database from MessageTestBase. A notice is built by the static helper notice from id
 * lists made by ids; SendMessageNoticeTest imports both helpers. Creating a notice writes one link
 * row per listed user, role and orga id, updating replaces those rows, and deleting removes the
 * notice with its links. Listing tests cover the type, message type, send type and bgroup filters.
 * The link services are also driven on their own, with bare notice ids for which no notice row is
 * created.
 */
package io.wellazo.message.message;

import static org.assertj.core.api.Assertions.assertThat;

import io.wellazo.message.MessageTestBase;
import io.wellazo.message.message.model.MessageNotice;
import io.wellazo.message.message.model.MessageNoticeConnectOrga;
import io.wellazo.message.message.model.MessageNoticeConnectOrgaQuery;
import io.wellazo.message.message.model.MessageNoticeConnectRole;
import io.wellazo.message.message.model.MessageNoticeConnectRoleQuery;
import io.wellazo.message.message.model.MessageNoticeConnectUser;
import io.wellazo.message.message.model.MessageNoticeConnectUserGroup;
import io.wellazo.message.message.model.MessageNoticeConnectUserGroupQuery;
import io.wellazo.message.message.model.MessageNoticeConnectUserQuery;
import io.wellazo.message.message.model.MessageNoticeCreate;
import io.wellazo.message.message.model.MessageNoticeQuery;
import io.wellazo.message.message.model.NoticeAdd;
import io.wellazo.message.message.service.MessageNoticeConnectOrgaService;
import io.wellazo.message.message.service.MessageNoticeConnectRoleService;
import io.wellazo.message.message.service.MessageNoticeConnectUserGroupService;
import io.wellazo.message.message.service.MessageNoticeConnectUserService;
import io.wellazo.message.message.service.MessageNoticeService;
import io.wellazo.message.setting.model.MessageType;
import io.wellazo.privilege.role.model.Role;
import io.wellazo.user.orga.model.Orga;
import io.wellazo.user.user.model.User;
import io.wellazo.user.usergroup.modal.UserGroup;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class MessageNoticeTest extends MessageTestBase {

    @Autowired
    MessageNoticeService messageNoticeService;

    @Autowired
    MessageNoticeConnectUserService userLinks;

    @Autowired
    MessageNoticeConnectOrgaService orgaLinks;

    @Autowired
    MessageNoticeConnectRoleService roleLinks;

    @Autowired
    MessageNoticeConnectUserGroupService groupLinks;

    /**
     * Wraps the given ids in a NoticeAdd; with no arguments the list is empty, which the tests use
     * for "no links of this kind". List.of gives an unmodifiable list and rejects null ids.
     */
    static NoticeAdd ids(String... ids) {
        NoticeAdd add = new NoticeAdd();
        add.setId(List.of(ids));
        return add;
    }

    /**
     * The message type carries only its id, and type is fixed at 1, the value the listing test
     * filters on. sendTypes is a comma-separated string such as "site,email". Users, roles and
     * orgas are set through setUsers, setSystemRole and setOrgas.
     */
    static MessageNoticeCreate notice(String typeId, String bgroup, String sendTypes, NoticeAdd users, NoticeAdd roles, NoticeAdd orgas) {
        MessageNoticeCreate create = new MessageNoticeCreate();
        create.setMessageType(new MessageType());
        create.getMessageType().setId(typeId);
        create.setType(1);
        create.setBgroup(bgroup);
        create.setMessageSendTypeId(sendTypes);
        create.setUsers(users);
        create.setSystemRole(roles);
        create.setOrgas(orgas);
        return create;
    }

    /**
     * A notice holding only an id, used as the owner reference on link rows; ids such as "n1" have
     * no notice row behind them.
     */
    private MessageNotice link(String id) {
        MessageNotice notice = new MessageNotice();
        notice.setId(id);
        return notice;
    }

    /**
     * Reads the user links of one notice through the service's query listing, so results come back
     * as the service builds them.
     */
    private List<MessageNoticeConnectUser> usersOf(String noticeId) {
        MessageNoticeConnectUserQuery query = new MessageNoticeConnectUserQuery();
        query.setMessageNoticeId(noticeId);
        return userLinks.findMessageNoticeConnectUserList(query);
    }

    @Test
    void createWritesTheNoticeAndOneLinkPerId() {
        // Two users, one role and three orgas give 2, 1 and 3 link rows. The counts cover whole
        // tables, so they hold only while the tables start each test empty.
        String id = messageNoticeService.createMessageNotice(
                notice("t1", "eas", "site,email", ids("u1", "u2"), ids("r1"), ids("o1", "o2", "o3")));

        // The stored notice comes back with its message type id and the full send type string
        // unchanged.
        MessageNotice notice = messageNoticeService.findOne(id);
        assertThat(notice.getMessageType().getId()).isEqualTo("t1");
        assertThat(notice.getMessageSendTypeId()).isEqualTo("site,email");
        assertThat(count("pcs_mec_message_notice_connect_user")).isEqualTo(2);
        assertThat(count("pcs_mec_message_notice_connect_role")).isEqualTo(1);
        assertThat(count("pcs_mec_message_notice_connect_orga")).isEqualTo(3);
    }

    @Test
    void updateReplacesTheLinksAndDeleteRemovesThem() {
        MessageNoticeCreate create = notice("t1", "eas", "site", ids("u1"), ids("r1"), ids("o1"));
        String id = messageNoticeService.createMessageNotice(create);
        // The create object is reused for the update, so the id returned by create must be set on
        // it first; the users change to u2 and u3 and both other lists become empty.
        create.setId(id);
        create.setBgroup("kanass");
        create.setUsers(ids("u2", "u3"));
        create.setSystemRole(ids());
        create.setOrgas(ids());

        messageNoticeService.updateMessageNotice(create);
        assertThat(messageNoticeService.findOne(id).getBgroup()).isEqualTo("kanass");
        // Only u2 and u3 remain, so the update dropped the u1 link instead of adding to it; the
        // empty role and orga lists leave both of those tables empty.
        assertThat(usersOf(id)).extracting(link -> link.getUser().getId()).containsExactlyInAnyOrder("u2", "u3");
        assertThat(count("pcs_mec_message_notice_connect_role") + count("pcs_mec_message_notice_connect_orga")).isZero();

        // Deleting the notice also clears its user links, shown by the user link table dropping to
        // zero rows.
        messageNoticeService.deleteMessageNotice(id);
        assertThat(messageNoticeService.findOne(id)).isNull();
        assertThat(count("pcs_mec_message_notice_connect_user")).isZero();
    }

    @Test
    void noticesAreListedAndPagedByTypeMessageTypeAndSendType() {
        // Both notices are of type 1 and bgroup eas; a uses t1 with site and email, b uses t2 with
        // site only.
        String a = messageNoticeService.createMessageNotice(notice("t1", "eas", "site,email", ids(), ids(), ids()));
        String b = messageNoticeService.createMessageNotice(notice("t2", "eas", "site", ids(), ids(), ids()));

        assertThat(messageNoticeService.findList(List.of(a, b))).hasSize(2);
        MessageNoticeQuery query = new MessageNoticeQuery();
        query.setType(1);
        query.setMessageTypeId("t1");
        // Filtering on message type t1 keeps only a.
        assertThat(messageNoticeService.findMessageNoticeList(query)).extracting(MessageNotice::getId).containsExactly(a);
        query.setMessageTypeId(null);
        // With the message type cleared and send type "site", the list holds only b, not a, whose
        // send types are "site,email".
        query.setMessageSendTypeId("site");
        assertThat(messageNoticeService.findMessageNoticeList(query)).extracting(MessageNotice::getId).containsExactly(b);
        assertThat(messageNoticeService.findMessageNoticePage(query).getTotalRecord()).isEqualTo(2);
    }

    @Test
    void theBgroupOfAQuerySelectsEasAndThatGroupOrAllSix() {
        // One notice per bgroup, all sharing type t1 and send type site.
        for (String bgroup : new String[]{"eas", "kanass", "teamwire", "matflow", "xcode"}) {
            messageNoticeService.createMessageNotice(notice("t1", bgroup, "site", ids(), ids(), ids()));
        }
        MessageNoticeQuery query = new MessageNoticeQuery();
        // Each pair is a query bgroup and the bgroups expected back. "eas" gives only eas,
        // "kanass" gives eas and kanass, and an unknown or empty value gives eas, kanass, matflow
        // and teamwire; the xcode notice is never returned.
        for (String[] rule : new String[][]{{"eas", "eas"}, {"kanass", "eas,kanass"}, {"nope", "eas,kanass,matflow,teamwire"},
                {"", "eas,kanass,matflow,teamwire"}}) {
            query.setBgroup(rule[0]);
            assertThat(messageNoticeService.findMessageNoticeList(query)).extracting(MessageNotice::getBgroup)
                    .containsExactlyInAnyOrder(rule[1].split(","));
        }
    }

    @Test
    void userLinksAreKeptAndListedByNoticeWithTheUserFromTheDirectory() {
        // Directory users whose email the link listing is expected to join in.
        user("u1", "Ann", "ann@example.com");
        user("u2", "Bob", "bob@example.com");
        MessageNoticeConnectUser link = new MessageNoticeConnectUser();
        link.setMessageNotice(link("n1"));
        link.setUser(new User());
        link.getUser().setId("u1");
        // The same link object is stored twice, under n1 and then under n2, so u1 ends up linked
        // to both notices.
        String id = userLinks.createMessageNoticeConnectUser(link);
        link.setMessageNotice(link("n2"));
        userLinks.createMessageNoticeConnectUser(link);

        // The update goes to the first row (back under n1) and switches its user to u2.
        link.setId(id);
        link.setMessageNotice(link("n1"));
        link.getUser().setId("u2");
        userLinks.updateMessageNoticeConnectUser(link);
        assertThat(userLinks.findOne(id).getUser().getId()).isEqualTo("u2");
        assertThat(userLinks.findList(List.of(id))).hasSize(1);
        // The link row stores only the user id, but the listing for n1 returns Bob's email from
        // the user directory.
        assertThat(usersOf("n1")).extracting(found -> found.getUser().getEmail()).containsExactly("bob@example.com");

        userLinks.deleteMessageNoticeConnectUser(id);
        // After the delete, n1 has no user links left; the n2 row is untouched and is not checked.
        assertThat(usersOf("n1")).isEmpty();
    }

    @Test
    void orgaLinksKeepTheOrgaId() {
        // Orga links address the orga through setOrgaId, not setId, and the listing and lookups
        // read that same field back.
        MessageNoticeConnectOrga link = new MessageNoticeConnectOrga();
        link.setMessageNotice(link("n1"));
        link.setOrga(new Orga());
        link.getOrga().setOrgaId("o1");
        String id = orgaLinks.createMessageNoticeConnectOrga(link);
        link.setId(id);
        link.getOrga().setOrgaId("o2");
        // The update switches the stored orga from o1 to o2 on the same row.
        orgaLinks.updateMessageNoticeConnectOrga(link);

        MessageNoticeConnectOrgaQuery query = new MessageNoticeConnectOrgaQuery();
        query.setMessageNoticeId("n1");
        assertThat(orgaLinks.findMessageNoticeConnectOrgaList(query)).extracting(found -> found.getOrga().getOrgaId())
                .containsExactly("o2");
        assertThat(orgaLinks.findOne(id).getOrga().getOrgaId()).isEqualTo("o2");
        assertThat(orgaLinks.findList(List.of(id))).hasSize(1);
        orgaLinks.deleteMessageNoticeConnectOrga(id);
        // Once the link is deleted, findOne returns null.
        assertThat(orgaLinks.findOne(id)).isNull();
    }

    @Test
    void roleAndUserGroupLinksAreListedByTheirOwnNoticeAndTable() {
        // The role link starts on r1 and is updated in place to r2.
        MessageNoticeConnectRole role = new MessageNoticeConnectRole();
        role.setMessageNotice(link("n1"));
        role.setRole(new Role());
        role.getRole().setId("r1");
        String roleId = roleLinks.createMessageNoticeConnectRole(role);
        role.setId(roleId);
        role.getRole().setId("r2");
        roleLinks.updateMessageNoticeConnectRole(role);
        MessageNoticeConnectUserGroup group = new MessageNoticeConnectUserGroup();
        group.setUserGroup(new UserGroup());
        group.getUserGroup().setId("g1");
        // The same group object is stored once per notice, giving g1 links under both n1 and n2.
        for (String notice : new String[]{"n1", "n2"}) {
            group.setMessageNotice(link(notice));
            groupLinks.createMessageNoticeConnectUserGroup(group);
        }
        // A user link under n1 sits in its own table, so the role and group listings for n1 below
        // must not include it.
        MessageNoticeConnectUser user = new MessageNoticeConnectUser();
        user.setMessageNotice(link("n1"));
        user.setUser(new User());
        user.getUser().setId("u1");
        userLinks.createMessageNoticeConnectUser(user);

        MessageNoticeConnectRoleQuery roleQuery = new MessageNoticeConnectRoleQuery();
        roleQuery.setMessageNoticeId("n1");
        assertThat(roleLinks.findMessageNoticeConnectRoleList(roleQuery)).extracting(found -> found.getRole().getId())
                .containsExactly("r2");
        assertThat(roleLinks.findList(List.of(roleId))).hasSize(1);
        MessageNoticeConnectUserGroupQuery groupQuery = new MessageNoticeConnectUserGroupQuery();
        groupQuery.setMessageNoticeId("n1");
        List<MessageNoticeConnectUserGroup> groups = groupLinks.findMessageNoticeConnectUserGroupList(groupQuery);
        // The group listing for n1 returns only its own g1 link, not the one under n2.
        assertThat(groups).extracting(found -> found.getUserGroup().getId()).containsExactly("g1");

        // The group link is reloaded by its id, moved to g2 and updated, and findList then shows
        // g2.
        MessageNoticeConnectUserGroup found = groupLinks.findOne(groups.get(0).getId());
        found.getUserGroup().setId("g2");
        groupLinks.updateMessageNoticeConnectUserGroup(found);
        assertThat(groupLinks.findList(List.of(found.getId()))).extracting(g -> g.getUserGroup().getId()).containsExactly("g2");
        groupLinks.deleteMessageNoticeConnectUserGroup(found.getId());
        roleLinks.deleteMessageNoticeConnectRole(roleId);
        // With the n1 group link deleted, the n1 listing is empty, and the deleted role link can
        // no longer be found.
        assertThat(groupLinks.findMessageNoticeConnectUserGroupList(groupQuery)).isEmpty();
        assertThat(roleLinks.findOne(roleId)).isNull();
    }
}
