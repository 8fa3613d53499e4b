// Stand-in for com.lb.library (a utility library that is not served): the holder of the Application.
package com.lb.library;

import android.app.Application;

public class ActivityTracker {
    private static final ActivityTracker INSTANCE = new ActivityTracker();
    private volatile Application application;

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        application = app;
    }

    public Application getApplication() {
        return application;
    }
}
