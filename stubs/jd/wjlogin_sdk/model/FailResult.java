// Stand-in for the wjlogin sign-in SDK's refusal answer (the sign-in service said no).
package jd.wjlogin_sdk.model;

public class FailResult {
    private final String message;

    public FailResult(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
