/*
 * Manages message notices along with the link records that tie each notice to organisations, users
 * and system roles. The notice itself goes through MessageNoticeDao, while each link is written by
 * its own link service, so a create is one notice insert followed by one link insert per target
 * id. Updates and deletes look up every user, organisation and system-role link of the notice and
 * remove them one by one; an update then rebuilds them from the submitted lists. Reads load
 * entities from the DAO and run JoinTemplate before or after mapping them to MessageNotice.
 */
package io.wellazo.message.message.service;

import io.wellazo.beans.BeanMapper;
import io.wellazo.core.page.Pagination;
import io.wellazo.core.page.PaginationBuilder;
import io.wellazo.join.JoinTemplate;
import io.wellazo.message.message.dao.MessageNoticeDao;
import io.wellazo.message.message.entity.MessageNoticeEntity;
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
import io.wellazo.privilege.role.model.Role;
import io.wellazo.rpc.annotation.Exporter;
import io.wellazo.user.orga.model.Orga;
import io.wellazo.user.user.model.User;
import io.wellazo.user.usergroup.modal.UserGroup;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 消息记录接口
 */
@Service
@Exporter
public class MessageNoticeServiceImpl implements MessageNoticeService {

    @Autowired
    JoinTemplate joinTemplate;
    @Autowired
    MessageNoticeDao messageNoticeDao;

    /**
     * Link services are called once per link, so a notice with many targets makes as many create
     * or delete calls as it has links.
     */
    @Autowired
    MessageNoticeConnectUserService messageNoticeConnectUserService;

    @Autowired
    private MessageNoticeConnectUserGroupService messageNoticeConnectUserGroupService;

    @Autowired
    private MessageNoticeConnectOrgaService messageNoticeConnectOrgaService;

    @Autowired
    private MessageNoticeConnectRoleService messageNoticeConnectRoleService;

    @Override
    public String createMessageNotice(MessageNoticeCreate messageNotice) {
        // The create model is mapped onto the entity for the notice row; the target lists are read
        // from the create model below, not from the entity.
        MessageNoticeEntity messageNoticeEntity = BeanMapper.map(messageNotice, MessageNoticeEntity.class);

        // 创建消息
        String noticeId = messageNoticeDao.createMessageNotice(messageNoticeEntity);

        // All three NoticeAdd values and their id lists must be non-null, since getId().size() is
        // called on each directly.
        NoticeAdd orgas = messageNotice.getOrgas();
        NoticeAdd users = messageNotice.getUsers();
        NoticeAdd systemRole = messageNotice.getSystemRole();

        // With orgas ids ["o1","o2"] this makes two organisation links, both pointing at noticeId;
        // an empty list skips the loop.
        if (orgas.getId().size() > 0){
            for (String id : orgas.getId()) {
                // 创建消息，组织的关系
                createMessageNoticeConnectOrga(noticeId, id);
            }
        }

        if (users.getId().size() > 0) {
            for (String id : users.getId()) {
                // 创建消息，用户的关系
                createMessageNoticeConnectUser(noticeId, id);
            }
        }

        if (systemRole.getId().size() > 0) {
            for (String id : systemRole.getId()) {
                // 创建消息，系统角色的关系
                createMessageNoticeConnectRole(noticeId, id);
            }
        }

        // Returns the notice id, not any link id.
        return noticeId;
    }

    @Override
    public void updateMessageNotice(MessageNoticeCreate messageNotice) {
        MessageNoticeEntity messageNoticeEntity = BeanMapper.map(messageNotice, MessageNoticeEntity.class);
        // The notice row is updated first; the links are then rebuilt using the id carried on the
        // submitted model, which must therefore be set.
        messageNoticeDao.updateMessageNotice(messageNoticeEntity);

        String noticeId = messageNotice.getId();

        // 删除消息的用户关系
        deleteMessageNoticeConnectUser(noticeId);
        // 删除消息的组织关系
        deleteMessageNoticeConnectOrga(noticeId);
        // 删除消息的系统角色关系
        deleteMessageNoticeConnectRole(noticeId);

        // Links are replaced rather than merged: every existing user, organisation and system-role
        // link was removed just above, so the submitted lists become the full set and any id left
        // out of a list loses its link.
        NoticeAdd orgas = messageNotice.getOrgas();
        NoticeAdd users = messageNotice.getUsers();
        NoticeAdd systemRole = messageNotice.getSystemRole();

        // Same non-null requirement and per-id loop as in create; duplicate ids in a list produce
        // duplicate link records.
        if (orgas.getId().size() > 0){
            for (String id : orgas.getId()) {
                // 创建消息，组织的关系
                createMessageNoticeConnectOrga(noticeId, id);
            }
        }

        if (users.getId().size() > 0) {
            for (String id : users.getId()) {
                // 创建消息，用户的关系
                createMessageNoticeConnectUser(noticeId, id);
            }
        }

        if (systemRole.getId().size() > 0) {
            for (String id : systemRole.getId()) {
                // 创建消息，系统角色的关系
                createMessageNoticeConnectRole(noticeId, id);
            }
        }

    }

