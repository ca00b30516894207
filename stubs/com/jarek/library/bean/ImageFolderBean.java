// Stand-in for the jarek photo-picker library's image item (not served here): one image by its
// file path; Serializable, as picked lists travel in intents.
package com.jarek.library.bean;

import java.io.Serializable;

public class ImageFolderBean implements Serializable {

    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
