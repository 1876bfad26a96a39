/*
 * Filters mail accounts by sender address and sorts them. Unlike MailCfgQuery it carries no Page.
 */
package io.wellazo.message.mail.modal;

import io.wellazo.core.order.Order;
import io.wellazo.core.order.OrderBuilders;

import java.io.Serializable;
import java.util.List;

/**
 * Search for a mail account by sender address.
 */
public class MailQuery implements Serializable {

    /** 发件邮箱*/
    private String userName;

    /**
     * Defaults to ascending userName, the same order MailCfgQuery starts with.
     */
    private List<Order> orderParams = OrderBuilders.instance().asc("userName").get();

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public List<Order> getOrderParams() {
        return orderParams;
    }

    public void setOrderParams(List<Order> orderParams) {
        this.orderParams = orderParams;
    }
}
