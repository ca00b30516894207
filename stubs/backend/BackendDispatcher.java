// Stand-in for the app's server (gateway, sign-in and business backend), which can't be had here:
// an okhttp3 mockwebserver dispatcher that answers a request's path with the JSON file of that path
// under stubs/backend/data/ (e.g. /index/getNav -> data/index/getNav.json), and 404 where there is none.
package backend;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public class BackendDispatcher extends Dispatcher {

    private final File dataDir;

    public BackendDispatcher(File dataDir) {
        this.dataDir = dataDir;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        File file = new File(dataDir, path + ".json");
        if (path.contains("..") || !file.isFile()) {
            return new MockResponse().setResponseCode(404);
        }
        try {
            return new MockResponse()
                    .setHeader("Content-Type", "application/json;charset=UTF-8")
                    .setBody(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            return new MockResponse().setResponseCode(500);
        }
    }
}
