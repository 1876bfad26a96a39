-- Stand-in for the platform user directory: its own tables.
CREATE TABLE IF NOT EXISTS pcs_user (id VARCHAR(32) PRIMARY KEY, name VARCHAR(64), email VARCHAR(128));
CREATE TABLE IF NOT EXISTS pcs_orga_user (orga_id VARCHAR(32) NOT NULL, user_id VARCHAR(32) NOT NULL);
CREATE TABLE IF NOT EXISTS pcs_usergroup_user (group_id VARCHAR(32) NOT NULL, user_id VARCHAR(32) NOT NULL);
CREATE TABLE IF NOT EXISTS pcs_role_user (role_id VARCHAR(32) NOT NULL, user_id VARCHAR(32) NOT NULL);
CREATE TABLE IF NOT EXISTS pcs_role_usergroup (role_id VARCHAR(32) NOT NULL, group_id VARCHAR(32) NOT NULL);
