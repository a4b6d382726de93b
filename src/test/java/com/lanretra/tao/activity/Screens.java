package com.lanretra.tao.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanretra.tao.AppStart;
import com.lanretra.tao.utils.SharePreferencesUtil;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Starts screens with the extras their callers pass and lets the main looper run until they show an answer. */
final class Screens {
    private Screens() {
    }

    /** A start of the app after the first one (the welcome pages and the agreement were seen then), up to MainActivity. */
    static ActivityController<? extends Activity> laterStart() throws Exception {
        SharePreferencesUtil.INSTANCE.writeInt("first", 1);
        SharePreferencesUtil.INSTANCE.writeInt("agreePop", 1);
        return AppStart.launch();
    }

    static <T extends Activity> T open(Class<T> screen, Object... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            Object value = extras[i + 1];
            if (value instanceof Integer) {
                intent.putExtra((String) extras[i], (Integer) value);
            } else {
                intent.putExtra((String) extras[i], (String) value);
            }
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("the screen did not show it within 10 s");
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.yield();
        }
    }

    @SuppressWarnings("unchecked")
    static <T> List<T> rows(View list) {
        return ((BaseQuickAdapter<T, ?>) ((RecyclerView) list).getAdapter()).getData();
    }

    /** A row of the list bound to the item at one place and then, as scrolling reuses it, to the item at another. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static View rebound(View list, int first, int then) {
        RecyclerView.Adapter adapter = ((RecyclerView) list).getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder((RecyclerView) list, adapter.getItemViewType(first));
        adapter.bindViewHolder(row, first);
        adapter.bindViewHolder(row, then);
        return row.itemView;
    }

    /** Destroys the fragment's view and makes it again, the fragment staying, as a back stack or a pager does. */
    static void remakeView(Fragment fragment) {
        fragment.getParentFragmentManager().beginTransaction().detach(fragment).commitNow();
        fragment.getParentFragmentManager().beginTransaction().attach(fragment).commitNow();
        AppStart.settle();
    }

    /** Scrolls the list to its end, where the load-more footer asks for the next page. */
    static void scrollToEnd(View list) {
        RecyclerView recyclerView = (RecyclerView) list;
        recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
    }
}
