/* Stand-in for the platform user directory (not served by any registry): read from its own tables. */
package io.wellazo.privilege.role.model;

import io.wellazo.user.usergroup.modal.UserGroup;

public class RoleUserGroup {

    private UserGroup userGroup;

    public UserGroup getUserGroup() {
        return userGroup;
    }

    public void setUserGroup(UserGroup userGroup) {
        this.userGroup = userGroup;
    }
}
