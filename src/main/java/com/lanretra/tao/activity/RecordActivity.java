/*
 * Lists fund-record entries page by page in a vertical list backed by a RecordViewModel, with
 * pull-to-refresh, load-more and an empty-state view. initViews wires the list and its load-more
 * and refresh callbacks, requests page 1 and finally subscribes to the view model's bill LiveData.
 * The shared page field ties these together: load-more raises it, refresh resets it to 1, and when
 * a page-1 result arrives the observer clears the adapter and attaches the empty view before
 * appending. The size of each result's list decides whether more pages are offered.
 */
package com.lanretra.tao.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanretra.tao.R;
import com.lanretra.tao.adapter.RecordAdapter;
import com.lanretra.tao.base.BaseActivity;
import com.lanretra.tao.bean.BillEntity;
import com.lanretra.tao.viewmodels.RecordViewModel;
import com.lanretra.tao.widget.VerticalRefreshLayout;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RecordActivity extends BaseActivity {
    @NotNull
    public RecordAdapter adapter;
    /**
     * The view is inflated with no parent the first time getEmptyView is called, and the same view
     * is reused on every later page-1 result.
     */
    public final Lazy emptyViewLazy = LazyKt.lazy(new Function0<View>() {
        @Override
        public final View invoke() {
            return LayoutInflater.from(RecordActivity.this).inflate(R.layout.empty_view, null);
        }
    });
    public HashMap viewCache;
    /**
     * Page of the most recent request; the observer treats a value of 1 as a reset of the list.
     */
    public int page = 1;
    @NotNull
    public RecordViewModel viewModel;

    @Override
    public void clearFindViewByIdCache() {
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

    @NotNull
    public final RecordViewModel getViewModel() {
        RecordViewModel recordViewModel = this.viewModel;
        if (recordViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        return recordViewModel;
    }

    public final void setViewModel(@NotNull RecordViewModel recordViewModel) {
        Intrinsics.checkParameterIsNotNull(recordViewModel, "<set-?>");
        this.viewModel = recordViewModel;
    }

    @NotNull
    public final RecordAdapter getAdapter() {
        RecordAdapter recordAdapter = this.adapter;
        if (recordAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }
        return recordAdapter;
    }

    public final void setAdapter(@NotNull RecordAdapter recordAdapter) {
        Intrinsics.checkParameterIsNotNull(recordAdapter, "<set-?>");
        this.adapter = recordAdapter;
    }

    public final int getPage() {
        return this.page;
    }

    public final void setPage(int page) {
        this.page = page;
    }

    private final View getEmptyView() {
        // The first call inflates the layout and later calls return the same view.
        Lazy lazy = this.emptyViewLazy;
        return (View) lazy.getValue();
    }

    @Override
    public void initViews(@Nullable Bundle bundle) {
        // Must come first, because every view lookup below searches this layout.
        setContentView(R.layout.activity_record_layout);
        setToolbar((Toolbar) findCachedViewById(R.id.toolbar));
        TextView textView = (TextView) findCachedViewById(R.id.toolbar_title);
        Intrinsics.checkExpressionValueIsNotNull(textView, "toolbar_title");
        textView.setText("资金记录");
        ((Toolbar) findCachedViewById(R.id.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                RecordActivity.this.onHomeAsUpClick();
            }
        });
        RecordViewModel viewModel = ViewModelProviders.of(this).get(RecordViewModel.class);
        Intrinsics.checkExpressionValueIsNotNull(viewModel, "ViewModelProviders.of(th…ordViewModel::class.java)");
        this.viewModel = viewModel;
        // Starts empty; rows are added only by the observer in subscribeUi.
        this.adapter = new RecordAdapter(null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        RecyclerView recyclerView = (RecyclerView) findCachedViewById(R.id.mRecyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "mRecyclerView");
        recyclerView.setLayoutManager(linearLayoutManager);
        RecyclerView recyclerView2 = (RecyclerView) findCachedViewById(R.id.mRecyclerView);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "mRecyclerView");
        RecordAdapter recordAdapter = this.adapter;
        if (recordAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        }
        recyclerView2.setAdapter(recordAdapter);
        // Load-more raises page and then requests that page, e.g. 1 to 2, so the observer appends
        // instead of resetting. This listener is registered before the first loadBill.
        recordAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public final void onLoadMoreRequested() {
                RecordActivity.this.setPage(RecordActivity.this.getPage() + 1);
                RecordActivity.this.getViewModel().loadBill(RecordActivity.this, false, RecordActivity.this.getPage());
            }
        }, recyclerView2);
        RecordViewModel recordViewModel = this.viewModel;
        if (recordViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        // The first request is always page 1 and is the only one that passes true; refresh and
        // load-more pass false.
        recordViewModel.loadBill(this, true, 1);
        ((VerticalRefreshLayout) findCachedViewById(R.id.swipeRefresh)).setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                // Refresh only resets page to 1 and does not touch the adapter. Old rows stay
                // visible until the page-1 result reaches the observer, which clears them.
                RecordActivity.this.setPage(1);
                RecordViewModel model = RecordActivity.this.getViewModel();
                RecordActivity activity = RecordActivity.this;
                if (activity == null) {
                    Intrinsics.throwNpe();
                }
                model.loadBill(activity, false, RecordActivity.this.getPage());
            }
        });
        // The message is set once here, and the same view is reused whenever a page-1 result
        // arrives.
        View emptyView = getEmptyView();
        Intrinsics.checkExpressionValueIsNotNull(emptyView, "emptyView");
        TextView textView2 = emptyView.findViewById(R.id.empty_view);
        Intrinsics.checkExpressionValueIsNotNull(textView2, "emptyView.empty_view");
        textView2.setText("暂无资金记录");
        subscribeUi();
    }

    /**
     * Must run after initViews has assigned viewModel and adapter; the observer is bound to this
     * activity's lifecycle.
     */
    private final void subscribeUi() {
        RecordViewModel recordViewModel = this.viewModel;
        if (recordViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        }
        recordViewModel.getBillResult().observe(this, new Observer<BillEntity>() {
            @Override
            public final void onChanged(BillEntity entity) {
                // Every result ends the refresh spinner, whatever request it answers.
                SwipeRefreshLayout swipeRefreshLayout = (VerticalRefreshLayout) RecordActivity.this.findCachedViewById(R.id.swipeRefresh);
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // On page 1 the old rows are cleared and the empty view is attached, so the
                // adapter shows it if the appended list below turns out empty.
                if (RecordActivity.this.getPage() == 1) {
                    RecordActivity.this.getAdapter().setNewData(null);
                    RecordActivity.this.getAdapter().setEmptyView(RecordActivity.this.getEmptyView());
                }
                // A null entity or a null list throws a NullPointerException instead of being
                // treated as empty.
                if (entity == null) {
                    Intrinsics.throwNpe();
                }
                // The list size sets the load-more state: 7 entries call loadMoreEnd so no further
                // pages are requested, while 20 call loadMoreComplete and allow another load-more.
                List<BillEntity.ListBean> list = entity.getList();
                if (list == null) {
                    Intrinsics.throwNpe();
                }
                // fewer than a full page of 20 means there is nothing more to load
                if (list.size() < 20) {
                    RecordActivity.this.getAdapter().loadMoreEnd();
                } else {
                    RecordActivity.this.getAdapter().loadMoreComplete();
                }
                BaseQuickAdapter baseQuickAdapter = RecordActivity.this.getAdapter();
                List<BillEntity.ListBean> list2 = entity.getList();
                if (list2 == null) {
                    Intrinsics.throwNpe();
                }
                // Every page, including page 1, is appended. Because page 1 was just cleared, it
                // ends up holding only the new rows.
                baseQuickAdapter.addData(list2);
            }
        });
    }
}
