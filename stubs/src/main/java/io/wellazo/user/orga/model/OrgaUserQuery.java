/* Stand-in for the platform user directory (not served by any registry): read from its own tables. */
package io.wellazo.user.orga.model;

public class OrgaUserQuery {

    private String orgaId;

    public String getOrgaId() {
        return orgaId;
    }

    public void setOrgaId(String orgaId) {
        this.orgaId = orgaId;
    }
}
