package app.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Listen to Endless Scroll event on a paged list fragment.
 */
public final class EndlessScrollListener extends RecyclerView.OnScrollListener {
    // pointer to the calling fragment
    public final PagedListFragment owner;
    // The minimum amount of items to have below your current scroll position
    // before loading more.
    private final int lookAheadCount = 5;
    public int visibleItemCount;
    public int totalItemCount;

    public final LinearLayoutManager layoutManager;

    public int maxItemCount = 0;

    // Sets the owner fragment and its layout manager
    public EndlessScrollListener(PagedListFragment owner, final LinearLayoutManager layoutManager) {
        super();
        this.owner = owner;
        this.layoutManager = layoutManager;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = layoutManager.getItemCount();
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        // stop loading more pages past this item count
        int paginatedFactor = 500;
        // maxItemCount only records the largest count seen; the load decision does not use it.
        if (totalItemCount > maxItemCount) {
            maxItemCount = totalItemCount;
        }
        // With 40 items, 8 visible and the first visible at 27, 32 <= 32, so loading starts.
        if ((totalItemCount - visibleItemCount) <= (firstVisibleItem + lookAheadCount)
                && (totalItemCount < paginatedFactor)) {
            if (!owner.noMoreData) {
                // Can fire on each scroll event near the end; repeat requests are left to
                // loadNextPage.
                owner.loadNextPage();
            }
        }
    }
}
