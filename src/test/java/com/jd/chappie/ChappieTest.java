/*
 * Runs Chappie against a local MockWebServer to cover its patch and error-code flow. The server
 * answers a patch query with version 3, serves the patch bytes, and records every other request's
 * path and body. The test first waits for the patch to install. It then makes a local install fail
 * so that an error code is cached, and fetches again, expecting the cache to be emptied and
 * exactly two posts, an upload of the code and an install report.
 */
package com.jd.chappie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.arch.persistence.room.Room;

import com.jd.chappie.report.db.DB;
import com.jd.chappie.report.db.ErrorCodeEntity;
import com.tencent.tinker.entry.ApplicationLike;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChappieTest {
    /**
     * The patch bytes; the query answer carries their MD5 so that the download matches what the
     * query reports.
     */
    private static final byte[] PATCH = "patch-v3".getBytes(StandardCharsets.UTF_8);
    private final MockWebServer server = new MockWebServer();
    /**
     * Filled on MockWebServer's threads and read by the test thread, hence a thread-safe list.
     */
    private final List<String> posts = new CopyOnWriteArrayList<>();
    private Application app;
    private DB db;

    @Before
    public void setUp() throws Exception {
        // BigInteger with signum 1 reads the digest as a positive number, and %032x pads it with
        // zeros to 32 hex digits, so a digest starting with byte 0x0a yields "0a…" rather than
        // "a…".
        final String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(PATCH)));
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                if (path.equals("/chappie/patch/query")) {
                    return new MockResponse().setBody("{\"code\":0,\"data\":{\"patchVersion\":3,\"url\":\""
                            + server.url("/patches/3.apk") + "\",\"md5\":\"" + md5 + "\"}}");
                }
                if (path.equals("/patches/3.apk")) {
                    return new MockResponse().setBody(new Buffer().write(PATCH));
                }
                // Every other request is recorded as "path?body" for later assertions; the query
                // and the download are not recorded.
                posts.add(path + "?" + request.getBody().readUtf8());
                return new MockResponse().setBody("{\"code\":0}");
            }
        });
        server.start();
        // Points the app's server address at this server for the test's duration; tearDown clears
        // it again.
        System.setProperty("hyt.server", server.url("/").toString());
        app = RuntimeEnvironment.getApplication();
        db = Room.databaseBuilder(app, DB.class, "chappie-codes").build();
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("hyt.server");
        db.close();
        server.shutdown();
    }

    /**
     * Runs the task on Chappie's executor and blocks until its result arrives, so the database
     * read happens off the test's thread.
     */
    private <T> T onExecutor(Callable<T> task) throws Exception {
        return Chappie.getInstance().getExecutor().submit(task).get();
    }

    private List<ErrorCodeEntity> cachedCodes() throws Exception {
        return onExecutor(new Callable<List<ErrorCodeEntity>>() {
            @Override
            public List<ErrorCodeEntity> call() {
                // The query uses the same version name and code that the test sets on Chappie,
                // plus patch version 3.
                return db.codeDao().query("2.1.0", 210, 3);
            }
        });
    }

    /**
     * Polls up to 200 times, 25 ms apart (about 5 seconds), then checks once more so that a
     * timeout fails as an assertion.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(25);
        }
        assertTrue(condition.call());
    }

    @Test
    public void patchIsInstalledAndErrorCodesAreCachedUploadedAndDeleted() throws Exception {
        Chappie.with(new ApplicationLike(app)).setAppKey("key").setAppSecret("secret")
                .setVersionNameVersionCode("2.1.0", 210);

        // The first fetch is answered with patch version 3, and the wait ends once Chappie reports
        // that version.
        Chappie.fetchPatch();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return Chappie.getPatchVersion() == 3;
            }
        });
        assertTrue(Chappie.isPatchLoadSuccess());

        // a local patch that is not there: the listener's error code is cached for version 3
        Chappie.installPatchFromLocal(app.getFilesDir() + "/missing.apk");
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return cachedCodes().size() == 1;
            }
        });
        assertEquals(3, cachedCodes().get(0).key);

        // A second fetch; from here the test expects the cached code to be uploaded and then
        // deleted.
        Chappie.fetchPatch();
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return cachedCodes().isEmpty();
            }
        });
        // Exactly two recorded posts are expected: the code upload and the install report, checked
        // below by their paths and bodies.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return posts.size() == 2;
            }
        });
        String all = posts.toString();
        assertTrue(all, all.contains("/chappie/code/upload?") && all.contains("codes=3"));
        assertTrue(all, all.contains("/chappie/patch/report?") && all.contains("events=installed"));
        // The second query answers the same version, so the patch version stays at 3.
        assertEquals(3, Chappie.getPatchVersion());
    }
}
