// Stand-in for NewbieGuide's guide listener (not served here; the app only calls it by its
// obfuscated names): a() when a guide is shown, b() when it is removed.
package com.app.hubert.guide.a;

public interface b {

    void a(com.app.hubert.guide.core.b controller);

    void b(com.app.hubert.guide.core.b controller);
}
