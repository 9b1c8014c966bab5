package com.zaltevik.coach;

import com.zaltevik.stubs.StubServer;

/**
 * Starts the stand-in backend of stubs/ once per JVM, on the loopback port that AppConfig reads
 * (system property coach.port, reserved by the build).
 */
public final class Backend {
    private Backend() {
    }

    public static synchronized void start() throws Exception {
        // Robolectric may load this class in several sandboxes: the JVM-wide flag keeps one server.
        if (System.getProperty("coach.stub.running") == null) {
            StubServer.start(Integer.parseInt(System.getProperty("coach.port", "8090")));
            System.setProperty("coach.stub.running", "true");
        }
    }
}
