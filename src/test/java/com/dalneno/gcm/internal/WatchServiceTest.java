/*
 * Checks that creating WatchService starts a watchdog as a child process of the test JVM and that
 * a second start replaces it. It also checks that MonitorUtil.stopMonitor ends the watchdog and
 * leaves PushConfig.watchdogPid at -1, including when called a second time.
 */
package com.dalneno.gcm.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import com.dalneno.gcm.internal.config.PushConfig;
import com.dalneno.gcm.internal.watch.MonitorUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WatchServiceTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Ends any watchdog a failing test left running so no child process outlives the test.
     */
    @After
    public void stopWatchdog() {
        MonitorUtil.stopMonitor(context);
    }

    /**
     * True only when the pid exists and its parent is this JVM; an ended or unknown pid gives
     * false.
     */
    private static boolean runsUnderThisProcess(int pid) {
        return ProcessHandle.of(pid).flatMap(ProcessHandle::parent)
                .map(parent -> parent.pid() == ProcessHandle.current().pid()).orElse(false);
    }

    @Test
    public void watchServiceKeepsOneWatchdogUntilStopped() {
        Robolectric.buildService(WatchService.class).create();
        int first = PushConfig.watchdogPid;
        assertEquals(true, runsUnderThisProcess(first));

        // A second start ends the first watchdog.
        Robolectric.buildService(WatchService.class).create();
        int second = PushConfig.watchdogPid;
        assertNotEquals(first, second);
        // The replaced watchdog's process must no longer exist.
        assertFalse(ProcessHandle.of(first).isPresent());
        assertEquals(true, runsUnderThisProcess(second));

        MonitorUtil.stopMonitor(context);
        assertEquals(-1, PushConfig.watchdogPid);
        assertFalse(ProcessHandle.of(second).isPresent());
        MonitorUtil.stopMonitor(context);
        assertEquals(-1, PushConfig.watchdogPid);
    }
}
