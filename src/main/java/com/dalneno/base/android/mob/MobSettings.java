/*
 * An empty Settings implementation that stores no values.
 */
package com.dalneno.base.android.mob;

public class MobSettings implements Settings {
}
