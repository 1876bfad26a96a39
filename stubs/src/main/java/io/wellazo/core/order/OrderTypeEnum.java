/* Stand-in for the platform framework (not served by any registry): only what this project calls. */
package io.wellazo.core.order;

public enum OrderTypeEnum {
    asc, desc
}
