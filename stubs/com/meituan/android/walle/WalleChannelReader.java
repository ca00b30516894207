// Stand-in for Walle (com.meituan.android.walle, channel packaging): reads the channel written into
// the APK signing block (ID 0x71777777, JSON {"channel": ...}); null when the APK has none.
package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONObject;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class WalleChannelReader {
    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final long APK_SIG_BLOCK_MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
    private static final long APK_SIG_BLOCK_MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"

    public static String getChannel(Context context) {
        try (RandomAccessFile apk = new RandomAccessFile(context.getPackageCodePath(), "r")) {
            String json = readBlock(apk);
            return json == null ? null : new JSONObject(json).optString("channel", null);
        } catch (Exception noChannel) {
            return null;
        }
    }

    private static String readBlock(RandomAccessFile apk) throws Exception {
        long length = apk.length();
        // End of central directory: the last record starting with 0x06054b50 (comment up to 64 KB).
        for (long eocd = length - 22; eocd >= Math.max(0, length - 22 - 0xffff); eocd--) {
            if (intAt(apk, eocd) != 0x06054b50) {
                continue;
            }
            long centralDir = intAt(apk, eocd + 16) & 0xffffffffL;
            if (centralDir < 32 || longAt(apk, centralDir - 16) != APK_SIG_BLOCK_MAGIC_LO
                    || longAt(apk, centralDir - 8) != APK_SIG_BLOCK_MAGIC_HI) {
                return null;
            }
            long blockSize = longAt(apk, centralDir - 24);
            long pair = centralDir - blockSize - 8 + 8;
            long end = centralDir - 24;
            while (pair + 12 <= end) {
                long pairLength = longAt(apk, pair);
                if (intAt(apk, pair + 8) == CHANNEL_BLOCK_ID) {
                    byte[] value = new byte[(int) (pairLength - 4)];
                    apk.seek(pair + 12);
                    apk.readFully(value);
                    return new String(value, StandardCharsets.UTF_8);
                }
                pair += 8 + pairLength;
            }
            return null;
        }
        return null;
    }

    private static int intAt(RandomAccessFile file, long position) throws Exception {
        byte[] bytes = new byte[4];
        file.seek(position);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).getInt();
    }

    private static long longAt(RandomAccessFile file, long position) throws Exception {
        byte[] bytes = new byte[8];
        file.seek(position);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).getLong();
    }
}
