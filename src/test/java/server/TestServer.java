package server;

import org.junit.After;
import org.junit.Before;

import java.io.IOException;

/**
 * Shared test set-up: starts the replacement server in-process on a free loopback port and points
 * the app at it through the api.host system property. The app's tests extend it, so each test has a fresh server.
 */
public abstract class TestServer {

    protected ReplacementServer server;

    @Before
    public void startServer() {
        server = start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A new server with fresh state; stop it when the test ends. */
    public static ReplacementServer start() {
        ReplacementServer server = new ReplacementServer();
        try {
            System.setProperty("api.host", server.start(0));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return server;
    }
}
