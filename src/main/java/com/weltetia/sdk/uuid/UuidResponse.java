package com.weltetia.sdk.uuid;

/**
 * The id a read gave, and where it came from.
 */
public final class UuidResponse {
    public final String uuid;
    public final String source;

    UuidResponse(String uuid, String source) {
        this.uuid = uuid;
        this.source = source;
    }

    @Override
    public String toString() {
        return "UuidResponse{uuid=" + uuid + ", source=" + source + "}";
    }
}
