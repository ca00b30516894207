// Stand-in for the Wangyin crypto library (com.wangyin.platform): verifies a PKCS#1 signature
// (SHA1withRSA, Base64) of the content with the public key of the given Base64 X.509 certificate.
// Answers "00000" when it holds, "00001" when it does not, "00002" for an unreadable
// certificate or signature.
package com.wangyin.platform;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class CryptoUtils {
    private CryptoUtils() {
    }

    public static CryptoUtils newInstance(Context context) {
        return new CryptoUtils();
    }

    public byte[] verifyP1SignMsg(byte[] certificate, int certificateLength, byte[] content, byte[] signature) {
        String result;
        try {
            X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(Base64.decode(certificate, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(cert.getPublicKey());
            verifier.update(content);
            result = verifier.verify(Base64.decode(signature, Base64.DEFAULT)) ? "00000" : "00001";
        } catch (Exception unreadable) {
            result = "00002";
        }
        return result.getBytes(StandardCharsets.US_ASCII);
    }
}
