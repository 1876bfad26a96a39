/*
 * Holds the optional filters and the paging and sort settings that MessageNoticeService takes for
 * both findMessageNoticeList and findMessageNoticePage. Each filter field starts null. orderParams
 * defaults to a single descending sort on type, and pageParam defaults to a fresh Page. A caller
 * that sets only filters therefore still gets this sort and the default page.
 */
package io.wellazo.message.message.model;

import io.wellazo.core.order.Order;
import io.wellazo.core.order.OrderBuilders;
import io.wellazo.core.page.Page;

import java.io.Serializable;
import java.util.List;

/**
 * Declared Serializable, but orderParams and pageParam hold library types whose own
 * serializability is not shown here.
 */
public class MessageNoticeQuery implements Serializable {

    /** 通知事件类型id*/
    private String messageTypeId;

    /** 通知分类id*/
    private String messageSendTypeId;

    /** 通知交互方式 固定，自定义*/
    private Integer type;

    /** 通知卡片的序列*/
    private String bgroup;

    //排序的List集合
    private List<Order> orderParams = OrderBuilders.instance().desc("type").get();
    //分页参数
    private Page pageParam = new Page();

    public String getMessageTypeId() {
        return messageTypeId;
    }

    public void setMessageTypeId(String messageTypeId) {
        this.messageTypeId = messageTypeId;
    }

    public String getMessageSendTypeId() {
        return messageSendTypeId;
    }

    public void setMessageSendTypeId(String messageSendTypeId) {
        this.messageSendTypeId = messageSendTypeId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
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

    /**
     * Assigns whatever is passed, so null or an empty list replaces the default descending-by-type
     * order rather than restoring it.
     */
    public void setOrderParams(List<Order> orderParams) {
        this.orderParams = orderParams;
    }

    public Page getPageParam() {
        return pageParam;
    }

    /**
     * Replaces the default Page built at construction. Passing null leaves no page settings.
     */
    public void setPageParam(Page pageParam) {
        this.pageParam = pageParam;
    }
}
