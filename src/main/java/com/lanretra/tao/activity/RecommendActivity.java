/*
 * Shows a two-column grid of recommended products, loaded page by page from a RecommendViewModel,
 * with pull-to-refresh, load-more and a one-minute countdown banner. initViews builds the views,
 * wires the listeners, requests page 1 and then subscribes to the view model's product LiveData.
 * The shared page field decides whether an incoming list replaces or extends the adapter's data.
 * When the countdown ends, the banner switches layouts and a LabelHolder event is posted on the
 * default EventBus, and onDestroy cancels the timer.
 */
package com.lanretra.tao.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.event.LabelHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.lanretra.tao.R;
import com.lanretra.tao.adapter.HomeProductAdapter;
import com.lanretra.tao.base.BaseActivity;
import com.lanretra.tao.bean.Product;
import com.lanretra.tao.viewmodels.RecommendViewModel;
import com.lanretra.tao.widget.SpacingItemDecoration;
import com.lanretra.tao.widget.VerticalRefreshLayout;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.anko.internals.AnkoInternals;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Receives app bar offset changes so that pull-to-refresh is only possible while the bar is fully
 * expanded.
 */
public final class RecommendActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener {
    /**
     * Assigned in initViews right after the timer is started, and cancelled in onDestroy.
     */
    public CountDownTimer countDownTimer;
    @NotNull
    public SpacingItemDecoration decoration;
    /**
     * 1-based number of the most recently requested page: refresh resets it to 1, load-more
     * increments it, and the observer reads it to choose between replacing and appending.
     */
    public int page = 1;
    public HomeProductAdapter productAdapter;
    /**
     * Maps a view id, boxed as Integer, to its View for findCachedViewById, and is created on the
     * first lookup.
     */
    public HashMap viewCache;
    @NotNull
    public RecommendViewModel viewModel;

