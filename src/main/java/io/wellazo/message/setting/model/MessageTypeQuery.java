/*
 * Filter for paging message types by name, with an order list and a Page.
 */
package io.wellazo.message.setting.model;

import io.wellazo.core.order.Order;
import io.wellazo.core.order.OrderBuilders;
import io.wellazo.core.page.Page;

import java.io.Serializable;
import java.util.List;

/**
 * Search and page parameters for MessageType.
 */
public class MessageTypeQuery implements Serializable {

    /** 名称*/
    private String name;

    /**
     * Starts as ascending on name. setOrderParams replaces the whole list.
     */
    private List<Order> orderParams = OrderBuilders.instance().asc("name").get();

    /**
     * Fresh Page per query object. setPageParam stores whatever it is given.
     */
    private Page pageParam = new Page();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
