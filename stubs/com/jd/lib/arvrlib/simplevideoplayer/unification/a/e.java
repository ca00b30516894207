// Stand-in for the JD ARVR video player's (obfuscated) custom live-auth hook.
package com.jd.lib.arvrlib.simplevideoplayer.unification.a;

public interface e {
    void startAuth(a_2 listener);
}
