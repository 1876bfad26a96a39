/* Stand-in for the platform user directory (not served by any registry): read from its own tables. */
package io.wellazo.privilege.role.model;

import io.wellazo.user.user.model.User;

public class RoleUser {

    private User user;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
