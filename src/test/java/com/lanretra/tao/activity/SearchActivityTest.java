package com.lanretra.tao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanretra.tao.AppStart;
import com.lanretra.tao.R;
import com.lanretra.tao.bean.Product;

import app.loading.SearchPopupWindow;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import shop.server.LocalShop;

/** The search screen, also once recreated: a typed word or a picked suggestion opens the results of matching products; answers after it is left are dropped. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private ActivityController<SearchActivity> screen;
    private SearchActivity activity;

    @Before
    public void openSearch() {
        LocalShop.start();
        screen = Robolectric.buildActivity(SearchActivity.class).setup();
        activity = screen.get();
    }

    private Intent nextResults() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void aTypedWordShowsOnlyMatchingProducts() {
        ((EditText) activity.findViewById(R.id.et_search)).setText("面膜");
        activity.findViewById(R.id.btnSearch).performClick();
        Intent intent = nextResults();
        assertEquals("面膜", intent.getStringExtra("keyword"));

        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        RecyclerView list = results.findViewById(R.id.mRecyclerView);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        Screens.waitUntil(() -> !adapter.getData().isEmpty());
        for (Object product : adapter.getData()) {
            assertTrue(((Product) product).getOriginalTitle().contains("面膜"));
        }
    }

    @Test
    public void aSuggestionPickedFromThePopupIsSearched() {
        activity = screen.recreate().get();
        ((EditText) activity.findViewById(R.id.et_search)).setText("连");
        SearchPopupWindow popup = activity.getFragment().getPopupWindow();
        Screens.waitUntil(() -> popup.isShowing() && popup.getAdapter().getItemCount() > 0);
        RecyclerView words = popup.getRecyclerView();
        words.measure(0, 0);
        words.layout(0, 0, 1080, 1000);
        TextView first = (TextView) words.getChildAt(0);
        String word = first.getText().toString();
        assertTrue(word.startsWith("连"));

        first.performClick();
        Screens.waitUntil(() -> !popup.isShowing());
        assertEquals(word, nextResults().getStringExtra("keyword"));
    }

    @Test
    public void leavingBeforeTheHotWordsAndSuggestionsComeBackRaisesNothing() {
        List<Throwable> errors = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(errors::add);
        ((EditText) activity.findViewById(R.id.et_search)).setText("连");
        screen.pause().stop().destroy();
        AppStart.settle();
        RxJavaPlugins.reset();
        assertEquals(List.of(), errors);
    }
}
