package com.dalneno.news.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.dalneno.android.contentsdk.ContentModule;
import com.dalneno.base.android.mob.config.ClientInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewsSdkAppTest {

    @Test
    public void createFillsDeviceInfoConfigAndModules() {
        NewsSdkApp app = NewsSdkApp.create(RuntimeEnvironment.getApplication());
        assertTrue(app.isInitialized());
        ClientInfo info = app.getClientInfo();
        assertEquals(Build.MODEL, info.getModel());
        assertTrue(info.getResolution().matches("\\d+\\*\\d+"));
        assertEquals("2.0.0", info.getVersionName());
        assertEquals(2000, info.getVersionCode());
        ContentModule module = app.getContentModule();
        assertNotNull(module);
        assertSame(module.getContentBeanManager().getNewsServiceWrapper(), module.getNewsServiceWrapper());
    }
}
