/* Stand-in for the platform user directory (not served by any registry): read from its own tables. */
package io.wellazo.user.orga.service;

import io.wellazo.user.orga.model.Orga;
import io.wellazo.user.orga.model.OrgaUser;
import io.wellazo.user.orga.model.OrgaUserQuery;
import io.wellazo.user.user.service.UserService;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class OrgaUserService {

    @Autowired
    JdbcTemplate jdbcTemplate;

    public List<OrgaUser> findUserOrgaList(OrgaUserQuery orgaUserQuery) {
        return jdbcTemplate.query("SELECT u.* FROM pcs_orga_user ou JOIN pcs_user u ON u.id = ou.user_id"
                + " WHERE ou.orga_id = ?", UserService.USER, orgaUserQuery.getOrgaId()).stream().map(user -> {
                    OrgaUser orgaUser = new OrgaUser();
                    Orga orga = new Orga();
                    orga.setOrgaId(orgaUserQuery.getOrgaId());
                    orgaUser.setOrga(orga);
                    orgaUser.setUser(user);
                    return orgaUser;
                }).collect(Collectors.toList());
    }
}
