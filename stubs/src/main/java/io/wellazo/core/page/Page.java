/* Stand-in for the platform framework (not served by any registry): only what this project calls. */
package io.wellazo.core.page;

import java.io.Serializable;

public class Page implements Serializable {

    private int currentPage = 1;

    private int pageSize = 10;

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
