package com.weltetia.sdk.uuid;

/**
 * A key part as AesCrypto passes it: its bytes, as given.
 */
final class KeyMaterial {
    static byte[] decode(String encoded) {
        return encoded.getBytes();
    }
}
