/*
 * Polls a preview dialog's media player and redraws the current position on the dialog's row of
 * digit views every half second. Each run adds the host's pending seek offset to the player
 * position, formats it, and picks one of three digit layouts by string length. Digits 0 to 2 are
 * animated here against the host's digitCache, and the last three go through the host's update
 * helpers. Scheduling continues by reposting host.progressRunnable, so polling stops only when
 * that runnable is removed from host.handler.
 */
package app.main.playback;

import android.media.MediaPlayer;
import android.view.View;

import app.util.MediaUtils;

public final class ProgressUpdater implements Runnable
{
    public final PreviewDialog host;
    public ProgressUpdater(PreviewDialog host)
    {
        this.host=host;
    }
    @Override
    public final void run()
    {
        if (host.mediaPlayer != null && host.mediaPlayer.isPlaying())
        {
            // Position in milliseconds, shifted by the host's pendingSeek.
            int pos = host.pendingSeek + (int) host.mediaPlayer.getCurrentPosition();
            if (host.startDigit0 != null)
            {
                String s = MediaUtils.formatDurationLong(pos);
                // Character count picks the layout: under five means "m:ss", five means "mm:ss",
                // and longer means "hh:mm:ss", going by the indexes read below.
                if (s.length() < 5)
                {
                    host.startDigit0.setVisibility(View.GONE);
                    host.startDigit1.setVisibility(View.GONE);
                    host.startDigit2.setVisibility(View.GONE);
                    host.startHourColon.setVisibility(View.GONE);

                    // Subtracting 48, the code of '0', gives each digit's value; "3:07" yields 3,
                    // 0 and 7 from indexes 0, 2 and 3.
                    host.updateStartDigit3(s.charAt(0) - 48);
                    host.updateStartDigit4(s.charAt(2) - 48);
                    host.updateStartDigit5(s.charAt(3) - 48);
                } else if (s.length() == 5)
                {
                    host.startDigit0.setVisibility(View.GONE);
                    host.startDigit1.setVisibility(View.GONE);
                    host.startHourColon.setVisibility(View.GONE);
                    host.startDigit2.setVisibility(View.VISIBLE);

                    int digit = s.charAt(0) - 48;
                    // Animates only when the digit differs from the cached one and then caches it,
                    // so unchanged digits stay still.
                    if (digit != host.digitCache[2])
                    {
                        MediaUtils.animateBetween(host.startDigit2, host.digitCache[2], digit);
                        host.digitCache[2] = digit;
                    }
                    host.updateStartDigit3(s.charAt(1) - 48);
                    host.updateStartDigit4(s.charAt(3) - 48);
                    host.updateStartDigit5(s.charAt(4) - 48);
                } else
                {

                    // For "01:02:03", indexes 0, 1, 3, 4, 6 and 7 give the digits 0, 1, 0, 2, 0
                    // and 3.
                    host.startDigit0.setVisibility(View.VISIBLE);
                    host.startDigit1.setVisibility(View.VISIBLE);
                    host.startHourColon.setVisibility(View.VISIBLE);
                    host.startDigit2.setVisibility(View.VISIBLE);

                    int digit = s.charAt(0) - 48;
                    if (digit != host.digitCache[0])
                    {
                        MediaUtils.animateBetween(host.startDigit0, host.digitCache[0], digit);
                        host.digitCache[0] = digit;
                    }

                    digit = s.charAt(1) - 48;
                    if (digit != host.digitCache[1])
                    {
                        MediaUtils.animateBetween(host.startDigit1, host.digitCache[1], digit);
                        host.digitCache[1] = digit;
                    }

                    digit = s.charAt(3) - 48;
                    if (digit != host.digitCache[2])
                    {
                        MediaUtils.animateBetween(host.startDigit2, host.digitCache[2], digit);
                        host.digitCache[2] = digit;
                    }
                    host.updateStartDigit3(s.charAt(4) - 48);
                    host.updateStartDigit4(s.charAt(6) - 48);
                    host.updateStartDigit5(s.charAt(7) - 48);
                }
            }
        }
        // Reposted on every run, even when nothing is playing, so the loop keeps going until
        // host.progressRunnable is removed from host.handler.
        host.handler.postDelayed(host.progressRunnable, 500);
    }
}
