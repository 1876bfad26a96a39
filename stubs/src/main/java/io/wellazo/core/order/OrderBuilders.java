/* Stand-in for the platform framework (not served by any registry): only what this project calls. */
package io.wellazo.core.order;

import java.util.ArrayList;
import java.util.List;

public class OrderBuilders {

    private final List<Order> orders = new ArrayList<>();

    public static OrderBuilders instance() {
        return new OrderBuilders();
    }

    public OrderBuilders asc(String name) {
        orders.add(new Order(name, OrderTypeEnum.asc));
        return this;
    }

    public OrderBuilders desc(String name) {
        orders.add(new Order(name, OrderTypeEnum.desc));
        return this;
    }

    public List<Order> get() {
        return orders;
    }
}
