/*
 * Builds the same shared objects as AppComponent from the given application.
 */
package com.dalneno.base.android.mob;

public class MobComponent extends AppComponent {

    public MobComponent(AMApplication application) {
        super(application);
    }
}
