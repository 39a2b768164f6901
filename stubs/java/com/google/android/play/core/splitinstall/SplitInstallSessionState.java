/*
 * Holds one install session's values; sessionId, module names and languages are stored but have no
 * getter here, unlike Play Core, whose session state exposes them.
 */
package com.google.android.play.core.splitinstall;

import java.util.ArrayList;
import java.util.List;

// Stand-in for Play Core's split-install session state (the Play Store can't be reached here).
public class SplitInstallSessionState {

    private final int sessionId;
    private final int status;
    private final int errorCode;
    private final long bytesDownloaded;
    private final long totalBytesToDownload;
    private final List<String> moduleNames;
    private final List<String> languages;

    private SplitInstallSessionState(int sessionId, int status, int errorCode, long bytesDownloaded,
                                     long totalBytesToDownload, List<String> moduleNames, List<String> languages) {
        this.sessionId = sessionId;
        this.status = status;
        this.errorCode = errorCode;
        this.bytesDownloaded = bytesDownloaded;
        this.totalBytesToDownload = totalBytesToDownload;
        this.moduleNames = new ArrayList<>(moduleNames);
        this.languages = new ArrayList<>(languages);
    }

    public static SplitInstallSessionState create(int sessionId, int status, int errorCode, long bytesDownloaded,
                                                  long totalBytesToDownload, List<String> moduleNames,
                                                  List<String> languages) {
        return new SplitInstallSessionState(sessionId, status, errorCode, bytesDownloaded, totalBytesToDownload,
                moduleNames, languages);
    }

    public int status() {
        return status;
    }

    public int errorCode() {
        return errorCode;
    }

    public long bytesDownloaded() {
        return bytesDownloaded;
    }

    public long totalBytesToDownload() {
        return totalBytesToDownload;
    }
}
