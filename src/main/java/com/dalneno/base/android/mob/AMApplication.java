/*
 * An abstract Application base builds a subclass-supplied component, loads module descriptors from
 * an XML resource, and routes messages through a handler on the main looper. onCreate, or
 * attachApplication when another Application drives this one, runs onPreInit, then init, then
 * onInitFinished. init creates the handler before anything else, then the component, and loads
 * modules last, because most getters delegate to the component. A message whose id names a
 * resource goes to built-in handling or onMessage, then to every listener, then to onPostMessage.
 * It stops early once its arg1 holds the end marker.
 */
package com.dalneno.base.android.mob;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;

import com.dalneno.base.android.mob.core.ApplicationApi;
import com.dalneno.base.android.mob.core.Cache;
import com.dalneno.base.android.mob.core.Network;
import com.dalneno.base.android.mob.data.DataStore;
import com.dalneno.base.android.mob.loader.Loader;
import com.dalneno.base.android.mob.model.ModuleInfo;
import com.dalneno.base.android.mob.service.ActionException;
import com.dalneno.base.android.mob.storage.local.Storage;
import com.dalneno.base.android.mob.util.StringUtils;
import com.dalneno.base.android.mob.util.system.SystemUtils;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.xmlpull.v1.XmlPullParserException;

public abstract class AMApplication<B extends AppComponent, C extends Loader, D extends Settings, E extends Cache, F extends Network, G extends DataStore> extends Application implements ApplicationApi {

    public static final String TAG = AMApplication.class.getSimpleName();

    /**
     * Set at the start of onCreate and attachApplication so init hooks can reach it through
     * getInstance; it stays set even when initialization fails.
     */
    private static AMApplication instance;

    class MessageHandler extends Handler {

        /**
         * Copy-on-write lets handleMessage iterate while listeners are added or removed without a
         * ConcurrentModificationException; the synchronized methods only guard the index search
         * and insert.
         */
        private List<MessageListener> listeners = new CopyOnWriteArrayList<MessageListener>();

        public MessageHandler(Looper looper) {
            super(looper);
        }

        //listener分成两类listener：1.Module 自定义的Listener, 而Module自身就是一个Listener
        synchronized void addListenerOrdered(MessageListener listener) {
            // The new listener goes at the first index that does not hold a Module, so it lands
            // after every leading Module and before older non-Module listeners: with [M1, M2, L1],
            // adding L2 gives [M1, M2, L2, L1], and adding Module M3 gives [M1, M2, M3, L1].
            int pos = 0;
            for (pos = 0; pos < listeners.size(); pos++) {
                if (!(listeners.get(pos) instanceof Module)) {
                    break;
                }
            }
            listeners.add(pos, listener);
        }

        synchronized void removeListener(MessageListener listener) {
            listeners.remove(listener);
        }

