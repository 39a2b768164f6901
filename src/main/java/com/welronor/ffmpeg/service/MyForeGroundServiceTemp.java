package com.welronor.ffmpeg.service;

import com.welronor.ffmpeg.HitroExecution;

/**
 * The service of HitroExecution.process_temp: the same run in its own process
 * (":AudioLabServiceTemp"), answering on the temp broadcast so it never ends a process() wait.
 */
public class MyForeGroundServiceTemp extends MyForeGroundService {

    @Override
    protected String resultAction() {
        return HitroExecution.mBroadcast_temp;
    }

    @Override
    protected int notificationId() {
        return 1012;
    }
}
