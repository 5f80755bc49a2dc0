package com.melvilia.io;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start: runs the stub API server on loopback (unless -Dapi.stub.port names one already running), then launches
 * the app's launcher Activity under Robolectric (see AppHost). Started by `./start`.
 */
public class StartApp {
    public static void main(String[] args) {
        AppDriver.startServer();
        Result result = new JUnitCore().run(AppHost.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
