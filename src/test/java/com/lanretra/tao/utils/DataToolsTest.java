package com.lanretra.tao.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataToolsTest {
    @Test
    public void isLoggedOutUntilATokenIsStored() {
        assertTrue(DataTools.Companion.isLoggedOut());
        SharePreferencesUtil.INSTANCE.writeString("token", "t-1");
        assertFalse(DataTools.Companion.isLoggedOut());
    }
}
