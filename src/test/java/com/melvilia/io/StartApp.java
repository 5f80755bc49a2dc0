package com.melvilia.io;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import java.io.File;

import stubserver.ApiStubServer;

/**
 * The start: runs the stub API server on loopback (unless -Dapi.stub.port names one already running), then launches
 * the app's launcher Activity under Robolectric (see AppHost). Started by `mvn -q test-compile exec:exec@start`.
 */
public class StartApp {
    public static void main(String[] args) throws Exception {
        int port = Integer.getInteger("api.stub.port", 0);
        ApiStubServer server = null;
        if (port == 0) {
            server = ApiStubServer.start(0, new File(System.getProperty("api.stub.data", "target/stub-data")));
            System.setProperty("api.stub.port", String.valueOf(server.getPort()));
        }
        Result result = new JUnitCore().run(AppHost.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        if (server != null) server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
