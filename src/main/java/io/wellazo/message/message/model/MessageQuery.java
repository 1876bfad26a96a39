/*
 * Filter, order and page for a message search: a business system name, an order list and a Page,
 * each settable by the caller.
 */
package io.wellazo.message.message.model;

import io.wellazo.core.order.Order;
import io.wellazo.core.order.OrderBuilders;
import io.wellazo.core.page.Page;

import java.io.Serializable;
import java.util.List;

/**
 * Search and page parameters for messages.
 */
public class MessageQuery implements Serializable {

    /** 业务系统*/
    private String application;

    /**
     * Defaults to ascending on application, so a query built without setOrderParams still carries
     * one order.
     */
    private List<Order> orderParams = OrderBuilders.instance().asc("application").get();

    /**
     * A fresh Page per query object, so two queries share paging state only if a caller passes the
     * same Page to both.
     */
    private Page pageParam = new Page();

    public String getApplication() {
        return application;
    }

    public void setApplication(String application) {
        this.application = application;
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
