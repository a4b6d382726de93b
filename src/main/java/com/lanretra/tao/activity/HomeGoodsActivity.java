package com.lanretra.tao.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanretra.tao.R;
import com.lanretra.tao.bean.NineNavEntity;
import com.lanretra.tao.fragment.HomeGoodsFragment;
import com.lanretra.tao.viewmodels.HomeGoodsViewModel;
import com.lanretra.tao.widget.CustomFragmentPagerAdapter;
import com.lanretra.tao.widget.VerticalRefreshLayout;

import kotlin.Metadata;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Metadata(bv = {1, 0, 3}, d1 = {"\u0000>\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010!\n\u0002\u0010\u000e\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\u0018\u00002\u00020\u0001B\u0005¢\u0006\u0002\u0010\u0002J\u0018\u0010\u000b\u001a\u00020\f2\u0006\u0010\r\u001a\u00020\b2\u0006\u0010\u000e\u001a\u00020\u0005H\u0002J\u0012\u0010\u000f\u001a\u00020\f2\b\u0010\u0010\u001a\u0004\u0018\u00010\u0011H\u0014J\u0010\u0010\u0012\u001a\u00020\f2\u0006\u0010\u0013\u001a\u00020\u0014H\u0007J\b\u0010\u0015\u001a\u00020\fH\u0002R\u0016\u0010\u0003\u001a\n\u0012\u0004\u0012\u00020\u0005\u0018\u00010\u0004X\u0082\u000e¢\u0006\u0002\n\u0000R\u0016\u0010\u0006\u001a\n\u0012\u0004\u0012\u00020\b\u0018\u00010\u0007X\u0082\u000e¢\u0006\u0002\n\u0000R\u000e\u0010\t\u001a\u00020\nX\u0082.¢\u0006\u0002\n\u0000¨\u0006\u0016"}, d2 = {"Lcom/lanretra/tao/activity/HomeGoodsActivity;", "Lcom/lanretra/tao/base/BaseActivity;", "()V", "fragmentList", "Ljava/util/ArrayList;", "Landroidx/fragment/app/Fragment;", "titleList", "", "", "viewModel", "Lcom/lanretra/tao/viewmodels/HomeGoodsViewModel;", "addTabItem", "", "text", "f", "initViews", "savedInstanceState", "Landroid/os/Bundle;", "onEvent", "event", "Lcom/lanretra/tao/event/RefreshEndEvent;", "subscribeUi", "app_xiaomiRelease"}, k = 1, mv = {1, 1, 13})
public final class HomeGoodsActivity extends com.lanretra.tao.base.BaseActivity {
    public com.lanretra.tao.viewmodels.HomeGoodsViewModel viewModel;
    public java.util.List<java.lang.String> titleList;
    public java.util.ArrayList<androidx.fragment.app.Fragment> fragmentList;
    public java.util.HashMap _$_findViewCache;
    
    @java.lang.Override()
    public void initViews(@org.jetbrains.annotations.Nullable()
    android.os.Bundle savedInstanceState) {
        setContentView(R.layout.activity_home_goods);
        setSupportActionBar((Toolbar) _$_findCachedViewById(R.id.toolbar));
        initImmersionBar((Toolbar) _$_findCachedViewById(R.id.toolbar));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayShowTitleEnabled(false);
        }
        ((Toolbar) _$_findCachedViewById(R.id.toolbar)).setNavigationOnClickListener(v -> finishActivity());
        setTitle(getIntent().getStringExtra("title"));
        int id = getIntent().getIntExtra("id", 1);
        TextView toolbarTitle = (TextView) _$_findCachedViewById(R.id.toolbar_title);
        toolbarTitle.setText(getTitle());
        viewModel = ViewModelProviders.of(this).get(HomeGoodsViewModel.class);
        SwipeRefreshLayout refreshLayout = (VerticalRefreshLayout) _$_findCachedViewById(R.id.swipeRefresh);
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(HomeGoodsActivity$RefreshListener.INSTANCE);
        }
        viewModel.loadData(this, true, id);
        subscribeUi();
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(@org.jetbrains.annotations.NotNull()
    com.lanretra.tao.event.RefreshEndEvent event) {
        SwipeRefreshLayout refreshLayout = (VerticalRefreshLayout) _$_findCachedViewById(R.id.swipeRefresh);
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }
    
    private final void subscribeUi() {
        viewModel.getNavData().observe(this, (NineNavEntity entity) -> {
            ((LinearLayout) _$_findCachedViewById(R.id.topLayout)).removeAllViews();
            Iterable<NineNavEntity.NavBean> nav = entity.getNav();
            if (nav != null) {
                for (NineNavEntity.NavBean bean : nav) {
                    addTabItem(bean.getTitle(), HomeGoodsFragment.Companion.newInstance(bean.getId()));
                }
            }
            CustomFragmentPagerAdapter adapter = new CustomFragmentPagerAdapter(getSupportFragmentManager());
            adapter.setData(fragmentList);
            adapter.setTitles(titleList);
            ViewPager pager = (ViewPager) _$_findCachedViewById(R.id.mPager);
            pager.setAdapter(adapter);
            ((TabLayout) _$_findCachedViewById(R.id.tabLayout))
                    .setupWithViewPager((ViewPager) _$_findCachedViewById(R.id.mPager));
        });
    }
    
    private final void addTabItem(java.lang.String text, androidx.fragment.app.Fragment f) {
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
    
    @java.lang.Override()
    public android.view.View _$_findCachedViewById(int id) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View view = (View) _$_findViewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            _$_findViewCache.put(id, view);
        }
        return view;
    }
    
    @java.lang.Override()
    public void _$_clearFindViewByIdCache() {
        if (_$_findViewCache != null) {
            _$_findViewCache.clear();
        }
    }
}
