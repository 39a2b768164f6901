/*
 * Holds app-wide mutable state in static fields: the scanned song, album and folder lists, audio
 * conversion and edit settings, ad objects and UI flags, all shared across screens with no
 * synchronization. loadSongByPath turns a file path into a Song, first from the shared songs list
 * and otherwise by reading the file's duration with Android media classes. getAlbumArtByArtist
 * looks up album art in the shared albums list.
 */
package app.audio.lookup;

import android.annotation.SuppressLint;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;

import com.facebook.ads.InterstitialAd;
import com.welronor.bravevel.pojo.Album;
import com.welronor.bravevel.pojo.Folder;
import com.welronor.bravevel.pojo.Song;
import com.mopub.mobileads.MoPubInterstitial;

import app.util.MediaUtils;

import java.util.ArrayList;

public class MediaLibrary {

    public static int selectedCount;
    public static int selectedIndex;

    // Interstitial ads
    @SuppressLint("StaticFieldLeak")
    public static MoPubInterstitial moPubAd;
    public static InterstitialAd facebookAd;
    public static InterstitialAd.InterstitialLoadAdConfig facebookAdConfig;

    /**
     * The lists are final, so they are filled and cleared in place; the lookups below iterate
     * copies of them.
     */
    public static final ArrayList<Song> songs = new ArrayList<>();
    public static final ArrayList<Album> albums = new ArrayList<>();
    public static final ArrayList<Folder> folders = new ArrayList<>();

    /**
     * Default output settings are 16-bit signed little-endian PCM in a WAV container at 44100 Hz,
     * with channelCount defaulting to stereo; the bitrate is kept as an encoder-style string such
     * as 128k.
     */
    public static String audioCodec = "pcm_s16le";
    public static String outputFormat = "wav";
    public static String outputBitrate = "128k";
    public static String sampleRate = "44100";

    public static boolean convertInProgress = false;

    public static String sortOrder = "Date";
    public static boolean selectionMode = false;
    public static boolean showHidden = false;

    public static int channelCount = 2;
    public static boolean trimEnabled = false;
    public static boolean fadeEnabled = false;
    public static boolean normalizeEnabled = false;
    public static boolean reverseEnabled = false;
    public static boolean keepOriginal = true;
    public static boolean deleteAfterEdit = false;

    public static boolean adsLoaded = false;
    public static boolean premiumUser = false;

    public static boolean showTips = true;

    // true lists songs by their title tag, false by their file name (setting "audio_name")
    public static boolean showSongTitle = true;
    // set when a tool has saved a new output, so the output lists know to load again
    public static boolean refreshNeeded = false;

    /**
     * Returns the library song whose path matches ignoring case (the first one, copied); otherwise
     * a new Song with id 0, the file's base name as title and a fixed artist name. Returns null
     * for null input, and for a non-opus file that cannot be prepared.
     */
    public static Song loadSongByPath(String filePath) {
        try {
            if (filePath == null) {
                return null;
            }
            // Iterates a snapshot, so changes to the shared list while looping do not break the
            // iteration.
            ArrayList<Song> mySongsList = new ArrayList<>(MediaLibrary.songs);
            for(Song song : mySongsList) {
                if (song.getPath().equalsIgnoreCase(filePath)) {
                    return MediaUtils.copySong(song);
                }
            }

            String fileExtension = MediaUtils.getFileExtension(filePath);
            // Opus files take the metadata path, where the duration comes from the duration tag.
            // Any failure, including a missing tag that makes parseLong throw, sets the duration
            // to 0 instead of dropping the song.
            if (fileExtension.equalsIgnoreCase("opus")) {

                String title = MediaUtils.getFileBaseName(filePath);

                Song fileNotFoundSong = new Song();
                fileNotFoundSong.setSongId(0);
                fileNotFoundSong.setPath(filePath);
                fileNotFoundSong.setTitle(title);
                fileNotFoundSong.setExtension(fileExtension);
                fileNotFoundSong.setArtist("AudioLab");

                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                try {
                    mmr.setDataSource(filePath);
                    String durationString = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    long duration = Long.parseLong(durationString);
                    fileNotFoundSong.setDuration(duration);
                } catch (Throwable t) {
                    fileNotFoundSong.setDuration(0);
                } finally {
                    // Released in finally so the retriever is freed on both success and failure.
                    mmr.release();
                }

                return fileNotFoundSong;

            } else {
                // Other formats are opened with a temporary MediaPlayer, whose prepare blocks
                // until the file is parsed. Any failure releases the player and returns null, so
                // unreadable files are not turned into songs.
                MediaPlayer tempMediaPlayer = new MediaPlayer();
                try {
                    tempMediaPlayer.setDataSource(filePath);
                    tempMediaPlayer.prepare();
                    long duration = tempMediaPlayer.getDuration();
                    String title = MediaUtils.getFileBaseName(filePath);

                    Song fileNotFoundSong = new Song();
                    fileNotFoundSong.setSongId(0);
                    fileNotFoundSong.setPath(filePath);
                    fileNotFoundSong.setTitle(title);
                    fileNotFoundSong.setExtension(fileExtension);
                    fileNotFoundSong.setArtist("AudioLab");
                    fileNotFoundSong.setDuration(duration);

                    tempMediaPlayer.release();
                    return fileNotFoundSong;

                } catch (Throwable t) {
                    tempMediaPlayer.release();
                    return null;
                }
            }
        } catch (RuntimeException e) {
            // Runtime exceptions pass through unchanged; checked ones are wrapped so the method
            // needs no throws clause.
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns the art of the first album whose artist name equals the argument ignoring case, or
     * an empty string when none matches.
     */
    public static String getAlbumArtByArtist(String artist) {
        ArrayList<Album> albumList = new ArrayList<>(albums);
        for (Album value : albumList) {
            if (value.getArtistName().equalsIgnoreCase(artist)) {
                return value.getAlbumArt();
            }
        }
        return "";
    }

}
