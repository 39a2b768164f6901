/*
 * A checked Throwable carrying only a message, which callers must catch or declare.
 */
package com.welronor.bravevel.helper.exception;

public class CustomException extends Throwable {
    public CustomException(String ffmpegError) {
        super(ffmpegError);
    }
}
