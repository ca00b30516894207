/*
 * Callback for an upload's result. The state says which kind of outcome it was, with an optional
 * code and message alongside.
 */
package com.selroza.uploadfile.engine;

/**
 * Receives the outcome of an upload.
 */
public interface UploaderObserver {
    enum State {
        OK, REQUEST_FAILED, BAD_URL, IO_ERROR, PARAMETER_ERROR, SERVER_ERROR
    }

    /**
     * An immutable result object; its fields are set once in the constructor.
     */
    final class RetState {
        public final State state;
        public final String code;
        public final String message;

        public RetState(State state, String code, String message) {
            this.state = state;
            this.code = code;
            this.message = message;
        }
    }

    /**
     * Receives the upload's outcome as a single result object.
     */
    void done(RetState state);
}
