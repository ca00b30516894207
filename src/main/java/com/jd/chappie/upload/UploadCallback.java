/*
 * Outcome of a code upload: onSuccess on an HTTP-success answer, otherwise onFailure.
 */
package com.jd.chappie.upload;

public interface UploadCallback {
    void onSuccess();

    void onFailure();
}
