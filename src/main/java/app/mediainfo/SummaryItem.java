package app.mediainfo;

/**
 * One MIME type of the summary tabs: its title and hint, and whether a decoder and an encoder
 * take it.
 */
public class SummaryItem {

    public String title;
    public String hint;
    public boolean decoder;
    public boolean encoder;

    public SummaryItem(String title, String hint, boolean decoder, boolean encoder) {
        this.title = title;
        this.hint = hint;
        this.decoder = decoder;
        this.encoder = encoder;
    }
}