    @Override
    public void deleteMessageNotice(String id) {
        // Removes the notice row, then its user, organisation and system-role links, each found by
        // the same notice id.
        messageNoticeDao.deleteMessage(id);

        // 删除消息的用户关系
        deleteMessageNoticeConnectUser(id);
        // 删除消息的组织关系
        deleteMessageNoticeConnectOrga(id);
        // 删除消息的系统角色关系
        deleteMessageNoticeConnectRole(id);

    }

    @Override
    public MessageNotice findOne(String id) {
        MessageNoticeEntity one = messageNoticeDao.findOne(id);
        // The join runs on the entity before mapping, the reverse of findMessageNoticePage, which
        // joins the mapped models.
        joinTemplate.joinQuery(one);
        return BeanMapper.map(one, MessageNotice.class);
    }

    public List<MessageNotice> findList(List<String> idList) {
        List<MessageNoticeEntity> list = messageNoticeDao.findList(idList);
        // Batch lookup by ids, joined before mapping in the same order as findOne.
        joinTemplate.joinQuery(list);
        return BeanMapper.mapList(list, MessageNotice.class);
    }

    @Override
    public List<MessageNotice> findMessageNoticeList(MessageNoticeQuery messageNoticeQuery) {
        // Filtered list: join on the entities, then map, as in findOne.
        List<MessageNoticeEntity> messageNoticeList = messageNoticeDao.findMessageNoticeList(messageNoticeQuery);
        joinTemplate.joinQuery(messageNoticeList);
        return BeanMapper.mapList(messageNoticeList, MessageNotice.class);
    }

    @Override
    public Pagination<MessageNotice> findMessageNoticePage(MessageNoticeQuery messageNoticeQuery) {
        Pagination<MessageNoticeEntity> messageNoticePage = messageNoticeDao.findMessageNoticePage(messageNoticeQuery);
        // Only the page's data list is mapped; the paging fields stay on the entity page and are
        // joined with the mapped list by PaginationBuilder.
        List<MessageNotice> messageNoticeList = BeanMapper.mapList(messageNoticePage.getDataList(), MessageNotice.class);
        // Here the join runs on the models after mapping.
        joinTemplate.joinQuery(messageNoticeList);
        return PaginationBuilder.build(messageNoticePage,messageNoticeList);
    }

    /**
     * 消息与用户的关系
     * @param messageNoticeId
     * @param userId
     */
    private void createMessageNoticeConnectUser(String messageNoticeId, String userId) {
        // The notice and user are bare objects holding only their ids; nothing is loaded before
        // the link is saved.
        MessageNoticeConnectUser messageNoticeConnectUser = new MessageNoticeConnectUser();

        MessageNotice messageNotice = new MessageNotice();
        messageNotice.setId(messageNoticeId);

        messageNoticeConnectUser.setMessageNotice(messageNotice);

        User user = new User();
        user.setId(userId);
        messageNoticeConnectUser.setUser(user);

        messageNoticeConnectUserService.createMessageNoticeConnectUser(messageNoticeConnectUser);
    }

    /**
     * 消息与用户组的关系
     * @param messageNoticeId
     * @param userGroupId
     */
    private void createMessageNoticeConnectUserGroup(String messageNoticeId, String userGroupId) {
        // Built like the user link, but stored through the user-group link service.
        MessageNoticeConnectUserGroup messageNoticeConnectUserGroup = new MessageNoticeConnectUserGroup();

        MessageNotice messageNotice = new MessageNotice();
        messageNotice.setId(messageNoticeId);

        messageNoticeConnectUserGroup.setMessageNotice(messageNotice);

        UserGroup userGroup = new UserGroup();
        userGroup.setId(userGroupId);
        messageNoticeConnectUserGroup.setUserGroup(userGroup);

        messageNoticeConnectUserGroupService.createMessageNoticeConnectUserGroup(messageNoticeConnectUserGroup);
    }

    /**
     * 消息与组织的关系
     * @param messageNoticeId
     * @param orgaId
     */
    private void createMessageNoticeConnectOrga(String messageNoticeId, String orgaId) {
        // The organisation link uses the same bare-object pattern as the other links.
        MessageNoticeConnectOrga messageNoticeConnectOrga = new MessageNoticeConnectOrga();

        MessageNotice messageNotice = new MessageNotice();
        messageNotice.setId(messageNoticeId);

        messageNoticeConnectOrga.setMessageNotice(messageNotice);

        Orga orga = new Orga();
        // Orga receives its key through setOrgaId, whereas User, UserGroup and Role use setId.
        orga.setOrgaId(orgaId);
        messageNoticeConnectOrga.setOrga(orga);

        messageNoticeConnectOrgaService.createMessageNoticeConnectOrga(messageNoticeConnectOrga);
    }

