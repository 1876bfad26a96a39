/* Stand-in for the platform framework (not served by any registry): only what this project calls. */
package io.wellazo.core.page;

import java.util.List;

public class PaginationBuilder {

    public static <T> Pagination<T> build(Pagination<?> figures, List<T> dataList) {
        Pagination<T> pagination = new Pagination<>();
        pagination.setCurrentPage(figures.getCurrentPage());
        pagination.setPageSize(figures.getPageSize());
        pagination.setTotalRecord(figures.getTotalRecord());
        pagination.setTotalPage(figures.getTotalPage());
        pagination.setDataList(dataList);
        return pagination;
    }
}
