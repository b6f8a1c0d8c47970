package com.dalneno.base.android.mob.action.input;

/**
 * What an action was started with, handed back with its result.
 */
public class ActionInput {
}
