package com.dalneno.android.contentsdk.task;

import com.dalneno.base.android.mob.task.TaskMarkPool;

/**
 * The content module's task marks.
 */
public class NewsTaskMarkPool extends TaskMarkPool {
}