    /**
     * 消息与系统角色的关系
     * @param messageNoticeId
     * @param roleId
     */
    private void createMessageNoticeConnectRole(String messageNoticeId, String roleId) {
        MessageNoticeConnectRole messageNoticeConnectRole = new MessageNoticeConnectRole();

        MessageNotice messageNotice = new MessageNotice();
        messageNotice.setId(messageNoticeId);

        messageNoticeConnectRole.setMessageNotice(messageNotice);

        Role role = new Role();
        // The role carries only its id, just as the notice does above.
        role.setId(roleId);

        messageNoticeConnectRole.setRole(role);

        messageNoticeConnectRoleService.createMessageNoticeConnectRole(messageNoticeConnectRole);
    }

    /**
     * 删除消息与用户的关系
     */
    private void deleteMessageNoticeConnectUser(String messageNoticeId) {
        // Finds every user link of the notice, then deletes each by its own id, one call per link;
        // with no links the loop does nothing. The lookup also runs the join in
        // findMessageNoticeConnectUserList, though only the ids are used here.
        MessageNoticeConnectUserQuery messageNoticeConnectUserQuery = new MessageNoticeConnectUserQuery();
        messageNoticeConnectUserQuery.setMessageNoticeId(messageNoticeId);
        List<MessageNoticeConnectUser> messageNoticeConnectUserList = messageNoticeConnectUserService.findMessageNoticeConnectUserList(messageNoticeConnectUserQuery);
        for (MessageNoticeConnectUser messageNoticeConnectUser : messageNoticeConnectUserList) {
            String id = messageNoticeConnectUser.getId();
            messageNoticeConnectUserService.deleteMessageNoticeConnectUser(id);
        }
    }

    /**
     * 删除消息与用户组的关系
     */
    private void deleteMessageNoticeConnectUserGroup(String messageNoticeId) {
        // Same find-then-delete pattern, applied to user-group links.
        MessageNoticeConnectUserGroupQuery messageNoticeConnectUserGroupQuery = new MessageNoticeConnectUserGroupQuery();
        messageNoticeConnectUserGroupQuery.setMessageNoticeId(messageNoticeId);
        List<MessageNoticeConnectUserGroup> messageNoticeConnectUserGroupList = messageNoticeConnectUserGroupService.findMessageNoticeConnectUserGroupList(messageNoticeConnectUserGroupQuery);
        for (MessageNoticeConnectUserGroup messageNoticeConnectUserGroup : messageNoticeConnectUserGroupList) {
            String id = messageNoticeConnectUserGroup.getId();
            messageNoticeConnectUserGroupService.deleteMessageNoticeConnectUserGroup(id);
        }
    }

    /**
     * 删除消息与组织的关系
     */
    private void deleteMessageNoticeConnectOrga(String messageNoticeId) {
        // Finds the organisation links of the notice and deletes them one at a time.
        MessageNoticeConnectOrgaQuery messageNoticeConnectOrgaQuery = new MessageNoticeConnectOrgaQuery();
        messageNoticeConnectOrgaQuery.setMessageNoticeId(messageNoticeId);
        List<MessageNoticeConnectOrga> messageNoticeConnectOrgaList = messageNoticeConnectOrgaService.findMessageNoticeConnectOrgaList(messageNoticeConnectOrgaQuery);
        for (MessageNoticeConnectOrga messageNoticeConnectOrga : messageNoticeConnectOrgaList) {
            String id = messageNoticeConnectOrga.getId();
            messageNoticeConnectOrgaService.deleteMessageNoticeConnectOrga(id);
        }
    }

    /**
     * 删除消息与系统角色的关系
     */
    private void deleteMessageNoticeConnectRole(String messageNoticeId) {
        // Finds the system-role links of the notice and deletes them one at a time.
        MessageNoticeConnectRoleQuery messageNoticeConnectRoleQuery = new MessageNoticeConnectRoleQuery();
        messageNoticeConnectRoleQuery.setMessageNoticeId(messageNoticeId);
        List<MessageNoticeConnectRole> messageNoticeConnectRoleList = messageNoticeConnectRoleService.findMessageNoticeConnectRoleList(messageNoticeConnectRoleQuery);
        for (MessageNoticeConnectRole messageNoticeConnectRole : messageNoticeConnectRoleList) {
            String id = messageNoticeConnectRole.getId();
            messageNoticeConnectRoleService.deleteMessageNoticeConnectRole(id);
        }
    }

}
