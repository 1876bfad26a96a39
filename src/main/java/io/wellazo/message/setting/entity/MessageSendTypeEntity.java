/*
 * Stored form of a send type, in table pcs_mec_message_send_type, with a generated id of up to 12
 * characters and a required name of up to 64.
 */
package io.wellazo.message.setting.entity;

import io.wellazo.dal.jpa.annotation.Column;
import io.wellazo.dal.jpa.annotation.Entity;
import io.wellazo.dal.jpa.annotation.GeneratorValue;
import io.wellazo.dal.jpa.annotation.Id;
import io.wellazo.dal.jpa.annotation.Table;

import java.io.Serializable;

@Entity
@Table(name="pcs_mec_message_send_type")
public class MessageSendTypeEntity implements Serializable {

    /**
     * The generator and the column both declare length 12. Keep the two equal if either changes,
     * because the generated id is stored in this column.
     */
    @Id
    @GeneratorValue(length = 12)
    @Column(name = "id",length = 12 )
    private String id;

    @Column(name = "name",length = 64,notNull = true)
    private String name;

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
}
