package com.lanretra.tao.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.lanretra.tao.R;
import com.lanretra.tao.base.BaseObserver;
import com.lanretra.tao.bean.Find;
import com.lanretra.tao.module.RetrofitManager;

import java.util.List;

import kotlin.Pair;
import kotlin.TuplesKt;

import org.jetbrains.anko.internals.AnkoInternals;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shop.server.LocalShop;

@RunWith(RobolectricTestRunner.class)
public class AlbumActivityTest {
    private Find feed;

    @Test
    public void aPostsImagesOpenAtTheTappedOne() {
        LocalShop.start();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RetrofitManager.INSTANCE.boutique(new BaseObserver<Find>(host) {
            @Override
            public void onSuccess(Find data, String msg) {
                feed = data;
            }

            @Override
            public void onFailed(String msg, Integer code) {
                fail(msg);
            }
        }, 1);
        long end = System.currentTimeMillis() + 10_000;
        while (feed == null && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            Thread.yield();
        }
        List<String> images = feed.getList().get(0).getItemImgList();

        // 与 ItemClickListener 相同的启动方式：图片列表和点中的位置
        AnkoInternals.internalStartActivity(host, AlbumActivity.class,
                new Pair[]{TuplesKt.to("url", images), TuplesKt.to("pos", 2)});
        Intent started = shadowOf(host).getNextStartedActivity();
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, started).setup().get();

        ViewPager pager = album.findViewById(R.id.viewPager);
        assertEquals(images.size(), pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
    }
}
