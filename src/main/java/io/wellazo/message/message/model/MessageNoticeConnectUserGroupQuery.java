/*
 * Filter for reading the user group links of one notice: the notice id and an order list, with no
 * page parameter.
 */
package io.wellazo.message.message.model;

import io.wellazo.core.order.Order;
import io.wellazo.core.order.OrderBuilders;

import java.io.Serializable;
import java.util.List;

/**
 * Search for the UserGroup links of a notice.
 */
public class MessageNoticeConnectUserGroupQuery implements Serializable {

    /** 通知id*/
    private String messageNoticeId;

    /**
     * Defaults to ascending on messageNoticeId. A caller's list replaces it whole rather than
     * being added to it, and null is stored as given.
     */
    private List<Order> orderParams = OrderBuilders.instance().asc("messageNoticeId").get();

    public String getMessageNoticeId() {
        return messageNoticeId;
    }

    public void setMessageNoticeId(String messageNoticeId) {
        this.messageNoticeId = messageNoticeId;
    }

    public List<Order> getOrderParams() {
        return orderParams;
    }

    public void setOrderParams(List<Order> orderParams) {
        this.orderParams = orderParams;
    }
}
