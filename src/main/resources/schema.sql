CREATE TABLE IF NOT EXISTS pcs_mec_mail_cfg (
    id VARCHAR(12) NOT NULL PRIMARY KEY,
    user_name VARCHAR(64) NOT NULL,
    password VARCHAR(64),
    host VARCHAR(64) NOT NULL,
    port INT,
    smtp VARCHAR(8),
    pop3 VARCHAR(8),
    auth INT,
    validate INT
);
CREATE TABLE IF NOT EXISTS pcs_mec_message_type (
    id VARCHAR(12) NOT NULL PRIMARY KEY,
    name VARCHAR(64) NOT NULL
);
CREATE TABLE IF NOT EXISTS pcs_mec_message_send_type (
    id VARCHAR(12) NOT NULL PRIMARY KEY,
    name VARCHAR(64) NOT NULL
);
CREATE TABLE IF NOT EXISTS pcs_mec_message_template (
    id VARCHAR(12) NOT NULL PRIMARY KEY,
    msg_type_id VARCHAR(32) NOT NULL,
    msg_send_type_id VARCHAR(32) NOT NULL,
    title VARCHAR(128),
    content TEXT,
    link VARCHAR(512),
    link_params VARCHAR(512),
    bgroup VARCHAR(32)
);
CREATE TABLE IF NOT EXISTS pcs_mec_message_notice (
    id VARCHAR(12) NOT NULL PRIMARY KEY,
    message_type_id VARCHAR(32) NOT NULL,
    type INT NOT NULL,
    bgroup VARCHAR(32) NOT NULL,
    message_send_type_id VARCHAR(128) NOT NULL
);
CREATE TABLE IF NOT EXISTS pcs_mec_message_notice_connect_user (
    id VARCHAR(12) NOT NULL PRIMARY KEY,
    message_notice_id VARCHAR(32) NOT NULL,
    user_id VARCHAR(32) NOT NULL
);
CREATE TABLE IF NOT EXISTS pcs_mec_message_notice_connect_role (
    id VARCHAR(12) NOT NULL PRIMARY KEY,
    message_notice_id VARCHAR(32) NOT NULL,
    role_id VARCHAR(32) NOT NULL
);
CREATE TABLE IF NOT EXISTS pcs_mec_message_notice_connect_usergroup (
    id VARCHAR(12) NOT NULL PRIMARY KEY,
    message_notice_id VARCHAR(32) NOT NULL,
    user_group_id VARCHAR(32) NOT NULL
);
CREATE TABLE IF NOT EXISTS pcs_mec_message_notice_connect_orga (
    id VARCHAR(12) NOT NULL PRIMARY KEY,
    message_notice_id VARCHAR(32) NOT NULL,
    orga_id VARCHAR(32) NOT NULL
);
CREATE TABLE IF NOT EXISTS pcs_mec_message (
    id VARCHAR(12) NOT NULL PRIMARY KEY,
    message_type_id VARCHAR(32),
    message_send_type_id VARCHAR(32),
    application VARCHAR(32)
);
CREATE TABLE IF NOT EXISTS pcs_mec_message_dispatch_item (
    id VARCHAR(12) NOT NULL PRIMARY KEY,
    message_id VARCHAR(32),
    message_type_id VARCHAR(32),
    send_type VARCHAR(32),
    receiver VARCHAR(32),
    receiver_contact VARCHAR(128),
    title VARCHAR(128),
    content TEXT,
    link VARCHAR(512),
    link_params VARCHAR(512),
    data TEXT,
    bgroup VARCHAR(32),
    status INT,
    send_time DATETIME
);
CREATE TABLE IF NOT EXISTS pcs_mec_message_receiver (
    id VARCHAR(12) NOT NULL PRIMARY KEY,
    message_id VARCHAR(32) NOT NULL,
    user_id VARCHAR(32),
    email VARCHAR(128),
    bgroup VARCHAR(32)
);
CREATE TABLE IF NOT EXISTS pcs_mec_webhook (
    id VARCHAR(12) NOT NULL PRIMARY KEY,
    name VARCHAR(64) NOT NULL,
    type INT NOT NULL,
    hook VARCHAR(512) NOT NULL,
    secret VARCHAR(128)
);
