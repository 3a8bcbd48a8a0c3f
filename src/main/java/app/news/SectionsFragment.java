/*
 * Shows the section list on the first page of the home pager, loading it from a cache file and
 * refreshing it through ArticleTask. loadData() shows the cached copy at once when it parses, and
 * starts a network task when nothing is loaded, a refresh is forced or the cache is stale.
 * showSections() flattens the sections into headers and ArticleItem rows, marks the selected row
 * and installs a new adapter wired to HomeActivity. The adapter's listener is set on attach and
 * cleared on detach.
 */
package app.news;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tcc.android.sampdorianews.R;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.items.DatedTextItem;
import app.news.article.ArticleItem;
import app.news.article.Section;
import app.ui.BaseListFragment;
import app.ui.SectionDividerDecoration;
import d9.JsonSectionParser;
import util.AdViewHelper;

public class SectionsFragment extends BaseListFragment<List<Section>> {
    /**
     * Kept across view recreation; onActivityCreated reattaches it instead of loading again.
     */
    public SectionsAdapter adapter;
    public String cachePath;
    public RecyclerView recyclerView;
    public ArrayList sections;
    /**
     * -1 until set; the first showSections() then takes the position argument, and SectionsAdapter
     * overwrites it on each tap.
     */
    public int selectedPosition = -1;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        SectionsAdapter sectionsAdapter = this.adapter;
        // First creation: an empty adapter keeps the list valid until showSections() installs a
        // filled one.
        if (sectionsAdapter == null) {
            if (this.cachePath == null) {
                this.cachePath = AdViewHelper.getCachePath(getActivity()) + "/sections.xml";
            }
            SectionsAdapter newAdapter = this.adapter = new SectionsAdapter(getActivity());
            this.recyclerView.setAdapter(newAdapter);
            loadData(false);
            return;
        }
        this.recyclerView.setAdapter(sectionsAdapter);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        SectionsAdapter sectionsAdapter = this.adapter;
        if (sectionsAdapter != null) {
            // Rewired on attach because onDetach clears the listener.
            sectionsAdapter.listener = (HomeActivity) context;
        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.sections, menu);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View inflate = layoutInflater.inflate(R.layout.default_list_fragment, viewGroup, false);
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.recycler_view);
        this.recyclerView = recyclerView;
        recyclerView.setHasFixedSize(true);
        RecyclerView recyclerView2 = this.recyclerView;
        recyclerView2.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (getActivity() != null) {
            this.recyclerView.addItemDecoration(new SectionDividerDecoration(getActivity()));
        }
        return inflate;
    }

    @Override // app.ui.BaseListFragment
    public final void loadData(boolean z) {
        // z forces a reload; without it, sections that are already loaded are kept.
        if (this.sections != null && !z) {
            return;
        }
        File file = new File(this.cachePath);
        if (file.exists()) {
            try {
                // The cached copy is shown at once, before any refresh below.
                showSections(new JsonSectionParser((Object) null, new FileInputStream(new File(this.cachePath)), 4).parse());
            } catch (Exception e) {
                // An unreadable cache is refreshed below
            }
        }
        ArrayList arrayList = this.sections;
        // A refresh runs when nothing is loaded, when forced, or when the cache is older than
        // 7,200,000 ms (two hours). A file written three hours ago is 10,800,000 ms old, so it is
        // shown and then refreshed. A failed cache read that leaves sections null also starts the
        // task.
        if (arrayList == null || z || (file.exists() && new Date().getTime() - file.lastModified() > 7200000)) {
            ArticleTask loadTask = new ArticleTask(this, this, z, 1);
            setTask(loadTask);
            loadTask.execute(new String[0]);
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        SectionsAdapter sectionsAdapter = this.adapter;
        if (sectionsAdapter != null) {
            // After detach, taps only move the selected flag and make no call into the activity.
            sectionsAdapter.listener = null;
        }
    }

    public final void showSections(List list) {
        ArrayList arrayList = new ArrayList();
        this.sections = arrayList;
        ArticleItem articleItem = new ArticleItem();
        // A single synthetic latest-news row, added by the loop below only for the first section.
        articleItem.title = getResources().getString(R.string.i18n_latest_news).trim();
        boolean z = true;
        for (Section section : (List<Section>) list) {
            if (section.name != null && section.name.trim().length() > 0) {
                this.sections.add(new DatedTextItem(section.name, section.slug));
            }
            // Only the first section gets the latest-news row, placed right after its header when
            // it has one.
            if (z) {
                this.sections.add(articleItem);
            }
            for (ArticleItem item : (List<ArticleItem>) section.items) {
                this.sections.add(item);
            }
            z = false;
        }
        if (this.sections.size() > 0) {
            // Math.max turns -1 or lower into 0. The item at that position must be an ArticleItem:
            // when the first section is named, index 0 is its header and index 1 is the
            // latest-news row.
            ArrayList arrayList2 = this.sections;
            if (this.selectedPosition == -1) {
                // The position argument is read only on the first build; later builds keep the
                // last tapped position.
                this.selectedPosition = getArguments().getInt("position");
            }
            ((ArticleItem) arrayList2.get(Math.max(0, this.selectedPosition))).selected = true;
        }
        // A new adapter replaces the one set in onActivityCreated and gets the activity as
        // listener here, since onAttach ran before this adapter existed.
        this.adapter = new SectionsAdapter(getActivity(), this.sections);
        this.adapter.listener = (HomeActivity) getActivity();
        this.recyclerView.setAdapter(this.adapter);
    }
}
