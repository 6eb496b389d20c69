// Stand-in for org.dayatang.utils, which no registry here serves.
package org.dayatang.utils;

import java.util.List;

public class Page<T> {

    private final int pageIndex;
    private final int pageSize;
    private final long resultCount;
    private final List<T> data;

    public Page(int pageIndex, int pageSize, long resultCount, List<T> data) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.resultCount = resultCount;
        this.data = data;
    }
}
