/*
 * Holds one charset and the text decoded with it. New entries start as UTF-8 with empty text.
 */
package app.preset.model;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class PresetEntry {
    public Charset charset;
    public String text;

    public PresetEntry() {
        this.charset = StandardCharsets.UTF_8;
        this.text = "";
    }
}
