/*
 * Bundles a sender-address filter with a sort order and paging for listing mail accounts.
 */
package io.wellazo.message.mail.modal;

import io.wellazo.core.order.Order;
import io.wellazo.core.order.OrderBuilders;
import io.wellazo.core.page.Page;

import java.io.Serializable;
import java.util.List;

/**
 * Search and page parameters for mail accounts.
 */
public class MailCfgQuery implements Serializable {

    /** 发件邮箱*/
    private String account;

    /**
     * The default sort is ascending on the userName field, so a query with no explicit order lists
     * accounts by sender address.
     */
    private List<Order> orderParams = OrderBuilders.instance().asc("userName").get();

    /**
     * Starts as a new Page, so pageParam is non-null from construction; only setPageParam can
     * replace it.
     */
    private Page pageParam = new Page();

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public List<Order> getOrderParams() {
        return orderParams;
    }

    public void setOrderParams(List<Order> orderParams) {
        this.orderParams = orderParams;
    }

    public Page getPageParam() {
        return pageParam;
    }

    public void setPageParam(Page pageParam) {
        this.pageParam = pageParam;
    }
}
