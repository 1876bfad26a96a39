/*
 * Filter for paging webhooks by name and type. Unlike the other queries here, it has no order
 * list, only a Page.
 */
package io.wellazo.message.webhook.modal;

import io.wellazo.core.page.Page;

import java.io.Serializable;

/**
 * Search and page parameters for webhooks.
 */
public class WebHookQuery implements Serializable {

    /** 名称*/
    private String name;

    /** 类型 1钉钉 2企业微信*/
    private Integer type;

    /**
     * Fresh Page per query. setPageParam replaces it outright.
     */
    private Page pageParam = new Page();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Page getPageParam() {
        return pageParam;
    }

    public void setPageParam(Page pageParam) {
        this.pageParam = pageParam;
    }
}
