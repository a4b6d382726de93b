package com.lanretra.tao.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.gyf.immersionbar.ImmersionBar;
import com.lanretra.tao.R;
import com.lanretra.tao.base.BaseActivity;
import com.lanretra.tao.fragment.SearchFragment;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = {"\u0000 \n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\u0012\u0010\t\u001a\u00020\n2\b\u0010\u000b\u001a\u0004\u0018\u00010\fH\u0014R\u001a\u0010\u0003\u001a\u00020\u0004X\u0086.\u00a2\u0006\u000e\n\u0000\u001a\u0004\b\u0005\u0010\u0006\"\u0004\b\u0007\u0010\b\u00a8\u0006\r"}, d2 = {"Lcom/lanretra/tao/activity/SearchActivity;", "Lcom/lanretra/tao/base/BaseActivity;", "()V", "fragment", "Lcom/lanretra/tao/fragment/SearchFragment;", "getFragment", "()Lcom/lanretra/tao/fragment/SearchFragment;", "setFragment", "(Lcom/lanretra/tao/fragment/SearchFragment;)V", "initViews", "", "savedInstanceState", "Landroid/os/Bundle;", "app_xiaomiRelease"}, k = 1, mv = {1, 1, 13})
public final class SearchActivity extends BaseActivity {
    public HashMap _$_findViewCache;
    @NotNull
    public SearchFragment fragment;

    @NotNull
    public final SearchFragment getFragment() {
        SearchFragment searchFragment = this.fragment;
        if (searchFragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fragment");
        }
        return searchFragment;
    }

    public final void setFragment(@NotNull SearchFragment searchFragment) {
        Intrinsics.checkParameterIsNotNull(searchFragment, "<set-?>");
        this.fragment = searchFragment;
    }

    @Override
    public void initViews(@Nullable Bundle bundle) {
        setContentViewStyle(getSTYLE_FULL_SCREEN());
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.colorPrimary).fitsSystemWindows(true).init();
        this.fragment = new SearchFragment();
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        SearchFragment searchFragment = this.fragment;
        if (searchFragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fragment");
        }
        beginTransaction.add(R.id.content, searchFragment).commit();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this._$_findViewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }
}
