package com.common.base;

import com.common.config.CommonConfig;

/**
 * @Desc：分页请求参数, sent as the request body (pageIndex starts at 0).
 */
public class BasePagerRequestBean {

    private int pageIndex = 0;
    private int pageSize = CommonConfig.DEFAULT_PAGE_SIZE;

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void addPageIndex() {
        pageIndex++;
    }

    /**
     * Steps back one page, so the next load-more asks for the same page again.
     */
    public void minusPageIndex() {
        pageIndex--;
    }
}
