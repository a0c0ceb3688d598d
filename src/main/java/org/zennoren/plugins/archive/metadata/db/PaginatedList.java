/*
 * One page of a query result, with the number of matches over all pages.
 */
package org.zennoren.plugins.archive.metadata.db;

import com.google.common.collect.ForwardingList;

import java.util.List;

public class PaginatedList<E> extends ForwardingList<E> {
    private final List<E> delegate;
    private final int total;

    public PaginatedList(List<E> delegate, int total, int page, int perPage) {
        this.delegate = delegate;
        this.total = total;
    }

    @Override
    protected List<E> delegate() {
        return delegate;
    }

    public int total() {
        return total;
    }
}
