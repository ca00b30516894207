// Stand-in for the JD ARVR video player's (obfuscated) live-auth answer: ok, message, live address, token.
package com.jd.lib.arvrlib.simplevideoplayer.unification.a;

public interface a_2 {
    void a(boolean ok, String message, String liveUrl, String token);
}
