package com.lanretra.tao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretra.tao.AppStart;
import com.lanretra.tao.R;
import com.lanretra.tao.bean.Find;
import com.lanretra.tao.fragment.FindFragment;
import com.lanretra.tao.module.RetrofitManager;
import com.lanretra.tao.module.TaoService;

import io.reactivex.Observable;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shop.server.LocalShop;

/** The "发现" tab of MainActivity: the server's posts page by page (a failed page asked again on a tap), a post's words and images. */
@RunWith(RobolectricTestRunner.class)
public class FindTabTest {
    private Activity main;
    private RecyclerView posts;
    private List<Find.ListBean> firstPage;

    @Before
    public void openTab() throws Exception {
        LocalShop.start();
        firstPage = ShopSession.<Find>fetch(o -> RetrofitManager.INSTANCE.boutique(o, 1)).getList();
        main = Screens.laterStart().get();
        ((ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(3).performClick();
        AppStart.settle();
        View tab = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag(FindFragment.class.toString()).requireView();
        posts = tab.findViewById(R.id.mRecyclerView);
    }

    private static List<Long> ids(List<Find.ListBean> posts) {
        List<Long> ids = new ArrayList<>();
        for (Find.ListBean post : posts) ids.add(post.getItemId());
        return ids;
    }

    @Test
    public void showsThePostsWithShareCountsAndImagesAndLoadsTheNextPageAtTheEndOnATapAfterAFailure() throws Exception {
        assertEquals(ids(firstPage), ids(Screens.rows(posts)));
        View first = posts.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("已分享" + firstPage.get(0).getShareTimes() + "次", ((TextView) first.findViewById(R.id.textView20)).getText().toString());
        RecyclerView images = first.findViewById(R.id.recyclerView);
        assertEquals(firstPage.get(0).getItemImgList(), Screens.rows(images));
        Screens.<Find.ListBean>rows(posts).get(1).setItemImgList(null);
        assertNull(((RecyclerView) Screens.rebound(posts, 0, 1).findViewById(R.id.recyclerView)).getAdapter());

        List<Find.ListBean> secondPage = ShopSession.<Find>fetch(o -> RetrofitManager.INSTANCE.boutique(o, 2)).getList();
        Field service = RetrofitManager.class.getDeclaredField("taoService");
        service.setAccessible(true);
        Object shop = service.get(null);
        service.set(null, Proxy.newProxyInstance(TaoService.class.getClassLoader(), new Class<?>[]{TaoService.class}, (proxy, method, args) ->
                method.getName().equals("boutique") ? Observable.error(new IOException("offline")) : method.invoke(shop, args)));
        Screens.scrollToEnd(posts);
        AppStart.settle();
        service.set(null, shop);
        posts.findViewHolderForAdapterPosition(firstPage.size()).itemView.performClick();
        Screens.waitUntil(() -> Screens.rows(posts).size() == firstPage.size() + secondPage.size());
        List<Find.ListBean> shown = Screens.rows(posts);
        assertEquals(ids(secondPage), ids(shown.subList(firstPage.size(), shown.size())));
    }

    @Test
    public void copyingAWordFillsTheClipboardAndTappingAnImageOpensTheAlbumThereAlsoInARemadeView() {
        Fragment find = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag(FindFragment.class.toString());
        Screens.remakeView(find);
        posts = find.requireView().findViewById(R.id.mRecyclerView);
        View first = posts.findViewHolderForAdapterPosition(0).itemView;
        ViewGroup words = first.findViewById(R.id.mLinearLayout);
        List<String> served = firstPage.get(0).getCopyComment();
        words.getChildAt(served.size() - 1).findViewById(R.id.btnCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(served.get(served.size() - 1).replace("<br>", "\n"), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        RecyclerView images = first.findViewById(R.id.recyclerView);
        images.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent album = shadowOf(main).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(firstPage.get(0).getItemImgList(), album.getSerializableExtra("url"));
        assertEquals(1, album.getIntExtra("pos", -1));
    }
}
