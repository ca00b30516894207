/*
 * Checks HexUtils.toHex on bytes and strings, and how KeyPairDecoder.decode splits a key into two
 * strings.
 */
package com.weltetia.sdk.jdcrashreport.codec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KeyPairDecoderTest {
    @Test
    public void hexAndKeySplit() {
        // Two upper-case digits per byte: -1 becomes FF and 10 becomes 0A.
        assertEquals("FF0A", HexUtils.toHex(new byte[]{-1, 10}));
        assertEquals("E4B8AD", HexUtils.toHex("中"));
        // An unknown charset name gives an empty string.
        assertEquals("", HexUtils.toHex("a", "no-such-charset"));

        KeyPairDecoder.Pair2 pair = KeyPairDecoder.decode("abcd");
        assertEquals("1626", pair.first);
        assertEquals("3646", pair.second);
        // An empty key gives null rather than a pair.
        assertNull(KeyPairDecoder.decode(""));
    }
}
