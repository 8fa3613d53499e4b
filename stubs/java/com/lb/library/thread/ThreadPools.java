// Stand-in for com.lb.library (a utility library that is not served): executors for network and disk work.
package com.lb.library.thread;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ThreadPools {
    private static final ThreadFactory DAEMON = r -> {
        Thread t = new Thread(r);
        t.setDaemon(true);
        return t;
    };
    private static final Executor NETWORK = Executors.newFixedThreadPool(3, DAEMON);
    private static final Executor DISK = Executors.newSingleThreadExecutor(DAEMON);

    public static Executor getNetworkExecutor() {
        return NETWORK;
    }

    public static Executor getDiskExecutor() {
        return DISK;
    }
}
