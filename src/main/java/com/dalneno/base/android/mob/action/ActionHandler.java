/*
 * An empty Network implementation with no members of its own.
 */
package com.dalneno.base.android.mob.action;

import com.dalneno.base.android.mob.core.Network;

public class ActionHandler implements Network {
}
