/*
 * Collects optional filters for dispatch items: type, message, status, receiver, bgroup, contact
 * address and template data. It also carries a sort order and paging.
 */
package io.wellazo.message.message.model;

import io.wellazo.core.order.Order;
import io.wellazo.core.order.OrderBuilders;
import io.wellazo.core.page.Page;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Search and page parameters for dispatch items; order names are column names of the item table.
 */
public class MessageItemQuery implements Serializable {

    /** 发送方式*/
    private String msgTypeId;

    /** 消息id*/
    private String messageId;

    /** 状态*/
    private Integer status;

    /** 接收人id*/
    private String receiver;

    /** 业务系统, all 为全部*/
    private String bgroup;

    /** 接收邮箱*/
    private String receiverContact;

    /** 模板数据条件*/
    private LinkedHashMap data;

    /**
     * By default the most recently sent items come first. The sort names the send_time column,
     * whereas MailCfgQuery and MessageNoticeConnectOrgaQuery sort by field names such as userName
     * and messageNoticeId.
     */
    private List<Order> orderParams = OrderBuilders.instance().desc("send_time").get();

    /**
     * Starts as a new Page, so it is non-null unless a caller replaces it through setPageParam.
     */
    private Page pageParam = new Page();

    public String getMsgTypeId() {
        return msgTypeId;
    }

    public void setMsgTypeId(String msgTypeId) {
        this.msgTypeId = msgTypeId;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    /**
     * Boxed, so a null status can be told apart from any real status value.
     */
    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public String getBgroup() {
        return bgroup;
    }

    public void setBgroup(String bgroup) {
        this.bgroup = bgroup;
    }

    public String getReceiverContact() {
        return receiverContact;
    }

    public void setReceiverContact(String receiverContact) {
        this.receiverContact = receiverContact;
    }

    /**
     * data is a raw LinkedHashMap with no type arguments, so its keys and values come out as
     * Object and need casts when read.
     */
    public LinkedHashMap getData() {
        return data;
    }

    public void setData(LinkedHashMap data) {
        this.data = data;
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
