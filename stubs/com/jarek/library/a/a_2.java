// Stand-in for the jarek photo-picker library's shared image store (not served here; the app
// only calls it by its obfuscated names): the loaded images and the picked ones, for the grid,
// the picked strip and the preview; observers are told when either list is replaced or cleared.
package com.jarek.library.a;

import com.jarek.library.bean.ImageFolderBean;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Observable;

public class a_2 extends Observable {

    private static final a_2 INSTANCE = new a_2();

    private final List<ImageFolderBean> images = new ArrayList<>();
    private final List<ImageFolderBean> picked = new ArrayList<>();

    public static a_2 a() {
        return INSTANCE;
    }

    /** All loaded images; the same list for the store's life. */
    public List<ImageFolderBean> b() {
        return images;
    }

    /** The picked images; the same list for the store's life. */
    public List<ImageFolderBean> picked() {
        return picked;
    }

    /** Replaces the loaded images; picks no longer among them are dropped. */
    public void a(Collection<ImageFolderBean> loaded) {
        images.clear();
        if (loaded != null) {
            images.addAll(loaded);
        }
        picked.retainAll(images);
        setChanged();
        notifyObservers();
    }

    /** Drops every pick. */
    public void e() {
        picked.clear();
        setChanged();
        notifyObservers();
    }
}
