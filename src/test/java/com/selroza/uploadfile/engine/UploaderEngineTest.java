/*
 * Drives UploaderEngine against a MockWebServer and collects each upload's final state through an
 * UploaderObserver into a blocking queue. The engine is subclassed to count the connections it
 * opens, which shows how many attempts a task made. The tests check the request the engine sends
 * and that back-to-back uploads each report once to their own observer. They also check how the
 * engine maps empty bodies, unsigned or badly signed answers, HTTP errors and bad paths to states.
 */
package com.selroza.uploadfile.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UploaderEngineTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Holds up to 10 results; add throws once it is full, so a flood of unexpected reports would
     * surface.
     */
    private final BlockingQueue<UploaderObserver.RetState> results = new ArrayBlockingQueue<>(10);
    private final UploaderObserver observer = new UploaderObserver() {
        @Override
        public void done(RetState state) {
            results.add(state);
        }
    };
    /**
     * Incremented in createConnection, so it counts connection attempts across every upload in a
     * test.
     */
    private final AtomicInteger opened = new AtomicInteger();
    private UploaderEngine engine;
    private File file;

    @Before
    public void setUp() throws Exception {
        server.start();
        engine = new UploaderEngine(RuntimeEnvironment.getApplication()) {
            @Override
            protected HttpURLConnection createConnection(URL url) throws IOException {
                opened.incrementAndGet();
                return super.createConnection(url);
            }
        };
        // A temporary file with known bytes, so the request body can be compared with it; it is
        // deleted in tearDown.
        file = File.createTempFile("upload", ".jpg");
        Files.write(file.toPath(), "image-bytes".getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void tearDown() throws Exception {
        file.delete();
        server.shutdown();
    }

    /**
     * Starts an upload and waits up to 10 seconds for the observer's first report; a missing
     * report fails assertNotNull, otherwise its state is returned.
     */
    private UploaderObserver.State upload(String path) throws Exception {
        engine.upload(path, server.url("/upload").toString(), observer);
        UploaderObserver.RetState state = results.poll(10, TimeUnit.SECONDS);
        assertNotNull(state);
        return state.state;
    }

    /** The answer's 344-character signature does not verify against the embedded certificate. */
    @Test
    public void fileIsUploadedAndTheSignedAnswerChecked() throws Exception {
        // 86 groups of four characters give the 344-character prefix placed before the JSON
        // answer.
        StringBuilder signature = new StringBuilder();
        for (int i = 0; i < 86; i++) {
            signature.append("AAA=");
        }
        server.enqueue(new MockResponse().setBody(signature + "{\"respcode\":\"0\",\"respmsg\":\"ok\"}"));

        // The prefix fails verification, so the upload ends as SERVER_ERROR even though respcode
        // is 0.
        assertEquals(UploaderObserver.State.SERVER_ERROR, upload(file.getPath()));

        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        // The recorded body is exactly the file's bytes, while Content-Type still announces
        // multipart/form-data.
        assertEquals("image-bytes", request.getBody().readUtf8());
        assertTrue(request.getHeader("Content-Type").startsWith("multipart/form-data"));
    }

    @Test
    public void errorPaths() throws Exception {
        // no file: reported once, and the task ends after its one attempt
        assertEquals(UploaderObserver.State.BAD_URL, upload(""));
        // The pause gives any retry or second report time to happen before the checks for a single
        // connection and no further result.
        Thread.sleep(200);
        assertEquals(1, opened.get());
        assertTrue(results.isEmpty());
        // An empty body is expected as PARAMETER_ERROR, JSON without the signature prefix as
        // SERVER_ERROR, and HTTP 500 as REQUEST_FAILED.
        server.enqueue(new MockResponse().setBody(""));
        assertEquals(UploaderObserver.State.PARAMETER_ERROR, upload(file.getPath()));
        server.enqueue(new MockResponse().setBody("{\"respcode\":\"0\"}"));
        assertEquals(UploaderObserver.State.SERVER_ERROR, upload(file.getPath()));
        server.enqueue(new MockResponse().setResponseCode(500));
        assertEquals(UploaderObserver.State.REQUEST_FAILED, upload(file.getPath()));
        server.enqueue(new MockResponse());
        // A path to a file that does not exist is expected as BAD_URL.
        assertEquals(UploaderObserver.State.BAD_URL, upload(file.getPath() + ".missing"));
    }

    @Test
    public void twoUploadsInARowEachReportToTheirOwnObserver() throws Exception {
        final BlockingQueue<UploaderObserver.RetState> second = new ArrayBlockingQueue<>(10);
        // One 500 is queued for each of the two uploads started back to back below.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setResponseCode(500));

        engine.upload(file.getPath(), server.url("/upload").toString(), observer);
        engine.upload(file.getPath(), server.url("/upload").toString(), new UploaderObserver() {
            @Override
            public void done(RetState state) {
                second.add(state);
            }
        });

        assertNotNull(results.poll(10, TimeUnit.SECONDS));
        assertNotNull(second.poll(10, TimeUnit.SECONDS));
        // Once each observer has its result, the pause leaves room for late or misrouted reports;
        // both queues must then stay empty.
        Thread.sleep(200);
        assertTrue(results.isEmpty());
        assertTrue(second.isEmpty());
    }
}
