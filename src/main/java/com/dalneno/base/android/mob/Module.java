package com.dalneno.base.android.mob;

/**
 * A module loaded from the modules XML. Being a MessageListener, it is kept ahead of the other
 * listeners.
 */
public abstract class Module implements MessageListener {
}
