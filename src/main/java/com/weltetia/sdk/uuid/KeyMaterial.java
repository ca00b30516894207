package com.weltetia.sdk.uuid;

import android.util.Base64;

/**
 * Key parts are kept Base64-encoded.
 */
final class KeyMaterial {
    static byte[] decode(String encoded) {
        return Base64.decode(encoded, Base64.DEFAULT);
    }
}
