/*
 * Callback for a finished task, given its TaskMark, any exception and its result.
 */
package com.dalneno.base.android.mob.task;

import com.dalneno.base.android.mob.service.ActionException;
import com.dalneno.base.android.mob.task.mark.TaskMark;

public interface ITaskResultReceiver {

    void receiveResult(TaskMark taskMark, ActionException exception, Object result);
}
