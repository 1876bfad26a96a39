/* Stand-in for the platform user directory (not served by any registry): read from its own tables. */
package io.wellazo.privilege.role.model;

public class RoleUserGroupQuery {

    private String roleId;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }
}
