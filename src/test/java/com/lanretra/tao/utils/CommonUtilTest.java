package com.lanretra.tao.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import org.junit.Test;

public class CommonUtilTest {
    @Test
    public void createListSplitsIntoAShareOfQuantityAndTheRest() {
        List<Integer> target = new ArrayList<>(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8, 9));
        List<List<Integer>> groups = CommonUtil.INSTANCE.createList(target, 3);
        assertEquals(2, groups.size());
        assertEquals(4, groups.get(0).size());
        assertEquals(6, groups.get(1).size());
        HashSet<Integer> all = new HashSet<>(groups.get(0));
        all.addAll(groups.get(1));
        assertEquals(new HashSet<>(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8, 9)), all);

        List<List<Integer>> whole = CommonUtil.INSTANCE.createList(new ArrayList<>(Arrays.asList(0, 1, 2)), 1);
        assertEquals(3, whole.get(0).size());
        assertTrue(whole.get(1).isEmpty());
    }

    @Test
    public void createListKeepsASingleItemAndAnEmptyList() {
        List<List<String>> single = CommonUtil.INSTANCE.createList(new ArrayList<>(Arrays.asList("a")), 3);
        assertEquals(Arrays.asList(Arrays.asList("a")), single);
        assertTrue(CommonUtil.INSTANCE.createList(new ArrayList<String>(), 3).isEmpty());
    }
}
