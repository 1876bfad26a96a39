/* Stand-in for the platform user directory (not served by any registry): read from its own tables. */
package io.wellazo.user.user.service;

import io.wellazo.join.annotation.FindOne;
import io.wellazo.join.annotation.JoinProvider;
import io.wellazo.user.user.model.User;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
@JoinProvider(model = User.class)
public class UserService {

    /** The directory's users joined through a link table: SELECT of pcs_user columns. */
    public static final BeanPropertyRowMapper<User> USER = new BeanPropertyRowMapper<>(User.class);

    @Autowired
    JdbcTemplate jdbcTemplate;

    @FindOne
    public User findOne(String id) {
        List<User> users = jdbcTemplate.query("SELECT * FROM pcs_user WHERE id = ?", USER, id);
        return users.isEmpty() ? null : users.get(0);
    }
}
