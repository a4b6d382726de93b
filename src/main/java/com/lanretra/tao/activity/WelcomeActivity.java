/*
 * Builds a three-page intro pager and leaves it for MainActivity. initViews fills imgList with
 * three drawable ids and passes them to a WelcomePagerAdapter. It attaches that adapter, the page
 * listener and a CirclePageIndicator to the same TabViewPager. It then wires two buttons that
 * start MainActivity with a push-left transition and call finishActivity. Every view lookup goes
 * through findCachedViewById, which memoizes findViewById results in viewCache;
 * clearFindViewByIdCache empties that map.
 */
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

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;

import org.jetbrains.anko.internals.AnkoInternals;
import org.jetbrains.annotations.Nullable;

/**
 * 启动页
 */
public final class WelcomeActivity extends BaseActivity {
   /**
    * Assigned only in initViews; until then it is null, and the checks below turn a read of it
    * into an uninitialized-property exception.
    */
   public WelcomePagerAdapter advAdapter;
   @Nullable
   public ArrayList<Integer> imgList;
   /**
    * Raw map from Integer view id to the View found for it, created lazily on the first
    * findCachedViewById call.
    */
   public HashMap viewCache;
   // shows the enter button only on the third page
   public final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
         // Positions are zero-based, so 2 is splash_three, the last image added in initViews;
         // moving back to any earlier page hides button9 again.
         if(position == 2) {
            Button button = (Button)WelcomeActivity.this.findCachedViewById(R.id.button9);
            Intrinsics.checkExpressionValueIsNotNull(button, "button9");
            button.setVisibility(View.VISIBLE);
         } else {
            Button button = (Button)WelcomeActivity.this.findCachedViewById(R.id.button9);
            Intrinsics.checkExpressionValueIsNotNull(button, "button9");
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
      // The layout must be set first, since every findCachedViewById call below searches this
      // content view.
      this.setContentView(R.layout.activity_welcome);
      this.initImmersionBar(null);
      this.advAdapter = new WelcomePagerAdapter(this);
      // A fresh list on each run; the order of the adds is the page order, so splash_one is
      // position 0 and splash_three is position 2.
      this.imgList = new ArrayList<>();
      ArrayList<Integer> images = this.imgList;
      if(images == null) {
         Intrinsics.throwNpe();
      }

      images.add(Integer.valueOf(R.drawable.splash_one));
      images = this.imgList;
      if(images == null) {
         Intrinsics.throwNpe();
      }

      images.add(Integer.valueOf(R.drawable.splash_two));
      images = this.imgList;
      if(images == null) {
         Intrinsics.throwNpe();
      }

      images.add(Integer.valueOf(R.drawable.splash_three));
      WelcomePagerAdapter adapter = this.advAdapter;
      if(adapter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("advAdapter");
      }

      images = this.imgList;
      if(images == null) {
         Intrinsics.throwNpe();
      }

      adapter.setData(images);
      TabViewPager pager = (TabViewPager)this.findCachedViewById(R.id.viewpager_header_home);
      Intrinsics.checkExpressionValueIsNotNull(pager, "viewpager_header_home");
      WelcomePagerAdapter pagerAdapter = this.advAdapter;
      if(pagerAdapter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("advAdapter");
      }

      pager.setAdapter(pagerAdapter);
      ((TabViewPager)this.findCachedViewById(R.id.viewpager_header_home)).addOnPageChangeListener(this.pageChangeListener);
      CirclePageIndicator indicator = (CirclePageIndicator)this.findCachedViewById(R.id.indicator_header_home);
      TabViewPager indicatorPager = (TabViewPager)this.findCachedViewById(R.id.viewpager_header_home);
      // The indicator is bound to the same cached pager instance that holds the adapter, so its
      // dots follow those three pages.
      indicator.setViewPager(indicatorPager);
      ((Button)this.findCachedViewById(R.id.button9)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            Activity activity = WelcomeActivity.this;
            AnkoInternals.internalStartActivity(activity, MainActivity.class, new Pair[0]);
            activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            WelcomeActivity.this.finishActivity();
         }
      });
      ((Button)this.findCachedViewById(R.id.button10)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            Activity activity = WelcomeActivity.this;
            AnkoInternals.internalStartActivity(activity, MainActivity.class, new Pair[0]);
            activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            WelcomeActivity.this.finishActivity();
         }
      });
      // The flag is written as soon as the views are set up, whether or not the user ever presses
      // either button.
      SharePreferencesUtil.INSTANCE.writeInt("first", 1);
   }

   public final void setImgList(@Nullable ArrayList<Integer> imgList) {
      this.imgList = imgList;
   }

   @Override
   public void clearFindViewByIdCache() {
      if(this.viewCache != null) {
         this.viewCache.clear();
      }

   }

   @Override
   public View findCachedViewById(int id) {
      if(this.viewCache == null) {
         this.viewCache = new HashMap();
      }

      View view = (View)this.viewCache.get(Integer.valueOf(id));
      if(view == null) {
         view = this.findViewById(id);
         this.viewCache.put(Integer.valueOf(id), view);
      }

      return view;
   }
}
