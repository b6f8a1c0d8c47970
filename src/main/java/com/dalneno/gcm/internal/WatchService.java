package com.dalneno.gcm.internal;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.dalneno.gcm.internal.watch.MonitorUtil;

/**
 * All of its work happens in onCreate, so monitoring starts once per service instance and repeated
 * start requests only log.
 */
public class WatchService extends Service {
    private int myPid = -1;

    @Override
    public IBinder onBind(Intent intent) {
        //返回null,表明不需要进程之间的交互
        Log.i("flpush", "WatchdogService onBind");

        return null;
    }

    /**
     * The watchdog is forked from this service's own process (whose pid is kept here), so it
     * watches the process this service runs in, once a minute.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("flpush", "WatchdogService onCreate");

        //获取本进程id
        myPid = android.os.Process.myPid();

        //对本进程开启监控守护
        MonitorUtil.startMonitor(this, 60, 6000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("flpush", "WatchdogService onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }
}
