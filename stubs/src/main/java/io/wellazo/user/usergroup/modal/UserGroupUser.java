/* Stand-in for the platform user directory (not served by any registry): read from its own tables. */
package io.wellazo.user.usergroup.modal;

import io.wellazo.user.user.model.User;

public class UserGroupUser {

    private User user;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
