package com.lanretra.tao.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.lanretra.tao.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shop.server.LocalShop;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    @Test
    public void feedbackWithTextReachesTheServer() {
        LocalShop.start();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();

        ((EditText) feedback.findViewById(R.id.feedbackText)).setText("搜索结果能按销量排序吗");
        feedback.findViewById(R.id.btnCommit).performClick();
        Screens.waitUntil(feedback::isFinishing);

        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }
}
