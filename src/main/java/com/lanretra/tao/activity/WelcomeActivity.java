package com.lanretra.tao.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.lanretra.tao.MainActivity;
import com.lanretra.tao.R;
import com.lanretra.tao.adapter.WelcomePagerAdapter;
import com.lanretra.tao.base.BaseActivity;
import com.lanretra.tao.utils.SharePreferencesUtil;
import com.lanretra.tao.view.CirclePageIndicator;
import com.lanretra.tao.view.TabViewPager;

import kotlin.Metadata;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

import org.jetbrains.anko.internals.AnkoInternals;
import org.jetbrains.annotations.Nullable;

/**
 * 启动页
 */
@Metadata(bv = {1, 0, 3}, d1 = "\u00001\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\u0010\b\n\u0002\b\u0005\n\u0002\b\u0003\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0*\u0001\r\u0018\u00002\u00020\u0001B\u0005\u00a2\u0006\u0002\u0010\u0002J\u0012\u0010\u000f\u001a\u00020\u00102\b\u0010\u0011\u001a\u0004\u0018\u00010\u0012H\u0014R\u000e\u0010\u0003\u001a\u00020\u0004X\u0082.\u00a2\u0006\u0002\n\0R\"\u0010\u0005\u001a\n\u0012\u0004\u0012\u00020\u0007\u0018\u00010\u0006X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\b\u0010\t\"\u0004\b\n\u0010\u000bR\u0010\u0010\f\u001a\u00020\rX\u0082\u0004\u00a2\u0006\u0004\n\u0002\u0010\u000e\u00a8\u0006\u0013", d2 = {"Lcom/lanretra/tao/activity/WelcomeActivity;", "Lcom/lanretra/tao/base/BaseActivity;", "()V", "advAdapter", "Lcom/lanretra/tao/adapter/WelcomePagerAdapter;", "imgList", "Ljava/util/ArrayList;", "", "getImgList", "()Ljava/util/ArrayList;", "setImgList", "(Ljava/util/ArrayList;)V", "pagerlChangeListener", "com/lanretra/tao/activity/WelcomeActivity$pagerlChangeListener$1", "Lcom/lanretra/tao/activity/WelcomeActivity$pagerlChangeListener$1;", "initViews", "", "savedInstanceState", "Landroid/os/Bundle;", "app_xiaomiRelease"}, k = 1, mv = {1, 1, 13})
public final class WelcomeActivity extends BaseActivity {
   public WelcomePagerAdapter advAdapter;
   @Nullable
   public ArrayList<Integer> imgList;
   public HashMap _$_findViewCache;
   // shows the enter button only on the third page
   public final ViewPager.OnPageChangeListener pagerlChangeListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
         if(position == 2) {
            Button button = (Button)WelcomeActivity.this._$_findCachedViewById(R.id.button9);
            Intrinsics.a(button, "button9");
            button.setVisibility(View.VISIBLE);
         } else {
            Button button = (Button)WelcomeActivity.this._$_findCachedViewById(R.id.button9);
            Intrinsics.a(button, "button9");
            button.setVisibility(View.INVISIBLE);
         }
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }
   };

   @Nullable
   public final ArrayList<Integer> getImgList() {
      return this.imgList;
   }


   @Override
   public void initViews(@Nullable Bundle savedInstanceState) {
      this.setContentView(R.layout.activity_welcome);
      this.initImmersionBar(null);
      this.advAdapter = new WelcomePagerAdapter(this);
      this.imgList = new ArrayList<>();
      ArrayList<Integer> images = this.imgList;
      if(images == null) {
         Intrinsics.e();
      }

      images.add(Integer.valueOf(R.drawable.splash_one));
      images = this.imgList;
      if(images == null) {
         Intrinsics.e();
      }

      images.add(Integer.valueOf(R.drawable.splash_two));
      images = this.imgList;
      if(images == null) {
         Intrinsics.e();
      }

      images.add(Integer.valueOf(R.drawable.splash_three));
      WelcomePagerAdapter adapter = this.advAdapter;
      if(adapter == null) {
         Intrinsics.j("advAdapter");
      }

      images = this.imgList;
      if(images == null) {
         Intrinsics.e();
      }

      adapter.setData(images);
      TabViewPager pager = (TabViewPager)this._$_findCachedViewById(R.id.viewpager_header_home);
      Intrinsics.a(pager, "viewpager_header_home");
      WelcomePagerAdapter pagerAdapter = this.advAdapter;
      if(pagerAdapter == null) {
         Intrinsics.j("advAdapter");
      }

      pager.setAdapter(pagerAdapter);
      ((TabViewPager)this._$_findCachedViewById(R.id.viewpager_header_home)).addOnPageChangeListener(this.pagerlChangeListener);
      CirclePageIndicator indicator = (CirclePageIndicator)this._$_findCachedViewById(R.id.indicator_header_home);
      TabViewPager indicatorPager = (TabViewPager)this._$_findCachedViewById(R.id.viewpager_header_home);
      indicator.setViewPager(indicatorPager);
      ((Button)this._$_findCachedViewById(R.id.button9)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            Activity activity = WelcomeActivity.this;
            AnkoInternals.b(activity, MainActivity.class, new Pair[0]);
            activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            WelcomeActivity.this.finishActivity();
         }
      });
      ((Button)this._$_findCachedViewById(R.id.button10)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            Activity activity = WelcomeActivity.this;
            AnkoInternals.b(activity, MainActivity.class, new Pair[0]);
            activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            WelcomeActivity.this.finishActivity();
         }
      });
      SharePreferencesUtil.INSTANCE.writeInt("first", 1);
   }

   public final void setImgList(@Nullable ArrayList<Integer> imgList) {
      this.imgList = imgList;
   }

   @Override
   public void _$_clearFindViewByIdCache() {
      if(this._$_findViewCache != null) {
         this._$_findViewCache.clear();
      }

   }

   @Override
   public View _$_findCachedViewById(int id) {
      if(this._$_findViewCache == null) {
         this._$_findViewCache = new HashMap();
      }

      View view = (View)this._$_findViewCache.get(Integer.valueOf(id));
      if(view == null) {
         view = this.findViewById(id);
         this._$_findViewCache.put(Integer.valueOf(id), view);
      }

      return view;
   }
}
