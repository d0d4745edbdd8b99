package com.torrotra.android.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(host.HostRunner.class)
public class UserSettingsUtilsTest {
    /** The core database's key is stored encrypted by the device key store, and reads back the same. */
    @Test
    public void databaseKeyIsTheSameOnEveryRead() {
        assertEquals(UserSettingsUtils.getDBKey(), UserSettingsUtils.getDBKey());
    }
}
