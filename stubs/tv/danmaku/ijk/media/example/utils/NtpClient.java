// Stand-in for the ijkplayer example helpers' NTP clock: no time server is asked here.
package tv.danmaku.ijk.media.example.utils;

public class NtpClient {
    private static final NtpClient INSTANCE = new NtpClient();

    public static NtpClient getInstance() {
        return INSTANCE;
    }

    public void getNTPAsync() {
    }
}
