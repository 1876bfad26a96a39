/* Stand-in for the platform user directory (not served by any registry): read from its own tables. */
package io.wellazo.privilege.role.service;

import io.wellazo.privilege.role.model.RoleUser;
import io.wellazo.privilege.role.model.RoleUserQuery;
import io.wellazo.user.user.service.UserService;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class RoleUserService {

    @Autowired
    JdbcTemplate jdbcTemplate;

    public List<RoleUser> findRoleUserList(RoleUserQuery roleUserQuery) {
        return jdbcTemplate.query("SELECT u.* FROM pcs_role_user ru JOIN pcs_user u ON u.id = ru.user_id"
                + " WHERE ru.role_id = ?", UserService.USER, roleUserQuery.getRoleId()).stream().map(user -> {
                    RoleUser roleUser = new RoleUser();
                    roleUser.setUser(user);
                    return roleUser;
                }).collect(Collectors.toList());
    }
}
