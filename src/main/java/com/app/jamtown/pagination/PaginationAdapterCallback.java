package com.app.jamtown.pagination;

/**
 * Hook through which an adapter asks its host to retry loading a failed page.
 */
public interface PaginationAdapterCallback {
    void retryPageLoad();
}
