/* Stand-in for the platform user directory (not served by any registry): read from its own tables. */
package io.wellazo.privilege.role.model;

public class Role {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
