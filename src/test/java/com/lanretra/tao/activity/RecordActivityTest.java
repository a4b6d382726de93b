package com.lanretra.tao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.lanretra.tao.R;
import com.lanretra.tao.bean.BillEntity;
import com.lanretra.tao.module.RetrofitManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {
    private static List<String> rows(List<BillEntity.ListBean> bill) {
        List<String> rows = new ArrayList<>();
        for (BillEntity.ListBean b : bill) rows.add(b.getCreateDate() + " " + b.getTitle() + " " + b.getMoney());
        return rows;
    }

    @Test
    public void showsTheUsersFundRecordsFromTheServer() {
        ShopSession.logInDemo();
        List<String> expected = rows(ShopSession.<BillEntity>fetch(o -> RetrofitManager.INSTANCE.getBill(o, 1)).getList());
        assertFalse(expected.isEmpty());

        RecordActivity activity = Screens.open(RecordActivity.class);
        Screens.waitUntil(() -> !Screens.rows(activity.findViewById(R.id.mRecyclerView)).isEmpty());
        assertEquals(expected, rows(Screens.rows(activity.findViewById(R.id.mRecyclerView))));

        BillEntity fullPage = new BillEntity();
        fullPage.setList(Collections.nCopies(20, Screens.<BillEntity.ListBean>rows(activity.findViewById(R.id.mRecyclerView)).get(0)));
        activity.getViewModel().getBillResult().setValue(fullPage);
        Screens.scrollToEnd(activity.findViewById(R.id.mRecyclerView));
        Screens.waitUntil(() -> activity.getPage() == 2);
    }
}
