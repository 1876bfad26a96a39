/* Stand-in for the platform user directory (not served by any registry): read from its own tables. */
package io.wellazo.user.orga.model;

import io.wellazo.user.user.model.User;

public class OrgaUser {

    private Orga orga;

    private User user;

    public Orga getOrga() {
        return orga;
    }

    public void setOrga(Orga orga) {
        this.orga = orga;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
