/* Stand-in for the platform user directory (not served by any registry): read from its own tables. */
package io.wellazo.user.orga.model;

public class Orga {

    private String orgaId;

    private String name;

    public String getOrgaId() {
        return orgaId;
    }

    public void setOrgaId(String orgaId) {
        this.orgaId = orgaId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
