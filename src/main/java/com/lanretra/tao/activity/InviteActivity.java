package com.lanretra.tao.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import com.lanretra.tao.R;
import com.lanretra.tao.bean.Poster;
import com.lanretra.tao.fragment.ShareBottomFragment;
import com.lanretra.tao.utils.GlideManager;
import com.lanretra.tao.viewmodels.InviteViewModel;

import kotlin.Metadata;

import java.util.HashMap;

@Metadata(bv = {1, 0, 3}, d1 = {"\u0000.\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\u0018\u00002\u00020\u0001B\u0005¢\u0006\u0002\u0010\u0002J\u0012\u0010\u0011\u001a\u00020\u00122\b\u0010\u0013\u001a\u0004\u0018\u00010\u0014H\u0014R\u0010\u0010\u0003\u001a\u0004\u0018\u00010\u0004X\u0082\u000e¢\u0006\u0002\n\u0000R\u001a\u0010\u0005\u001a\u00020\u0006X\u0086.¢\u0006\u000e\n\u0000\u001a\u0004\b\u0007\u0010\b\"\u0004\b\t\u0010\nR\u001a\u0010\u000b\u001a\u00020\fX\u0086.¢\u0006\u000e\n\u0000\u001a\u0004\b\r\u0010\u000e\"\u0004\b\u000f\u0010\u0010¨\u0006\u0015"}, d2 = {"Lcom/lanretra/tao/activity/InviteActivity;", "Lcom/lanretra/tao/base/BaseActivity;", "()V", "poster", "Lcom/lanretra/tao/bean/Poster;", "shareBottomFragment", "Lcom/lanretra/tao/fragment/ShareBottomFragment;", "getShareBottomFragment", "()Lcom/lanretra/tao/fragment/ShareBottomFragment;", "setShareBottomFragment", "(Lcom/lanretra/tao/fragment/ShareBottomFragment;)V", "viewModel", "Lcom/lanretra/tao/viewmodels/InviteViewModel;", "getViewModel", "()Lcom/lanretra/tao/viewmodels/InviteViewModel;", "setViewModel", "(Lcom/lanretra/tao/viewmodels/InviteViewModel;)V", "initViews", "", "savedInstanceState", "Landroid/os/Bundle;", "app_xiaomiRelease"}, k = 1, mv = {1, 1, 13})
public final class InviteActivity extends com.lanretra.tao.base.BaseActivity {
    @org.jetbrains.annotations.NotNull()
    public com.lanretra.tao.viewmodels.InviteViewModel viewModel;
    @org.jetbrains.annotations.NotNull()
    public com.lanretra.tao.fragment.ShareBottomFragment shareBottomFragment;
    public com.lanretra.tao.bean.Poster poster;
    public java.util.HashMap _$_findViewCache;
    
    @org.jetbrains.annotations.NotNull()
    public final com.lanretra.tao.viewmodels.InviteViewModel getViewModel() {
        return viewModel;
    }
    
    public final void setViewModel(@org.jetbrains.annotations.NotNull()
    com.lanretra.tao.viewmodels.InviteViewModel viewModel) {
        this.viewModel = viewModel;
    }
    
    @java.lang.Override()
    public void initViews(@org.jetbrains.annotations.Nullable()
    android.os.Bundle savedInstanceState) {
        setContentView(R.layout.activity_invite);
        Toolbar toolbar = (Toolbar) _$_findCachedViewById(R.id.toolbar);
        setToolbar(toolbar);
        TextView toolbarTitle = (TextView) _$_findCachedViewById(R.id.toolbar_title);
        toolbarTitle.setText("\u9080\u8bf7\u597d\u53cb");
        ((Toolbar) _$_findCachedViewById(R.id.toolbar)).setNavigationOnClickListener(v -> onHomeAsUpClick());
        viewModel = ViewModelProviders.of(this).get(InviteViewModel.class);
        shareBottomFragment = new ShareBottomFragment();
        viewModel.loadData(this, true);
        viewModel.getPoster().observe(this, (Poster newPoster) -> {
            poster = newPoster;
            ImageView imageView = (ImageView) _$_findCachedViewById(R.id.imageView);
            GlideManager.INSTANCE.loadInviteImage(this, newPoster.getImgUrl(), imageView, GlideManager.INSTANCE.getOptions());
        });
        ((Button) _$_findCachedViewById(R.id.btnInvite)).setOnClickListener(v -> {
            if (poster != null) {
                getShareBottomFragment().setImageUrl(poster != null ? poster.getImgUrl() : null);
                getShareBottomFragment().show(getSupportFragmentManager(), "");
            }
        });
    }
    
    @org.jetbrains.annotations.NotNull()
    public final com.lanretra.tao.fragment.ShareBottomFragment getShareBottomFragment() {
        return shareBottomFragment;
    }
    
    public final void setShareBottomFragment(@org.jetbrains.annotations.NotNull()
    com.lanretra.tao.fragment.ShareBottomFragment shareBottomFragment) {
        this.shareBottomFragment = shareBottomFragment;
    }
    
    public InviteActivity() {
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
