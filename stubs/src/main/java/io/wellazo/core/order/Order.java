/* Stand-in for the platform framework (not served by any registry): only what this project calls. */
package io.wellazo.core.order;

import java.io.Serializable;

public class Order implements Serializable {

    private String name;

    private OrderTypeEnum orderType;

    public Order() {
    }

    public Order(String name, OrderTypeEnum orderType) {
        this.name = name;
        this.orderType = orderType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public OrderTypeEnum getOrderType() {
        return orderType;
    }

    public void setOrderType(OrderTypeEnum orderType) {
        this.orderType = orderType;
    }
}
