/*
 * Shows an invite screen that displays a poster image loaded through InviteViewModel and lets the
 * user share it. initViews sets up the toolbar, creates the view model and share sheet, starts
 * loading and observes the poster LiveData. The observer stores the latest poster and draws its
 * image. The invite button then passes that poster's image URL to the share sheet and shows it.
 */
package com.lanretra.tao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import com.lanretra.tao.R;
import com.lanretra.tao.base.BaseActivity;
import com.lanretra.tao.bean.Poster;
import com.lanretra.tao.fragment.ShareBottomFragment;
import com.lanretra.tao.utils.GlideManager;
import com.lanretra.tao.viewmodels.InviteViewModel;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class InviteActivity extends BaseActivity {
    @NotNull
    public InviteViewModel viewModel;
    @NotNull
    public ShareBottomFragment shareBottomFragment;
    /**
     * Null until the first poster emission, which keeps the invite button from acting before data
     * arrives.
     */
    public Poster poster;
    public HashMap viewCache;
    
    @NotNull
    public final InviteViewModel getViewModel() {
        return viewModel;
    }
    
    public final void setViewModel(@NotNull
    InviteViewModel viewModel) {
        this.viewModel = viewModel;
    }
    
    @Override
    public void initViews(@Nullable
    Bundle savedInstanceState) {
        setContentView(R.layout.activity_invite);
        Toolbar toolbar = (Toolbar) findCachedViewById(R.id.toolbar);
        setToolbar(toolbar);
        TextView toolbarTitle = (TextView) findCachedViewById(R.id.toolbar_title);
        toolbarTitle.setText("邀请好友");
        ((Toolbar) findCachedViewById(R.id.toolbar)).setNavigationOnClickListener(v -> onHomeAsUpClick());
        viewModel = ViewModelProviders.of(this).get(InviteViewModel.class);
        shareBottomFragment = new ShareBottomFragment();
        viewModel.loadData(this, true);
        // Each new poster replaces the stored one, so a later click shares the most recent image
        // URL.
        viewModel.getPoster().observe(this, (Poster newPoster) -> {
            poster = newPoster;
            ImageView imageView = (ImageView) findCachedViewById(R.id.imageView);
            GlideManager.INSTANCE.loadInviteImage(this, newPoster.getImgUrl(), imageView, GlideManager.INSTANCE.getOptions());
        });
        ((Button) findCachedViewById(R.id.btnInvite)).setOnClickListener(v -> {
            // Clicks before any poster has loaded are ignored.
            if (poster != null) {
                getShareBottomFragment().setUrl(poster != null ? poster.getImgUrl() : null);
                // The sheet is shown with an empty fragment tag.
                getShareBottomFragment().show(getSupportFragmentManager(), "");
            }
        });
    }
    
    @NotNull
    public final ShareBottomFragment getShareBottomFragment() {
        return shareBottomFragment;
    }
    
    public final void setShareBottomFragment(@NotNull
    ShareBottomFragment shareBottomFragment) {
        this.shareBottomFragment = shareBottomFragment;
    }
    
    public InviteActivity() {
        super();
    }
    
    @Override
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        // Keyed by the boxed int id; a null result is cached but looked up again on the next call.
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
