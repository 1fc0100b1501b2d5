/*
 * Checks that WebFetcher.fetch returns a response body with its line breaks removed, and returns
 * an empty string once the server is gone. The test serves one body from a local HTTP server,
 * fetches it, stops the server, then fetches the same URL again.
 */
package com.syvitix.flashoncall.net;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebFetcherTest {
    @Test
    public void joinsTheBodyLinesAndAnswersEmptyOnFailure() throws Exception {
        // Port 0 lets the system pick a free port, which is read back when the URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/feed", exchange -> {
            // The body is split over lines. The expected result {"status":"1"} shows that the
            // lines are joined with no separator and that the trailing newline is dropped.
            byte[] body = "{\"status\":\n\"1\"}\n".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/feed";
        try {
            assertEquals("{\"status\":\"1\"}", WebFetcher.fetch(url));
        } finally {
            server.stop(0);
        }
        // After stop(0) nothing is listening on the port, so the fetch fails and must answer the
        // empty string.
        assertEquals("", WebFetcher.fetch(url));
    }
}
