package com.dalneno.base.android.mob.task.mark;

/**
 * Marks one task of a module, kept in its TaskMarkPool.
 */
public class TaskMark {
}
