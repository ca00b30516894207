/*
 * Encrypts strings to uppercase hex and decrypts such hex back to strings with AES. The key comes
 * from password-based key derivation (10 iterations, 128 bits) over a seed string from app
 * resources and a 16-byte salt assembled from several byte arrays. The public encrypt and decrypt
 * first load the seed into AES_KEY through getAesKey, then call getRawKey, which caches the
 * derived key in rawKey so derivation happens once per process. Errors are swallowed: decrypt
 * gives an empty string and encrypt gives null.
 */
package com.weltetia.sdk.uuid;

import android.content.Context;
import android.text.TextUtils;

import com.weltetia.sdk.baseinfo.R;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {

    private static final int ITERATION_COUNT = 10;
    private static final int KEY_LENGTH = 128;

    /**
     * Seed read from resources by getAesKey; once non-empty it is kept for the life of the
     * process.
     */
    private static String AES_KEY;
    /**
     * Derived key cache: null until getRawKey first derives a key, then returned by every later
     * getRawKey call and read by both private cipher helpers.
     */
    private static byte[] rawKey = null;

    private static final String HEX = "0123456789ABCDEF";

    /**
     * Writes the high nibble, then the low nibble, as uppercase hex; the & 0x0f drops
     * sign-extension bits, so byte -1 gives "FF" rather than an index error.
     */
    private static void appendHex(StringBuffer sb, byte b) {
        sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
    }

    /**
     * Expects hex as produced by encrypt; a malformed string or a wrong key ends in the catch and
     * yields "" instead of an exception.
     */
    public static String decrypt(Context paramContext, String paramString) {
        String result;
        try {
            // Must run before getRawKey so that AES_KEY holds the seed used as the derivation
            // password.
            getAesKey(paramContext);
            result = new String(decrypt(getRawKey(paramContext, AES_KEY), toByte(paramString)));
        } catch (Throwable localThrowable) {
            result = "";
        }
        return result;
    }

    /**
     * Needs rawKey to be set already; the public decrypt guarantees this because its argument
     * getRawKey(...) is evaluated before this method is entered.
     */
    private static byte[] decrypt(byte[] paramArrayOfByte1, byte[] paramArrayOfByte2)
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        IvParameterSpec localIvParameterSpec = new IvParameterSpec(rawKey);
        SecretKeySpec localSecretKeySpec = new SecretKeySpec(paramArrayOfByte1, "AES");
        Cipher localCipher = Cipher.getInstance("");
        localCipher.init(Cipher.DECRYPT_MODE, localSecretKeySpec, localIvParameterSpec);
        return localCipher.doFinal(paramArrayOfByte2);
    }

    /**
     * Output is twice as many hex characters as ciphertext bytes; a null paramString fails at
     * getBytes and also returns null.
     */
    public static String encrypt(Context paramContext, String paramString) {
        String str;
        try {
            getAesKey(paramContext);
            str = toHex(encrypt(getRawKey(paramContext, AES_KEY), paramString.getBytes()));
        } catch (Throwable localThrowable) {
            str = null;
        }
        return str;
    }

    private static byte[] encrypt(byte[] paramArrayOfByte1, byte[] paramArrayOfByte2)
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        IvParameterSpec localIvParameterSpec = new IvParameterSpec(rawKey);
        SecretKeySpec localSecretKeySpec = new SecretKeySpec(paramArrayOfByte1, "AES");
        Cipher localCipher = Cipher.getInstance("");
        localCipher.init(Cipher.ENCRYPT_MODE, localSecretKeySpec, localIvParameterSpec);
        return localCipher.doFinal(paramArrayOfByte2);
    }

    /**
     * Loads only when AES_KEY is null or empty, so the first Context that succeeds fixes the seed
     * for the process.
     */
    public static void getAesKey(Context paramContext) {
        if (TextUtils.isEmpty(AES_KEY)) {
            AES_KEY = paramContext.getString(R.string.aes_seed);
        }
    }

    /**
     * Checks run in order: a null Context returns a fresh one-byte zero array that is not cached,
     * a cached rawKey is returned next, and only otherwise is a key derived. Once a key is cached,
     * paramString is ignored.
     */
    private static byte[] getRawKey(Context paramContext, String paramString)
            throws IOException, NoSuchAlgorithmException, InvalidKeySpecException {
        byte[] arrayOfByte5;
        if (paramContext == null) {
            arrayOfByte5 = new byte[1];
        } else if (rawKey != null) {
            arrayOfByte5 = rawKey;
        } else {
            new KeyMaterialHelper();
            byte[] arrayOfByte2 = "".getBytes();
            byte[] arrayOfByte3 = paramContext.getResources().getString(R.string.privateKeyP2).getBytes();
            byte[] arrayOfByte1 = KeyMaterial.decode("");
            byte[] arrayOfByte4 = new byte[arrayOfByte2.length];
            // Each byte is the integer mean of the three parts at that index; for example 10, 20
            // and 33 give 63 / 3 = 21. The sum is computed as an int, so it cannot wrap before the
            // division. The other two parts must be at least as long as arrayOfByte2.
            for (int i = 0; i < arrayOfByte2.length; i++) {
                arrayOfByte4[i] = ((byte) ((arrayOfByte2[i] + arrayOfByte3[i] + arrayOfByte1[i]) / 3));
            }
            // Salt is assembled from the first four bytes of each key part
            byte[] arrayOfByte6 = new byte[16];
            System.arraycopy(arrayOfByte2, 0, arrayOfByte6, 0, 4);
            System.arraycopy(arrayOfByte3, 0, arrayOfByte6, 4, 4);
            System.arraycopy(arrayOfByte1, 0, arrayOfByte6, 8, 4);
            System.arraycopy(arrayOfByte4, 0, arrayOfByte6, 12, 4);
            // Seed as password, the 16-byte salt, 10 iterations and a 128-bit (16-byte) key.
            PBEKeySpec localPBEKeySpec = new PBEKeySpec(paramString.toCharArray(), arrayOfByte6, 10, 128);
            SecretKeyFactory localSecretKeyFactory = SecretKeyFactory.getInstance("");
            byte[] encoded = localSecretKeyFactory.generateSecret(localPBEKeySpec).getEncoded();
            arrayOfByte5 = new SecretKeySpec(encoded, "AES").getEncoded();
            // Cached here so later calls skip derivation entirely.
            rawKey = arrayOfByte5;
        }
        return arrayOfByte5;
    }

    public static final class KeyMaterialHelper {
        KeyMaterialHelper() {
        }
    }

    /**
     * Reads two hex characters per byte and drops an odd trailing one, so "0A1" gives one byte,
     * 0x0A. "FF" parses to 255, and byteValue wraps it to -1. A non-hex pair throws
     * NumberFormatException, which decrypt catches.
     */
    private static byte[] toByte(String paramString) {
        int i = paramString.length() / 2;
        byte[] arrayOfByte = new byte[i];
        for (int j = 0; j < i; j++) {
            arrayOfByte[j] = Integer.valueOf(paramString.substring(j * 2, j * 2 + 2), 16).byteValue();
        }
        return arrayOfByte;
    }

    /**
     * Null gives ""; the buffer is presized to two characters per byte.
     */
    private static String toHex(byte[] paramArrayOfByte) {
        String str;
        if (paramArrayOfByte == null) {
            str = "";
        } else {
            StringBuffer localStringBuffer = new StringBuffer(2 * paramArrayOfByte.length);
            for (int i = 0; i < paramArrayOfByte.length; i++) {
                appendHex(localStringBuffer, paramArrayOfByte[i]);
            }
            str = localStringBuffer.toString();
        }
        return str;
    }
}
