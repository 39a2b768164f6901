package com.welronor.bravevel.helper.exception;

/**
 * Reported to the crash log when a tool runs out of memory; like FFMPEGException it extends
 * Throwable.
 */
public class OOMException extends Throwable {
    public OOMException(String detailMessage) {
        super(detailMessage);
    }
}
