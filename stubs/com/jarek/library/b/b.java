// Stand-in for the jarek photo-picker library's image-tap listener (not served here; the app
// only calls it by its obfuscated name): the tapped view and its position in the grid.
package com.jarek.library.b;

import android.view.View;

public interface b {

    void a(View view, int position);
}
