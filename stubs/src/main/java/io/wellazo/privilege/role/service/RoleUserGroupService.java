/* Stand-in for the platform user directory (not served by any registry): read from its own tables. */
package io.wellazo.privilege.role.service;

import io.wellazo.privilege.role.model.RoleUserGroup;
import io.wellazo.privilege.role.model.RoleUserGroupQuery;
import io.wellazo.user.usergroup.modal.UserGroup;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class RoleUserGroupService {

    @Autowired
    JdbcTemplate jdbcTemplate;

    public List<RoleUserGroup> findRoleUserGroupList(RoleUserGroupQuery roleUserGroupQuery) {
        return jdbcTemplate.query("SELECT group_id FROM pcs_role_usergroup WHERE role_id = ?", (rs, row) -> {
            UserGroup userGroup = new UserGroup();
            userGroup.setId(rs.getString("group_id"));
            RoleUserGroup roleUserGroup = new RoleUserGroup();
            roleUserGroup.setUserGroup(userGroup);
            return roleUserGroup;
        }, roleUserGroupQuery.getRoleId());
    }
}
