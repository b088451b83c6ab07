// Stand-in for InMobi's (com.inmobi.ads) InMobiAdRequestStatus.
package com.inmobi.ads;

public class InMobiAdRequestStatus {
    /**
     * Only NO_FILL exists, the code that every load here fails with.
     */
    public enum StatusCode { NO_FILL }

    private final StatusCode code;
    private final String message;

    public InMobiAdRequestStatus(StatusCode code, String message) {
        this.code = code;
        this.message = message;
    }

    public StatusCode getStatusCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
