/*
 * Filter for listing the receivers of one message within a business system, with an order list and
 * a Page.
 */
package io.wellazo.message.message.model;

import io.wellazo.core.order.Order;
import io.wellazo.core.order.OrderBuilders;
import io.wellazo.core.page.Page;

import java.io.Serializable;
import java.util.List;

/**
 * Search and page parameters for receivers.
 */
public class MessageReceiverQuery implements Serializable {

    /** 消息id*/
    private String messageId;

    /** 业务系统*/
    private String bgroup;

    /**
     * The default order is ascending on userId. The query keeps this single order until
     * setOrderParams replaces the list.
     */
    private List<Order> orderParams = OrderBuilders.instance().asc("userId").get();

    /**
     * Each query gets its own Page. setPageParam replaces it outright, and null is stored as
     * given.
     */
    private Page pageParam = new Page();

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getBgroup() {
        return bgroup;
    }

    public void setBgroup(String bgroup) {
        this.bgroup = bgroup;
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
