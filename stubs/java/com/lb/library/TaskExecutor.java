// Stand-in for com.lb.library (a utility library that is not served): runs tasks on the main thread.
package com.lb.library;

public class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable r) {
        MainThreadHandler.getInstance().post(r);
    }
}
