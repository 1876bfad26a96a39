/* Stand-in for the platform user directory (not served by any registry): read from its own tables. */
package io.wellazo.user.usergroup.service;

import io.wellazo.user.user.service.UserService;
import io.wellazo.user.usergroup.modal.UserGroupUser;
import io.wellazo.user.usergroup.modal.UserGroupUserQuery;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class UserGroupUserService {

    @Autowired
    JdbcTemplate jdbcTemplate;

    public List<UserGroupUser> findUserGroupUserList(UserGroupUserQuery userGroupUserQuery) {
        return jdbcTemplate.query("SELECT u.* FROM pcs_usergroup_user gu JOIN pcs_user u ON u.id = gu.user_id"
                + " WHERE gu.group_id = ?", UserService.USER, userGroupUserQuery.getGroupId()).stream().map(user -> {
                    UserGroupUser userGroupUser = new UserGroupUser();
                    userGroupUser.setUser(user);
                    return userGroupUser;
                }).collect(Collectors.toList());
    }
}
