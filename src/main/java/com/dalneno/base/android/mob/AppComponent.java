/*
 * Builds the shared objects that its getters return. The ones that need the application, the
 * module manager, config and cache manager, receive it in the constructor, and the rest are
 * created along with the component. Every field is final, so each getter returns the same instance
 * for the life of the component.
 */
package com.dalneno.base.android.mob;

import com.dalneno.base.android.mob.cache.CacheManager;
import com.dalneno.base.android.mob.cache.file.FileCache;
import com.dalneno.base.android.mob.config.ClientInfo;
import com.dalneno.base.android.mob.config.MobConfig;
import com.dalneno.base.android.mob.data.serial.InfoSeriManager;
import com.dalneno.base.android.mob.storage.local.Storage;

/**
 * Holds the objects the application base hands on through its getters.
 */
public class AppComponent {

    private final ClientInfo clientInfo = new ClientInfo();
    private final Storage storage = new Storage();
    private final ModuleManager moduleManager;
    private final MobConfig mobConfig;
    private final InfoSeriManager infoSeriManager = new InfoSeriManager();
    private final MobManager mobManager = new MobManager();
    private final CacheManager cacheManager;
    private final FileCache fileCache = new FileCache();
    private final String appDirName;

    public AppComponent(AMApplication application) {
        // ModuleManager only stores the application here; modules are added to it later through
        // addModule.
        moduleManager = new ModuleManager(application);
        // MobConfig reads the app key from the manifest meta-data once, during this call.
        mobConfig = new MobConfig(application);
        cacheManager = new CacheManager(application);
        // The package name is what getAppDirName hands out as the directory name.
        appDirName = application.getPackageName();
    }

    public ClientInfo getClientInfo() {
        return clientInfo;
    }

    public Storage getStorage() {
        return storage;
    }

    public ModuleManager getModuleManager() {
        return moduleManager;
    }

    public MobConfig getMobConfig() {
        return mobConfig;
    }

    public InfoSeriManager getInfoSeriManager() {
        return infoSeriManager;
    }

    public MobManager getMobManager() {
        return mobManager;
    }

    public CacheManager getCacheManager() {
        return cacheManager;
    }

    public FileCache getFileCache() {
        return fileCache;
    }

    public String getAppDirName() {
        return appDirName;
    }
}
