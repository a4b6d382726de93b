package com.lanretra.tao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanretra.tao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shop.server.LocalShop;

/** The share screen of a product: its copywriting in the first tab, its images in the second. */
@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    @Test
    public void showsTheCopywritingAndTheImages() {
        LocalShop.start();
        ShareActivity activity = Screens.open(ShareActivity.class, "goodsId", "1017");
        TextView copywriting = activity.findViewById(R.id.contentTextView);
        Screens.waitUntil(() -> copywriting.getText().length() > 0);

        assertTrue(copywriting.getText().toString().startsWith("玻尿酸补水面膜"));
        RecyclerView images = activity.findViewById(R.id.mRecyclerView);
        assertEquals(3, images.getAdapter().getItemCount());
        assertEquals("3", ((TextView) activity.findViewById(R.id.totalSize)).getText().toString());
    }
}
