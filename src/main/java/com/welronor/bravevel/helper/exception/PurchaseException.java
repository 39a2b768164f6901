package com.welronor.bravevel.helper.exception;

/**
 * Reported to the crash log when the store returns a purchase whose order id is known to be faked;
 * like FFMPEGException it extends Throwable.
 */
public class PurchaseException extends Throwable {
    public PurchaseException(String detailMessage) {
        super(detailMessage);
    }
}
