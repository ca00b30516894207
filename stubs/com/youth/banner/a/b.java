// Stand-in for Banner's page-click listener (not served here; the app only calls it by its
// obfuscated name): told the tapped page's item and position.
package com.youth.banner.a;

public interface b {

    void a(Object data, int position);
}