    @Override
    public void clearFindViewByIdCache() {
        // After clearing, the next findCachedViewById call for each id goes back to findViewById.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public View findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    /**
     * Must run after initViews has assigned viewModel and productAdapter, because the observer
     * uses both; the observer is bound to this activity's lifecycle.
     */
    private final void subscribeUi() {
        RecommendViewModel recommendViewModel = this.viewModel;
        if (recommendViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        recommendViewModel.getProducts().observe(this, new Observer<List<Product>>() {
            @Override
            public final void onChanged(List<Product> list) {
                // Every result ends the refresh spinner, whether it answers the first load, a
                // refresh or a load-more.
                SwipeRefreshLayout swipeRefreshLayout = (VerticalRefreshLayout) RecommendActivity.this.findCachedViewById(R.id.swipeRefresh);
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // fewer than a full page of 20 means there is nothing more to load
                if (list.size() < 20) {
                    RecommendActivity.this.productAdapter.loadMoreEnd();
                } else {
                    RecommendActivity.this.productAdapter.loadMoreComplete();
                }
                // Page 1 (first load or refresh) replaces the list; any later page is appended.
                // For example, after two load-mores page is 3 and the new items go below the
                // existing ones.
                if (RecommendActivity.this.page == 1) {
                    RecommendActivity.this.productAdapter.setNewData(list);
                } else {
                    RecommendActivity.this.productAdapter.addData(list);
                }
            }
        });
    }

    @NotNull
    public final RecommendViewModel getViewModel() {
        RecommendViewModel recommendViewModel = this.viewModel;
        if (recommendViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        return recommendViewModel;
    }

    /**
     * A null argument is rejected with an exception before the field is replaced.
     */
    public final void setViewModel(@NotNull RecommendViewModel recommendViewModel) {
        Intrinsics.checkParameterIsNotNull(recommendViewModel, "<set-?>");
        this.viewModel = recommendViewModel;
    }

    @NotNull
    public final SpacingItemDecoration getDecoration() {
        SpacingItemDecoration spacingItemDecoration = this.decoration;
        if (spacingItemDecoration == null) {
            Intrinsics.throwUninitializedPropertyAccessException("decoration");
        }
        return spacingItemDecoration;
    }

    /**
     * A null argument is rejected with an exception before the field is replaced.
     */
    public final void setDecoration(@NotNull SpacingItemDecoration spacingItemDecoration) {
        Intrinsics.checkParameterIsNotNull(spacingItemDecoration, "<set-?>");
        this.decoration = spacingItemDecoration;
    }

    @Override
    public void initViews(@Nullable Bundle bundle) {
        // The content view must be set first, because every findCachedViewById call below searches
        // it.
        setContentView(R.layout.activity_recommend);
        setToolbar((Toolbar) findCachedViewById(R.id.toolbar));
        TextView textView = (TextView) findCachedViewById(R.id.toolbar_title);
        Intrinsics.checkExpressionValueIsNotNull(textView, "toolbar_title");
        textView.setText("商品推荐");
        ((Toolbar) findCachedViewById(R.id.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                RecommendActivity.this.onHomeAsUpClick();
            }
        });
        // ViewModelProviders hands back the same RecommendViewModel for this activity across
        // configuration changes.
        RecommendViewModel viewModel = ViewModelProviders.of(this).get(RecommendViewModel.class);
        Intrinsics.checkExpressionValueIsNotNull(viewModel, "ViewModelProviders.of(th…endViewModel::class.java)");
        this.viewModel = viewModel;
        // Starts with no items; data arrives only through the observer set up in subscribeUi.
        this.productAdapter = new HomeProductAdapter(null);
        // Two columns, so items fill each row left to right and then continue on the next row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        RecyclerView recyclerView = (RecyclerView) findCachedViewById(R.id.mRecyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "mRecyclerView");
        recyclerView.setLayoutManager(gridLayoutManager);
        // Kept in a field so it stays readable through getDecoration after it is added to the
        // list.
        this.decoration = new SpacingItemDecoration(15);
        RecyclerView recyclerView2 = (RecyclerView) findCachedViewById(R.id.mRecyclerView);
        SpacingItemDecoration spacingItemDecoration = this.decoration;
        if (spacingItemDecoration == null) {
            Intrinsics.throwUninitializedPropertyAccessException("decoration");
        }
        recyclerView2.addItemDecoration(spacingItemDecoration);
        ((RecyclerView) findCachedViewById(R.id.mRecyclerView)).setHasFixedSize(true);
        RecyclerView recyclerView3 = (RecyclerView) findCachedViewById(R.id.mRecyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView3, "mRecyclerView");
        HomeProductAdapter homeProductAdapter = this.productAdapter;
        if (homeProductAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("productAdapter");
        }
        recyclerView3.setAdapter(homeProductAdapter);
        ((VerticalRefreshLayout) findCachedViewById(R.id.swipeRefresh)).setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                // Refresh resets to page 1 and empties the adapter at once, so the observer's
                // setNewData fills an empty list. Like load-more, it passes false as the second
                // argument.
                RecommendActivity.this.page = 1;
                RecommendActivity.this.productAdapter.setNewData(null);
                RecommendViewModel model = RecommendActivity.this.getViewModel();
                RecommendActivity activity = RecommendActivity.this;
                model.loadProducts(activity, false, activity.page);
            }
        });
        RecommendViewModel recommendViewModel = this.viewModel;
        if (recommendViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        // The first load of page 1 is the only request that passes true. LiveData hands its latest
        // value to an observer when that observer becomes active, so this result still reaches the
        // observer registered in subscribeUi at the end of initViews.
        recommendViewModel.loadProducts(this, true, this.page);
        ((AppBarLayout) findCachedViewById(R.id.appBarLayout)).addOnOffsetChangedListener(this);
        // Counts down 60000 ms with a tick every 1000 ms, so the text updates about once a second
        // for a minute.
        CountDownTimer timer = new CountDownTimer(60000L, 1000L) {
            @Override
            public void onFinish() {
                // When time runs out, the text is enabled and shows the reward message, the normal
                // layout is hidden, the invite layout is shown, and a LabelHolder labelled
                // "browseGoods" goes to EventBus subscribers.
                TextView timeText = (TextView) RecommendActivity.this.findCachedViewById(R.id.timeText);
                Intrinsics.checkExpressionValueIsNotNull(timeText, "timeText");
                timeText.setEnabled(true);
                TextView timeText2 = (TextView) RecommendActivity.this.findCachedViewById(R.id.timeText);
                Intrinsics.checkExpressionValueIsNotNull(timeText2, "timeText");
                timeText2.setText("金币已到账+10");
                ViewGroup normalLayout = (ConstraintLayout) RecommendActivity.this.findCachedViewById(R.id.normalLayout);
                Intrinsics.checkExpressionValueIsNotNull(normalLayout, "normalLayout");
                normalLayout.setVisibility(View.GONE);
                ViewGroup inviteLayout = (ConstraintLayout) RecommendActivity.this.findCachedViewById(R.id.inviteLayout);
                Intrinsics.checkExpressionValueIsNotNull(inviteLayout, "inviteLayout");
                inviteLayout.setVisibility(View.VISIBLE);
                EventBus.getDefault().post(new LabelHolder("browseGoods"));
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59400 ms left shows as 59 seconds.
                long seconds = millisUntilFinished / 1000;
                TextView timeText = (TextView) RecommendActivity.this.findCachedViewById(R.id.timeText);
                Intrinsics.checkExpressionValueIsNotNull(timeText, "timeText");
                timeText.setText("逛街赚钱中，" + seconds + "秒后可领取金币");
            }
        };
        // Started immediately and held in countDownTimer so that onDestroy can cancel it.
        timer.start();
        Intrinsics.checkExpressionValueIsNotNull(timer, "object : CountDownTimer(…      }\n        }.start()");
        this.countDownTimer = timer;
        ((TextView) findCachedViewById(R.id.textView115)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                Activity activity = RecommendActivity.this;
                // Opens InviteActivity with no extras and a push-left transition.
                AnkoInternals.internalStartActivity(activity, InviteActivity.class, new Pair[0]);
                activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        ((TextView) findCachedViewById(R.id.timeText)).setOnClickListener(new View.OnClickListener() {
            // Tapping the countdown text scrolls the grid back to its first item.
            @Override
            public final void onClick(View view) {
                ((RecyclerView) RecommendActivity.this.findCachedViewById(R.id.mRecyclerView)).scrollToPosition(0);
            }
        });
        HomeProductAdapter homeProductAdapter2 = this.productAdapter;
        if (homeProductAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("productAdapter");
        }
        homeProductAdapter2.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public final void onLoadMoreRequested() {
                RecommendActivity activity = RecommendActivity.this;
                // The page number is raised before the request, so the observer sees a page above
                // 1 and appends the result. For example, 1 becomes 2, and the returned list goes
                // through addData.
                activity.page++;
                RecommendViewModel model = RecommendActivity.this.getViewModel();
                RecommendActivity activity1 = RecommendActivity.this;
                model.loadProducts(activity1, false, activity1.page);
            }
        }, (RecyclerView) findCachedViewById(R.id.mRecyclerView));
        // Subscribes last, once the adapter and view model both exist.
        subscribeUi();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so no further ticks or finish callbacks touch this activity's views
        // after it is destroyed.
        CountDownTimer countDownTimer2 = this.countDownTimer;
        if (countDownTimer2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("countDownTimer");
        }
        if (countDownTimer2 != null) {
            CountDownTimer countDownTimer3 = this.countDownTimer;
            if (countDownTimer3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("countDownTimer");
            }
            countDownTimer3.cancel();
        }
    }

    @Override
    public void onOffsetChanged(@Nullable AppBarLayout appBarLayout, int verticalOffset) {
        // A verticalOffset of 0 means the app bar is fully expanded. Any negative value, for
        // example -40 while it collapses, disables the refresh layout so pull-to-refresh cannot
        // start.
        SwipeRefreshLayout swipeRefreshLayout = (VerticalRefreshLayout) findCachedViewById(R.id.swipeRefresh);
        Intrinsics.checkExpressionValueIsNotNull(swipeRefreshLayout, "swipeRefresh");
        boolean enabled = true;
        if (verticalOffset < 0) {
            enabled = false;
        }
        swipeRefreshLayout.setEnabled(enabled);
    }
}
