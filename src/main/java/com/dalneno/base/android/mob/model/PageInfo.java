package com.dalneno.base.android.mob.model;

/**
 * Paging cursor of a list request: the page number, the id of the last item received and whether
 * the server said the last page was reached.
 */
public class PageInfo {

    private int pageNo;
    private long lastId;
    private int action;
    private boolean lastPage;

    public PageInfo() {
    }

    public PageInfo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageNo() {
        return pageNo;
    }

    public int getPageIndex() {
        return pageNo;
    }

    public void setPageIndex(int pageIndex) {
        this.pageNo = pageIndex;
    }

    public long getLastId() {
        return lastId;
    }

    public void setLastId(long lastId) {
        this.lastId = lastId;
    }

    public int getAction() {
        return action;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }
}
