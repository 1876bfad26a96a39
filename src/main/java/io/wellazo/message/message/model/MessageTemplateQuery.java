/*
 * Filter for listing templates by message type id and send type id, the same flat ids that
 * MessageTemplate maps its nested objects onto, plus an order list and a Page.
 */
package io.wellazo.message.message.model;

import io.wellazo.core.order.Order;
import io.wellazo.core.order.OrderBuilders;
import io.wellazo.core.page.Page;

import java.io.Serializable;
import java.util.List;

/**
 * Search and page parameters for templates.
 */
public class MessageTemplateQuery implements Serializable {

    /** 消息类型id*/
    private String msgTypeId;

    /** 发送方式id*/
    private String msgSendTypeId;

    /**
     * Defaults to ascending on title. setOrderParams replaces the list rather than adding to it.
     */
    private List<Order> orderParams = OrderBuilders.instance().asc("title").get();

    /**
     * Each query object has its own Page unless a caller sets a shared one.
     */
    private Page pageParam = new Page();

    public String getMsgTypeId() {
        return msgTypeId;
    }

    public void setMsgTypeId(String msgTypeId) {
        this.msgTypeId = msgTypeId;
    }

    public String getMsgSendTypeId() {
        return msgSendTypeId;
    }

    public void setMsgSendTypeId(String msgSendTypeId) {
        this.msgSendTypeId = msgSendTypeId;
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
