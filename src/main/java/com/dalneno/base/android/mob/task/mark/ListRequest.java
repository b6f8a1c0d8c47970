package com.dalneno.base.android.mob.task.mark;

import com.dalneno.base.android.mob.model.PageInfo;

/**
 * A list request: the caller's paging cursor and the load type (1 loads the first page again and
 * leaves the cursor alone).
 */
public class ListRequest {

    private final PageInfo pageInfo;
    private final int loadType;

    public ListRequest(PageInfo pageInfo, int loadType) {
        this.pageInfo = pageInfo;
        this.loadType = loadType;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public int getLoadType() {
        return loadType;
    }
}
