/*
 * Page state and navigation callbacks that AsinaPagination queries and notifies on back, next and
 * reset.
 */
package com.norlelor.asina.core.ui.pagination;

public interface IPaginatable {

    int getCurrentPageIndex();

    int getTotalPageCount();

    boolean hasSuccessorPage();

    boolean hasPredecessorPage();

    void onPreviousPage();

    void onNextPage();

    void onPaginationReset();

}