        @Override
        public void handleMessage(Message msg) {
            int id = msg.what;
            try {
                // Only ids that name a resource entry get through; any other what value makes
                // getResourceEntryName throw, and the message is dropped after a stack trace is
                // printed (the exception is created only for that trace).
                getResources().getResourceEntryName(id);
            } catch (Resources.NotFoundException e) {
                new ActionException(
                        50,
                        "handleMessage: msg id not found in resource,msg_id = " + id).printStackTrace();
                return;
            }
            try {
                // Release-memory messages are only marked as ended, so neither listeners nor
                // onPostMessage see them unless a subclass overrides markMessageEnd.
                if (msg.what == MobMessages.Ids.msg_release_memory) {
                    markMessageEnd(msg);
                } else if (msg.what == MobMessages.Ids.msg_mob_action_clear_webview_cache) {
                    clearWebViewCache();
                } else {
                    onMessage(msg);
                }
                //内部处理
                if (msg.arg1 != MobMessages.Ids.msg_mob_message_end) {
                    for (MessageListener listener : listeners) {
                        listener.handleMessage(msg);
                    }
                }
                //外部处理
                if (msg.arg1 != MobMessages.Ids.msg_mob_message_end) {
                    onPostMessage(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Null until init runs: the send and cancel methods silently do nothing before then, and
     * addListener and removeListener require init to have run because they use it directly.
     */
    private MessageHandler handler;

    /**
     * True only when onPreInit, init and onInitFinished all finished without an exception.
     */
    private boolean initialized = false;

    protected volatile long startTime;

    public static AMApplication getInstance() {
        return instance;
    }

    /**
     * Created by createComponent inside init; every delegating getter below needs it to be
     * non-null.
     */
    protected B component;

    /**
     * Final so that subclasses hook onConfigChanged instead. newConfig reaches the registered
     * component callbacks, not onConfigChanged.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        onConfigChanged();
    }

    protected void onConfigChanged() {

    }

    /**
     * Each module start tag with both key and name becomes a ModuleInfo registered under its key,
     * and tags missing either attribute are skipped. depends is split on commas without trimming,
     * so "a,b" adds "a" and "b" while "a, b" adds " b". delay is true only for the exact text
     * "true" and false when absent. Nothing is read when the resource id is 0, and the parser is
     * closed even on failure.
     */
    private void loadModules() throws IOException, XmlPullParserException {
        ModuleManager moduleManager = getModuleManager();
        if (getModulesResId() != 0) {
            XmlResourceParser xmlRes = getResources().getXml(getModulesResId());
            try {
                int eventType = xmlRes.getEventType();
                while (eventType != XmlResourceParser.END_DOCUMENT) {
                    if (eventType == XmlResourceParser.START_TAG && xmlRes.getName().equals("module")) {
                        String key = xmlRes.getAttributeValue(null, "key");
                        String name = xmlRes.getAttributeValue(null, "name");
                        String depends = xmlRes.getAttributeValue(null, "depends");
                        String delay = xmlRes.getAttributeValue(null, "delay");
                        if (key != null && name != null) {
                            ModuleInfo module = new ModuleInfo(key, name);
                            if (!StringUtils.isEmpty(depends)) {
                                for (String depend : depends.split(",")) {
                                    module.addDepends(depend);
                                }
                            }
                            if ("true".equals(delay)) {
                                module.setDelay(true);
                            } else {
                                module.setDelay(false);
                            }
                            moduleManager.addModule(key, module);
                        }
                    }
                    eventType = xmlRes.next();
                }
            } finally {
                xmlRes.close();
            }
        }
    }

    /**
     * Creates a throwaway WebView just to clear the cache, with true also removing disk files, and
     * destroys it at once; it runs from handleMessage on the main looper.
     */
    private void clearWebViewCache() {
        WebView v = new WebView(this);
        v.clearCache(true);
        v.destroy();
    }

    public Module getModule(String key) {
        return getModuleManager().getModule(key);
    }

    protected abstract void onMessage(Message msg);

    protected abstract void onPostMessage(Message msg);

    /**
     * Subclasses can call this from onMessage to stop a message from reaching listeners and
     * onPostMessage.
     */
    protected void markMessageEnd(Message msg) {
        msg.arg1 = MobMessages.Ids.msg_mob_message_end;
    }

    public void sendMessage(Message msg) {
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    public void sendEmptyMessage(int what) {
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }

    public void sendEmptyMessageDelayed(int what, long delay) {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(what, delay);
        }
    }

    public void sendMessageDelayed(Message msg, long delay) {
        if (handler != null) {
            handler.sendMessageDelayed(msg, delay);
        }
    }

    /**
     * Removes every pending message with this what, delayed ones included.
     */
    public void cancelMessages(int what) {
        if (handler != null) {
            handler.removeMessages(what);
        }
    }

    public void addListener(MessageListener listener) {
        handler.addListenerOrdered(listener);
    }

    public void removeListener(MessageListener listener) {
        handler.removeListener(listener);
    }

    protected abstract void initComponents();

    protected abstract B createComponent();

    protected abstract void initServices();

    public com.dalneno.base.android.mob.config.ClientInfo getClientInfo() {
        return component.getClientInfo();
    }

    public Storage getStorage() {
        return component.getStorage();
    }

    public ModuleManager getModuleManager() {
        return component.getModuleManager();
    }

    public com.dalneno.base.android.mob.config.MobConfig getMobConfig() {
        return component.getMobConfig();
    }

    public com.dalneno.base.android.mob.data.serial.InfoSeriManager getInfoSeriManager() {
        return component.getInfoSeriManager();
    }

    public MobManager getMobManager() {
        return component.getMobManager();
    }

    public String getAppDirName() {
        return component.getAppDirName();
    }

    public com.dalneno.base.android.mob.cache.CacheManager getCacheManager() {
        return component.getCacheManager();
    }

    public com.dalneno.base.android.mob.cache.file.FileCache getFileCache() {
        return component.getFileCache();
    }

    protected AlarmManager getAlarmManager() {
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent messageAlarmIntent = new Intent();
        messageAlarmIntent.setPackage(getPackageName());
        return am;
    }

    protected void onPreInit() {

    }

    /**
     * The handler comes first so that messages sent by later steps are queued. The component must
     * exist before initComponents and any getter. loadModules runs last because it needs the
     * module manager from the component. Exceptions propagate to the caller.
     */
    protected void init() throws IOException, XmlPullParserException {

        handler = new MessageHandler(getMainLooper());

        startTime = System.currentTimeMillis();

        component = createComponent();

        initComponents();

        initCrashReport();

        initServices();

        getAlarmManager();

        loadModules();
    }

    protected void onInitFinished() {

    }

    @Override
    public void onCreate() {
        try {
            instance = this;

            onPreInit();

            init();

            onInitFinished();

            initialized = true;
        } catch (Exception e) {
            e.printStackTrace();
            initialized = false;
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Adopts the other application's base context, then runs the same sequence as onCreate. If
     * this object already has a base context, ContextWrapper throws IllegalStateException, the
     * catch swallows it, and initialized stays false.
     */
    public void attachApplication(Application application) {
        try {
            attachBaseContext(application.getBaseContext());
            instance = this;
            onPreInit();
            init();
            onInitFinished();
            initialized = true;
        } catch (Exception e) {
            e.printStackTrace();
            initialized = false;
        }
    }

    /**
     * Crash-report setup errors are swallowed so the rest of init still runs.
     */
    public void initCrashReport() {
        try {
            SystemUtils.initCrashReport(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getAppId() {
        return getDataStore().getAppId();
    }

    public abstract G getDataStore();

    public abstract F getNetwork();

    public abstract D getSettings();

    public abstract int getModulesResId();

    public abstract int getStatesResId();

    public abstract String getSessionId();

    protected B getComponent() {
        return component;
    }
}
