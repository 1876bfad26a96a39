/* Stand-in for the platform user directory (not served by any registry): read from its own tables. */
package io.wellazo.user.usergroup.modal;

public class UserGroupUserQuery {

    private String groupId;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
