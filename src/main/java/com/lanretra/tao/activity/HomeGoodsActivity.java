/*
 * Shows a toolbar-titled screen whose tabs and pages are built from navigation data loaded through
 * HomeGoodsViewModel. initViews reads the title and a category id from the launching intent,
 * starts the load and then observes the view model. Each navigation emission fills the parallel
 * titleList and fragmentList through addTabItem, and those lists back a new pager adapter linked
 * to the TabLayout. A LoadFinishEvent stops the pull-to-refresh spinner. View lookups go through a
 * per-activity id-to-view cache.
 */
package com.lanretra.tao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanretra.tao.R;
import com.lanretra.tao.base.BaseActivity;
import com.lanretra.tao.bean.NineNavEntity;
import com.lanretra.tao.event.LoadFinishEvent;
import com.lanretra.tao.fragment.HomeGoodsFragment;
import com.lanretra.tao.viewmodels.HomeGoodsViewModel;
import com.lanretra.tao.widget.CustomFragmentPagerAdapter;
import com.lanretra.tao.widget.VerticalRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class HomeGoodsActivity extends BaseActivity {
    public HomeGoodsViewModel viewModel;
    /**
     * Titles and fragments are kept index-aligned: entry i of titleList labels the page at entry i
     * of fragmentList.
     */
    public List<String> titleList = new ArrayList<>();
    public ArrayList<Fragment> fragmentList = new ArrayList<>();
    /**
     * Maps a boxed view id to the View found for it, created lazily by findCachedViewById.
     */
    public HashMap viewCache;
    
    @Override
    public void initViews(@Nullable
    Bundle savedInstanceState) {
        setContentView(R.layout.activity_home_goods);
        setSupportActionBar((Toolbar) findCachedViewById(R.id.toolbar));
        initImmersionBar((Toolbar) findCachedViewById(R.id.toolbar));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(false);
        }
        ((Toolbar) findCachedViewById(R.id.toolbar)).setNavigationOnClickListener(v -> finishActivity());
        // The title extra may be absent, in which case getStringExtra returns null and the toolbar
        // text shows that title.
        setTitle(getIntent().getStringExtra("title"));
        // Falls back to id 1 when the intent carries no "id" extra; this id selects what loadData
        // fetches.
        int id = getIntent().getIntExtra("id", 1);
        TextView toolbarTitle = (TextView) findCachedViewById(R.id.toolbar_title);
        toolbarTitle.setText(getTitle());
        viewModel = ViewModelProviders.of(this).get(HomeGoodsViewModel.class);
        SwipeRefreshLayout refreshLayout = (VerticalRefreshLayout) findCachedViewById(R.id.swipeRefresh);
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(HomeGoodsRefreshListener.INSTANCE);
        }
        // The observer is attached after loadData starts, and LiveData still delivers the latest
        // value to it once the activity is active.
        viewModel.loadData(this, true, id);
        subscribeUi();
    }
    
    /**
     * Runs on the main thread because it touches the refresh layout's view state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(@NotNull
    LoadFinishEvent event) {
        SwipeRefreshLayout refreshLayout = (VerticalRefreshLayout) findCachedViewById(R.id.swipeRefresh);
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }
    
    private final void subscribeUi() {
        // Every emission appends one title and one HomeGoodsFragment per nav entry to the shared
        // lists, then replaces the pager's adapter with one built over those lists.
        viewModel.getNavData().observe(this, (NineNavEntity entity) -> {
            ((LinearLayout) findCachedViewById(R.id.topLayout)).removeAllViews();
            Iterable<NineNavEntity.NavBean> nav = entity.getNav();
            // A null nav list adds no tabs, but an adapter is still set over whatever the lists
            // already hold.
            if (nav != null) {
                for (NineNavEntity.NavBean bean : nav) {
                    addTabItem(bean.getTitle(), HomeGoodsFragment.Companion.newInstance(bean.getId()));
                }
            }
            CustomFragmentPagerAdapter adapter = new CustomFragmentPagerAdapter(getSupportFragmentManager());
            adapter.setData(fragmentList);
            adapter.setTitles(titleList);
            ViewPager pager = (ViewPager) findCachedViewById(R.id.mPager);
            pager.setAdapter(adapter);
            ((TabLayout) findCachedViewById(R.id.tabLayout))
                    .setupWithViewPager((ViewPager) findCachedViewById(R.id.mPager));
        });
    }
    
    private final void addTabItem(String text, Fragment f) {
        // If either list is null both are recreated together, so the two stay the same length and
        // their indexes keep matching.
        if (titleList == null || fragmentList == null) {
            titleList = new ArrayList<>();
            fragmentList = new ArrayList<>();
        }
        titleList.add(text);
        fragmentList.add(f);
    }
    
    public HomeGoodsActivity() {
        super();
    }
    
    @Override
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        // Ids not found in the layout are stored as null, so a later call misses the cache and
        // calls findViewById again.
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
    
    @Override
    public void clearFindViewByIdCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }
}
