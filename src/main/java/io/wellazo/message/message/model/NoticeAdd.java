package io.wellazo.message.message.model;

import io.wellazo.core.BaseModel;

import java.util.List;

/**
 * Ids of the recipients of one kind added to a notice.
 */
public class NoticeAdd extends BaseModel {

    private List<String> id;

    public List<String> getId() {
        return id;
    }

    public void setId(List<String> id) {
        this.id = id;
    }
}
