// Stand-in for the jarek photo-picker library's selection listener (not served here; the app
// only calls it by its obfuscated names): a() when an image is picked, b() when it is dropped.
package com.jarek.library.b;

import com.jarek.library.bean.ImageFolderBean;

public interface a_2 {

    void a(ImageFolderBean image);

    void b(ImageFolderBean image);
}
