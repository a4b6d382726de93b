package com.lanretra.tao.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.lanretra.tao.R;

import shop.server.LocalShop;

/** The browse-to-earn screen, started from the task tab with no extras. */
@RunWith(RobolectricTestRunner.class)
public class RecommendActivityTest {

    @Test
    public void listsTaskProductsAndAfterSixtySecondsCreditsTheCoinsAndOffersTheInvite() throws Exception {
        LocalShop.start();
        RecommendActivity activity = Robolectric.buildActivity(RecommendActivity.class).setup().get();
        for (int i = 0; i < 200 && activity.productAdapter.getData().isEmpty(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(20, activity.productAdapter.getData().size());
        TextView timeText = activity.findViewById(R.id.timeText);
        assertTrue(timeText.getText().toString().startsWith("逛街赚钱中"));

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("金币已到账+10", timeText.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.normalLayout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.inviteLayout).getVisibility());

        activity.findViewById(R.id.textView115).performClick();
        assertEquals(InviteActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
