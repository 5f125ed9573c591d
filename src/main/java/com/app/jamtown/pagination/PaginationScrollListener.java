/*
 * Scroll listener that asks its subclass for the next page once the list's last item becomes
 * visible. Subclasses report the loading and last-page state, and loadMoreItems runs only when
 * neither is true.
 */
package com.app.jamtown.pagination;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public abstract class PaginationScrollListener extends RecyclerView.OnScrollListener {
    LinearLayoutManager layoutManager;

    /**
     * Supporting only LinearLayoutManager.
     *
     * @param layoutManager
     */
    public PaginationScrollListener(RecyclerView.LayoutManager layoutManager) {
        // Any manager other than a LinearLayoutManager makes this cast throw ClassCastException.
        this.layoutManager = (LinearLayoutManager) layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int visibleItemCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

        if (!isLoading() && !isLastPage()) {
            // For example, with 10 items, the first visible at 6 and 4 on screen, 6 + 4 >= 10
            // triggers a load. Requiring a first position of at least 0 rules out the -1 reported
            // when nothing is laid out.
            if ((visibleItemCount + firstVisibleItemPosition) >= totalItemCount
                    && firstVisibleItemPosition >= 0) {
                loadMoreItems();
            }
        }
    }


    protected abstract void loadMoreItems();

    public abstract int getTotalPageCount();

    public abstract boolean isLastPage();

    public abstract boolean isLoading();


}
