/*
 * Uploads a local file to a URL by HTTP POST on a pooled background thread and reports each
 * outcome to an UploaderObserver. upload stores the observer and queues an HttpFileTask. The task
 * opens a connection through openConnection, streams the file bytes as the request body and, on
 * HTTP 200, reads the whole response text and passes it to decodeRespMsg. decodeRespMsg splits off
 * a 344-character prefix, checks it against the rest with CryptoUtils, and maps the JSON body to a
 * RetState. Socket timeouts are retried up to five attempts; other failures end the task after one
 * report.
 */
package com.selroza.uploadfile.engine;

import android.content.Context;

import com.jd.sentry.performance.network.instrumentation.urlconnection.ShooterUrlConnectionInstrumentation;
import com.selroza.dns.RealTimeThreadPool;
import com.selroza.tools.JDJRLog;
import com.wangyin.platform.CryptoUtils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class UploaderEngine {

    private static final String LOG_TAG = "UploaderEngine";

    /**
     * Used for both the connect and read timeouts, in milliseconds: 20 * 1000 = 20000 ms.
     */
    private static final int TIME_OUT = 20 * 1000; // 超时时间

    /**
     * Holds the observer from the latest upload call; each task copies it when it is constructed.
     */
    private UploaderObserver mDelivery = null;

    /**
     * Number of socket-timeout attempts before giving up; it is also the base for the retry count
     * in the log line.
     */
    private static final int NET_TRY_CONN_TIMES = 5; // 失败重连次数

    /**
     * Needed only by decodeRespMsg to create a CryptoUtils instance.
     */
    private Context mContext;


    public UploaderEngine(Context mContext) {
        super();
        this.mContext = mContext;
    }

    /**
     * Subclasses can override this to supply a different connection; this one passes
     * url.openConnection() through ShooterUrlConnectionInstrumentation.openConnection and casts
     * the result.
     */
    protected HttpURLConnection createConnection(URL url) throws IOException {
        return (HttpURLConnection) ShooterUrlConnectionInstrumentation.openConnection(url.openConnection());
    }

    /**
     * Builds a fresh POST connection for each attempt; the run loop calls this again on every
     * retry because finally disconnects the previous one.
     */
    private HttpURLConnection openConnection(String mUploadUrl) throws IOException {
        HttpURLConnection con = createConnection(new URL(mUploadUrl));
        con.setConnectTimeout(TIME_OUT);
        con.setReadTimeout(TIME_OUT);
        con.setUseCaches(false);       // Post 请求不能使用缓存
        con.setDoInput(true);
        con.setDoOutput(true);
        con.setRequestMethod("POST");
        con.setRequestProperty("Charset", "utf-8");// 设置编码
        con.setRequestProperty("Connection", "keep-alive");
        // The body written later is the raw file bytes; this class adds no boundary parts.
        con.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + "*****");
        return con;
    }

    /** 上传文件*/
    public void upload(String mFile, String mUploadUrl, UploaderObserver delivery) {
        // Each task takes this field when it is created, so a later upload call does not change
        // the observer of any task still running.
        this.mDelivery = delivery;
        // Returns at once; all network work and observer callbacks happen on the pool thread.
        RealTimeThreadPool.getInstance().execute(new HttpFileTask(mFile, mUploadUrl));
    }

    /** 网络上传文件的 任务执行类*/
    private class HttpFileTask implements Runnable {

        private String mFile;
        private String mUploadUrl;
        /**
         * Captured at construction, so this task keeps the observer given to the upload call that
         * created it.
         */
        private final UploaderObserver mDelivery = UploaderEngine.this.mDelivery;
        /**
         * A field rather than a local so the finally block can close it; it is reset to null after
         * each attempt.
         */
        private DataOutputStream mOutputStream;

        public HttpFileTask(String file, String uploadUrl) {
            mFile = file;
            mUploadUrl = uploadUrl;
        }

        public void run() {
            boolean doRetry = true;     // 失败重发机制
            // Counts down only on socket timeouts; setting it to 0 is how the other paths stop the
            // loop.
            int tryTime = NET_TRY_CONN_TIMES;
            HttpURLConnection con = null;
            FileInputStream mFileInputStream = null;
            BufferedReader reader = null;

            while (doRetry) {

                try {
                    con = openConnection(mUploadUrl);

                    // The connection is opened before this check, so an empty path still opens a
                    // connection, which finally then disconnects.
                    if (mFile == null || mFile.length() == 0 || con == null) {
                        mDelivery.done(new UploaderObserver.RetState(UploaderObserver.State.BAD_URL, null, null));
                        return;
                    }

                    mOutputStream = new DataOutputStream(con.getOutputStream());
                    mFileInputStream = new FileInputStream(mFile);

                    // Reads up to 4096 bytes at a time and writes only the len bytes read, so the
                    // last partial chunk is not padded.
                    byte[] fileData = new byte[4096]; // 分包 传输
                    int len = -1;
                    while ((len = mFileInputStream.read(fileData)) != -1) {
                        mOutputStream.write(fileData, 0, len);
                    }

                    mOutputStream.flush();

                    StringBuffer sb = new StringBuffer();
                    // getResponseCode sends the request if it has not been sent yet and waits for
                    // the status.
                    int res = con.getResponseCode();
                    if (res == HttpURLConnection.HTTP_OK) {

                        InputStream input = con.getInputStream();
                        InputStreamReader mInputStreamReader = new InputStreamReader(input);
                        reader = new BufferedReader(mInputStreamReader);

                        String line = null;
                        // readLine drops line breaks, so a multi-line reply is joined with no
                        // separators before decoding.
                        while ((line = reader.readLine()) != null) {
                            sb.append(line);
                        }
                        JDJRLog.i(LOG_TAG, "sb===" + sb.toString());

                        UploaderObserver.RetState mRetState = decodeRespMsg(sb.toString());

                        // 上传完成，不再重试
                        tryTime = 0;
                        // The observer gets the decoded state even when it is an error such as
                        // SERVER_ERROR; the HTTP status only chooses between this path and
                        // REQUEST_FAILED.
                        mDelivery.done(mRetState);

                    } else {

                        mDelivery.done(new UploaderObserver.RetState(UploaderObserver.State.REQUEST_FAILED, null, null));
                    }

                    // Any HTTP status, 200 or not, ends the task here without a retry; finally
                    // still runs to close the streams and disconnect.
                    return;

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    mDelivery.done(new UploaderObserver.RetState(UploaderObserver.State.BAD_URL, null, null));
                    tryTime = 0;
                } catch (IOException e) {

                    e.printStackTrace();
                    // Timeouts report IO_ERROR on every attempt, so an observer may see up to five
                    // done calls. With tryTime at 5, the first timeout leaves 4 and logs "retry 1
                    // times"; the fifth leaves 0 and stops the loop.
                    if (e instanceof SocketTimeoutException) {
                        tryTime--;
                        mDelivery.done(new UploaderObserver.RetState(UploaderObserver.State.IO_ERROR, null, null));
                        JDJRLog.i(LOG_TAG, "socket timeout !  retry " + (NET_TRY_CONN_TIMES - tryTime) + " times." + e.toString());
                    } else {
                        JDJRLog.i(LOG_TAG, "failed to do http req by " + e.toString());
                        e.printStackTrace();
                        mDelivery.done(new UploaderObserver.RetState(UploaderObserver.State.BAD_URL, null, null));
                        tryTime = 0;
                    }

                } finally {
                    closeSilently(mFileInputStream);
                    closeSilently(mOutputStream);
                    closeSilently(reader);
                    if (con != null) {
                        con.disconnect();
                    }
                    // Decides whether the while loop runs again; a return inside the try still
                    // passes through here but leaves the method regardless.
                    if (tryTime == 0) {
                        doRetry = false;
                    } else {
                        JDJRLog.i(LOG_TAG, "retry to do http req ...  ");
                        doRetry = true;
                    }
                    // Cleared so the next attempt's finally does not close this attempt's streams
                    // a second time.
                    mFileInputStream = null;
                    mOutputStream = null;
                    reader = null;
                }

            }
        }
    }


    /** close the source data in case of exception
     * 从url中读取的inputstream, 使用完毕后 记得 主动关闭, 将不再使用的内存空间释放
     */
    private void closeSilently(Closeable closeable) {
        // Null is skipped so the finally block can pass streams that were never opened.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /** parse the http messages */
    private UploaderObserver.RetState decodeRespMsg(String message) {
        UploaderObserver.RetState mRetState;
        // Created before the empty-message check, so it is built even when the message is
        // rejected.
        CryptoUtils cryptoUtils = CryptoUtils.newInstance(mContext);
        String p1;
        String content;
        if (message == null || message.length() == 0) {
            mRetState = new UploaderObserver.RetState(UploaderObserver.State.PARAMETER_ERROR, null, null);
            return mRetState;
        }
        // 解签名，判断签名是否正确
        if (message != null && message.length() > 344) {
            p1 = message.substring(0, 344);
            content = message.substring(344);
            JDJRLog.i(LOG_TAG, "verifyServerP1Data source =" + content + ",,,," + "p1=" + p1);
        } else {
            mRetState = new UploaderObserver.RetState(UploaderObserver.State.SERVER_ERROR, null, null);
            return mRetState;
        }

        // Passes the embedded constant, the number 672, the content bytes and the signature bytes,
        // all from getBytes with the platform default charset. The returned bytes are read as
        // text, and only the exact string "00000" counts as a pass.
        byte[] verifyData = cryptoUtils.verifyP1SignMsg("MIIEhzCCA2+gAwIBAgIUb9PENTGiiBPWjL8R43mOe8tiG1swDQYJKoZIhvcNAQEFBQAwXjEYMBYGA1UEAwwPV2FuZ1lpbiBVc2VyIENBMR8wHQYDVQQLDBZXYW5nWWluIFNlY3VyaXR5Q2VudGVyMRQwEgYDVQQKDAtXYW5nWWluLmNvbTELMAkGA1UEBhMCQ04wHhcNMTcwNzI2MDIzODA0WhcNMTgwNzI2MDIzODA0WjBjMQswCQYDVQQLDAJqcjELMAkGA1UECgwCamQxJDAiBgkqhkiG9w0BCQEWFXd5d2FuZ3RpZWNoZW5nQGpkLmNvbTEhMB8GA1UEAwwYQUtTKFBVQkxJQykoQUtTMDAwMDBBS1MpMIIBIDANBgkqhkiG9w0BAQEFAAOCAQ0AMIIBCAKCAQEA4YeUWdrlIHTum9Pi/NdRcg981sfYWLeRwfpB5pIpqjc5UXvYn4i2RdeeYX965xmifxxtK8rqCrhg8fgrJfuykMxiBWlPg4fdjndAC1LuDmdQUGnQiytBpqGLfRNCbUobz61BDNB1m6mzr/QzpdmGz/zf28ml/cKhHVHOsSyzWA4Rfpxrt5lQ7uX5ixZ9gtc7bnJzEZm1EMHgP++Svfg9mXvDU/sDaoaaDBVD78BPeLT7wdX3GGFz8tO1okFz3uykd1prEYIzABG2Kw9VSFeqjcFxTne4fP7yvNO5zwmjzGD4vvHKUUOudzTFOA/xWaWNgpzzWXx+Ly1T6zdq/RCu3QIBA6OCATgwggE0MAkGA1UdEwQCMAAwCwYDVR0PBAQDAgTwMGwGA1UdLgRlMGMwYaBfoF2GW2h0dHA6Ly90b3BjYS5kLmNoaW5hYmFuay5jb20uY24vcHVibGljL2l0cnVzY3JsP0NBPTFFRTQ1QjcxNkQwOUE0OTI4MkIxMzQ2QTJDQzNDNjI3MzExMzgwRUIwbAYDVR0fBGUwYzBhoF+gXYZbaHR0cDovL3RvcGNhLmQuY2hpbmFiYW5rLmNvbS5jbi9wdWJsaWMvaXRydXNjcmw/Q0E9MUVFNDVCNzE2RDA5QTQ5MjgyQjEzNDZBMkNDM0M2MjczMTEzODBFQjAfBgNVHSMEGDAWgBQIrG8B7ru+w5RXOmnV3H+vfhy04DAdBgNVHQ4EFgQU2ANXt2VNVFykKkkP7qOzEzs+AVIwDQYJKoZIhvcNAQEFBQADggEBABT6RpA8S1dbwRreohU8q8yRCARjAKAlZYqQBPV3vdSu7YXxuIKV2adhOyasVadpeMNNsMQmtQxN93n+uo7OJH/HB/1PYGM8bGv0qHuNGX5B90UZeJSQxYjYuGrQJQd24bVRRZuaeEIC7Gkq6zI52APt/TiLtvga7UC+iSmtN8Q/OkN+fQBpexDX4iInyG/lUXrXZ69SiJw2u1WnrPMDHbjOaoocEWwZdhqjOSVDz0t40IrtHc/TQERNHTAlBsm5EqQMEiThIgEkJjFUc+Y0AMrHr9KbODgDGAcH1EcdMMM4FbF6yd0TiGIxFnqngcKFet52lxo+5L/VsSQrFhxUohM=".getBytes(),
                672,
                content.getBytes(), p1.getBytes());
        String verifySignResult = new String(verifyData);
        if (verifySignResult.equals("00000")) {
            JSONObject json;
            try {
                JDJRLog.i(LOG_TAG, "verifyContent=" + content);
                json = new JSONObject(content);
                // getString throws JSONException when a key is absent, so a body lacking respcode
                // or respmsg falls through to the SERVER_ERROR with null fields below.
                String respCode = json.getString("respcode");
                String respMsg = json.getString("respmsg");
                // Only the string "0" counts as success; any other code reaches the observer as
                // SERVER_ERROR with the server's code and message.
                if (respCode != null && respCode.equals("0")) {
                    mRetState = new UploaderObserver.RetState(UploaderObserver.State.OK, respCode, respMsg);
                } else {
                    mRetState = new UploaderObserver.RetState(UploaderObserver.State.SERVER_ERROR, respCode, respMsg);
                }
                return mRetState;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mRetState = new UploaderObserver.RetState(UploaderObserver.State.SERVER_ERROR, null, null);
        } else {
            // Failed verification gives SERVER_ERROR with no code or message.
            mRetState = new UploaderObserver.RetState(UploaderObserver.State.SERVER_ERROR, null, null);
        }

        return mRetState;
    }
}
