/*
 * Callback that receives a character set, plus the inherited finish signal.
 */
package app.ffmpeg.callback;

import java.nio.charset.Charset;

public interface CharsetListener extends FinishListener {

    void onCharset(Charset cs);
}
