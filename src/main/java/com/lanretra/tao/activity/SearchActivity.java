/*
 * Full-screen screen that styles the status bar and hosts one SearchFragment in the content
 * container. On first creation it builds a new fragment and adds it. On recreation it reuses the
 * fragment the fragment manager restored, so the fragment is not added a second time.
 */
package com.lanretra.tao.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.gyf.immersionbar.ImmersionBar;
import com.lanretra.tao.R;
import com.lanretra.tao.base.BaseActivity;
import com.lanretra.tao.fragment.SearchFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SearchActivity extends BaseActivity {
    public HashMap viewCache;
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
        // Dark status-bar icons on the primary color, with content kept clear of the system bars.
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.colorPrimary).fitsSystemWindows(true).init();
        // findFragmentById returns null if the content container holds no fragment, in which case
        // the check below throws.
        this.fragment = bundle == null ? new SearchFragment() : (SearchFragment) getSupportFragmentManager().findFragmentById(R.id.content);
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        SearchFragment searchFragment = this.fragment;
        if (searchFragment == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fragment");
        }
        // Adding only when there is no saved state keeps a second fragment from stacking on the
        // restored one.
        if (bundle == null) {
            beginTransaction.add(R.id.content, searchFragment).commit();
        }
    }

    @Override
    public void clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Caches each lookup by id. A null result is stored, but it is looked up again on the next
     * call.
     */
    @Override
    public View findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }
}
