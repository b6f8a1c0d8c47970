package com.dalneno.base.android.mob;

import com.dalneno.base.android.mob.model.ModuleInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates each module by its class name with (AMApplication, key). A module is held before it is
 * built, so code running during its build can already look it up; the modules it depends on are
 * built first. A delayed module is built on first use, any other one when it is added.
 */
public class ModuleManager {

    private final AMApplication application;

    private final Map<String, ModuleInfo> infos = new HashMap<String, ModuleInfo>();

    private final Map<String, Module> modules = new HashMap<String, Module>();

    public ModuleManager(AMApplication application) {
        this.application = application;
    }

    public synchronized void addModule(String key, ModuleInfo info) {
        infos.put(key, info);
        if (!info.isDelay()) {
            getModule(key);
        }
    }

    public synchronized Module getModule(String key) {
        Module module = modules.get(key);
        ModuleInfo info = infos.get(key);
        if (module != null || info == null) {
            return module;
        }
        try {
            module = (Module) Class.forName(info.getName())
                    .getConstructor(AMApplication.class, String.class)
                    .newInstance(application, key);
        } catch (Exception e) {
            throw new IllegalStateException("module " + key + " can not be created", e);
        }
        modules.put(key, module);
        for (String depend : info.getDepends()) {
            getModule(depend);
        }
        if (module instanceof BaseModule) {
            BaseModule baseModule = (BaseModule) module;
            baseModule.doBuildModule();
            baseModule.doInitContext();
            baseModule.doInitModule();
        }
        application.addListener(module);
        return module;
    }
}
