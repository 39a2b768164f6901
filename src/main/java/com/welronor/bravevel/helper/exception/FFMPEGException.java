/*
 * A checked Throwable carrying only the given error message.
 */
package com.welronor.bravevel.helper.exception;

public class FFMPEGException extends Throwable {
    public FFMPEGException(String ffmpegError) {
        super(ffmpegError);
    }
}
