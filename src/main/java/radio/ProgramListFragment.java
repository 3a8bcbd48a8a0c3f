/*
 * Lists ProgramItem rows in a RecyclerView and opens ProgrammaActivity for a tapped program.
 * onCreateView builds the list, onActivityCreated attaches a FeedAdapter and loads data only the
 * first time, and loadData runs a ContentLoadTask with this fragment as both callbacks, cancelling
 * any earlier one. The options menu opens SubscriptionsActivity.
 */
package radio;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ContentLoadTask;
import app.adapter.FeedAdapter;
import app.items.ListItem;
import app.ui.BaseListFragment;
import app.ui.ItemClickListener;
import app.ui.SectionDividerDecoration;

import com.tcc.android.common.radio.ProgrammaActivity;
import com.tcc.android.common.subscriptions.SubscriptionsActivity;
import com.tcc.android.sampdorianews.R;

import java.util.List;

public class ProgramListFragment extends BaseListFragment<List<ProgramItem>> implements ItemClickListener {
    //region VIEW
    public RecyclerView recyclerView;
    public FeedAdapter adapter;
    //endregion

    public int pendingIndex = 0;

    //region FRAGMENT LIFECYCLE
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId()==R.id.menu_notif) {
            Intent intent = new Intent(getActivity(), SubscriptionsActivity.class);
            intent.putExtra("attuale",4);

            startActivity(intent);
        }

        super.onOptionsItemSelected(item);
        // Returns false after super handles the item, whichever item it was.
        return false;
    }

    @Override
    public final void loadData(boolean output) {
        // Cancelling first stops an older load from running alongside the new one.
        if (getTask()!=null) getTask().cancel(true);

        ContentLoadTask task = new ContentLoadTask(this,this,output);

        setTask(task);
        task.execute();
    }

    @Override
    public final void onItemClick(int index, View item) {
        if (adapter!=null) {
            ListItem feedItem = adapter.getItem(index);

            if (feedItem instanceof ProgramItem) {
                ProgramItem program = (ProgramItem) feedItem;

                Intent intent = new Intent(getActivity(), ProgrammaActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // Extras follow how ProgramFieldListener filled the item: description carries
                // thumbnail (descrizione_breve text), long_description carries audioUrl
                // (descrizione text), thumb carries link (thumb1) and podcast carries position.
                intent.putExtra("ida",program.itemId);
                intent.putExtra("title",program.title);
                intent.putExtra("description",program.thumbnail);
                intent.putExtra("long_description",program.audioUrl);
                intent.putExtra("thumb",program.link);
                intent.putExtra("podcast",program.position);

                startActivity(intent);
            }
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initSwipeRefresh();
        // A retained adapter is reattached without reloading, so only the first call triggers
        // reload().
        if (adapter==null) {
            adapter = new FeedAdapter(5);

            adapter.clickListener = this;

            recyclerView.setAdapter(adapter);
            reload();
        }
        else {
            recyclerView.setAdapter(adapter);
        }
    }
    //endregion

    //region FRAGMENT OVERRIDES
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.default_list_fragment,container,false);

        // recyclerView must be set here because onActivityCreated attaches the adapter to it.
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new SectionDividerDecoration(getActivity()));

        return view;
    }
    //endregion
}
