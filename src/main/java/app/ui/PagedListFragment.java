package app.ui;

/**
 * Base class fragment for all paged List fragments.
 */
public abstract class PagedListFragment<E> extends BaseListFragment<E> {

    /**
     * Load next page.
     */
    public abstract void loadNextPage();

    /**
     * Load data from the server.
     */
    public abstract void loadPage(int offset, boolean reload);

    /* (non-Javadoc)
     * @see BaseListFragment#loadData(boolean) */
    @Override
    public final void loadData(boolean reload) {
        loadPage(0, reload);
    }

    /**
     * Go to first page and reload the data.
     */
    @Override
    public final void reload() {
        // Resets the end-of-data flag so paging can resume after a reload.
        noMoreData = false;
        loadPage(0, true);
    }

    /* (non-Javadoc)
     * @see BaseListFragment#loadMore() */
    @Override
    public final void loadMore() {
        // Advances to the next page without reloading.
        loadNextPage();
    }
}
