package com.dalneno.base.android.mob.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One <module> of the modules XML: its key, its class name, the keys it depends on and whether it
 * is built only on first use.
 */
public class ModuleInfo {

    private final String key;
    private final String name;
    private final List<String> depends = new ArrayList<String>();
    private boolean delay;

    public ModuleInfo(String key, String name) {
        this.key = key;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<String> getDepends() {
        return depends;
    }

    public void addDepends(String depend) {
        depends.add(depend);
    }

    public boolean isDelay() {
        return delay;
    }

    public void setDelay(boolean delay) {
        this.delay = delay;
    }
}
