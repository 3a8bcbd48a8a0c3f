package host;

import contentserver.ContentServer;

import java.io.File;

import org.junit.rules.ExternalResource;

/** A test rule: the content stand-in on stubs/data for the length of each test. */
public final class Feeds extends ExternalResource {
    public ContentServer server;

    @Override
    protected void before() throws Exception {
        // Each test gets a fresh server. serve also points the feed host property at it.
        server = Host.serve(new File("stubs/data"));
    }

    @Override
    protected void after() {
        server.stop();
    }
}
