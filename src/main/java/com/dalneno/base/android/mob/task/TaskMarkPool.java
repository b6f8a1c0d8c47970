package com.dalneno.base.android.mob.task;

import com.dalneno.base.android.mob.task.mark.TaskMark;

import java.util.HashMap;
import java.util.Map;

/**
 * One TaskMark per key, kept until checkForLongLive drops them all.
 */
public class TaskMarkPool {

    /**
     * Guarded by this object's lock, since both methods are synchronized.
     */
    private final Map<String, TaskMark> taskMarks = new HashMap<String, TaskMark>();

    /**
     * Creates and stores a TaskMark the first time a key is asked for, so repeated calls with the
     * same key share one instance until the pool is cleared.
     */
    public synchronized TaskMark getTaskMark(String key) {
        TaskMark taskMark = taskMarks.get(key);
        if (taskMark == null) {
            taskMark = new TaskMark();
            taskMarks.put(key, taskMark);
        }
        return taskMark;
    }

    public synchronized void checkForLongLive() {
        taskMarks.clear();
    }
}
