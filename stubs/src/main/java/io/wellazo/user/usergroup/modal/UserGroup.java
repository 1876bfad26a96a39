/* Stand-in for the platform user directory (not served by any registry): read from its own tables. */
package io.wellazo.user.usergroup.modal;

public class UserGroup {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
