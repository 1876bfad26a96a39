/* Stand-in for the platform user directory (not served by any registry): read from its own tables. */
package io.wellazo.user.user.model;

import io.wellazo.join.annotation.Join;

@Join
public class User {

    private String id;

    private String name;

    private String email;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
