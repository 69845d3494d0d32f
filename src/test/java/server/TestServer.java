package server;

import java.io.IOException;

/**
 * Shared test set-up: starts the replacement server in-process on a free loopback port and points
 * the app at it through the api.host system property.
 */
public final class TestServer {

    private TestServer() {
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
