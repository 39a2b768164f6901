package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the phone's MediaStore (android.provider.MediaStore, the content provider of
 * authority "media") over the host run's media folder, on an SQLite database of its own.
 * Audio.Media, Albums, Artists (+ their albums), Genres (+ members), Playlists (+ members, with
 * insert / update / delete), Video.Media, Images.Media and Files, with the platform's column names.
 * Rows come from scanning files (scan()): title, artist, album, genre, year, track from the file's
 * tags, duration and sizes from ffprobe (MediaProbe). The callers' selections, arguments and sort
 * orders are handed to SQLite as given. Volumes (external / internal) share one table.
 */
public final class MediaStoreProvider extends ContentProvider {

    static final int MEDIA_NONE = 0, MEDIA_IMAGE = 1, MEDIA_AUDIO = 2, MEDIA_VIDEO = 3;

    private static final String[] FILE_COLUMNS = {
            "_data TEXT UNIQUE", "_display_name TEXT", "_size INTEGER", "mime_type TEXT",
            "media_type INTEGER DEFAULT 0", "title TEXT", "title_key TEXT", "date_added INTEGER",
            "date_modified INTEGER", "date_taken INTEGER", "duration INTEGER", "artist TEXT",
            "artist_id INTEGER", "artist_key TEXT", "album TEXT", "album_id INTEGER", "album_key TEXT",
            "album_artist TEXT", "composer TEXT", "genre TEXT", "genre_id INTEGER", "year INTEGER",
            "track INTEGER", "is_music INTEGER DEFAULT 0", "is_ringtone INTEGER DEFAULT 0",
            "is_notification INTEGER DEFAULT 0", "is_alarm INTEGER DEFAULT 0",
            "is_podcast INTEGER DEFAULT 0", "is_audiobook INTEGER DEFAULT 0",
            "is_recording INTEGER DEFAULT 0", "bookmark INTEGER", "bitrate INTEGER",
            "sample_rate INTEGER", "num_channels INTEGER", "width INTEGER", "height INTEGER",
            "resolution TEXT", "orientation INTEGER DEFAULT 0", "bucket_id INTEGER",
            "bucket_display_name TEXT", "relative_path TEXT", "volume_name TEXT", "parent INTEGER",
            "is_pending INTEGER DEFAULT 0", "is_trashed INTEGER DEFAULT 0",
            "is_favorite INTEGER DEFAULT 0", "owner_package_name TEXT", "description TEXT"};

    private static volatile MediaStoreProvider instance;

    private SQLiteDatabase db;
    private File root;

    public static MediaStoreProvider get() {
        return instance;
    }

    @Override
    public boolean onCreate() {
        if (db != null) return true;
        // The database lives only in memory, so rows, playlists and genres last only as long as
        // this provider object. The phone's MediaStore keeps them on disk across restarts.
        db = SQLiteDatabase.create(null);
        StringBuilder files = new StringBuilder("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT");
        StringBuilder audioColumns = new StringBuilder();
        for (String c : FILE_COLUMNS) {
            files.append(", ").append(c);
            audioColumns.append("audio.").append(c.substring(0, c.indexOf(' '))).append(", ");
        }
        db.execSQL(files.append(")").toString());
        db.execSQL("CREATE TABLE artist_names (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT UNIQUE)");
        db.execSQL("CREATE TABLE album_names (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, artist TEXT, UNIQUE(name, artist))");
        db.execSQL("CREATE TABLE genres (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT UNIQUE)");
        db.execSQL("CREATE TABLE playlists (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, _data TEXT,"
                + " date_added INTEGER, date_modified INTEGER)");
        db.execSQL("CREATE TABLE audio_playlists_map (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " audio_id INTEGER NOT NULL, playlist_id INTEGER NOT NULL, play_order INTEGER)");
        db.execSQL("CREATE VIEW audio AS SELECT * FROM files WHERE media_type = 2");
        db.execSQL("CREATE VIEW video AS SELECT * FROM files WHERE media_type = 3");
        db.execSQL("CREATE VIEW images AS SELECT * FROM files WHERE media_type = 1");
        db.execSQL("CREATE VIEW albums AS SELECT album_id AS _id, album_id, album, album_key,"
                + " IFNULL(MAX(album_artist), MAX(artist)) AS artist, MAX(artist_id) AS artist_id,"
                + " MAX(artist_key) AS artist_key, COUNT(*) AS numsongs, COUNT(*) AS numsongs_by_artist,"
                + " MIN(year) AS minyear, MAX(year) AS maxyear, NULL AS album_art FROM audio GROUP BY album_id");
        db.execSQL("CREATE VIEW artists AS SELECT artist_id AS _id, artist, artist_key,"
                + " COUNT(DISTINCT album_id) AS number_of_albums, COUNT(*) AS number_of_tracks"
                + " FROM audio GROUP BY artist_id");
        db.execSQL("CREATE VIEW artist_albums AS SELECT audio.album_id AS _id, audio.album_id, audio.album,"
                + " audio.album_key, audio.artist, audio.artist_id, audio.artist_key,"
                + " (SELECT COUNT(*) FROM audio a2 WHERE a2.album_id = audio.album_id) AS numsongs,"
                + " COUNT(*) AS numsongs_by_artist, MIN(audio.year) AS minyear, MAX(audio.year) AS maxyear,"
                + " NULL AS album_art FROM audio GROUP BY audio.artist_id, audio.album_id");
        db.execSQL("CREATE VIEW genre_members AS SELECT " + audioColumns + "audio._id AS audio_id,"
                + " audio._id AS _id FROM audio WHERE genre_id IS NOT NULL");
        db.execSQL("CREATE VIEW playlist_members AS SELECT " + audioColumns + "map.audio_id AS audio_id,"
                + " map.playlist_id AS playlist_id, map.play_order AS play_order, map._id AS _id"
                + " FROM audio_playlists_map map JOIN audio ON audio._id = map.audio_id");
        instance = this;
        return true;
    }

    /** The media folder: external storage, scanned whole at the start. */
    public synchronized void setRoot(File root) {
        instance = this;
        this.root = root;
        scan(root);
    }

    // ---------------------------------------------------------------- scanning

    /** Scans a file or folder: adds or refreshes the rows of files that exist, drops the others. */
    public synchronized Uri scan(File file) {
        if (file == null) return null;
        if (file.isDirectory()) {
            if (skipped(file)) return null;
            File[] children = file.listFiles();
            if (children != null) {
                Arrays.sort(children);
                for (File c : children) scan(c);
            }
            String prefix = file.getAbsolutePath() + "/";
            try (Cursor c = db.rawQuery("SELECT _data FROM files WHERE substr(_data, 1, ?) = ?",
                    new String[]{String.valueOf(prefix.length()), prefix})) {
                List<String> gone = new ArrayList<>();
                while (c.moveToNext()) if (!new File(c.getString(0)).exists()) gone.add(c.getString(0));
                for (String g : gone) db.delete("files", "_data = ?", new String[]{g});
            }
            return null;
        }
        String path = file.getAbsolutePath();
        if (!file.isFile()) {
            if (db.delete("files", "_data = ?", new String[]{path}) > 0) notifyChange();
            return null;
        }
        if (skipped(file)) return null;
        ContentValues v = describe(file);
        long id = idOf(path);
        if (id > 0) {
            db.update("files", v, "_id = ?", new String[]{String.valueOf(id)});
        } else {
            v.put("date_added", file.lastModified() / 1000);
            id = db.insert("files", null, v);
        }
        notifyChange();
        return itemUri(v.getAsInteger("media_type"), id);
    }

    private boolean skipped(File file) {
        if (file.getName().startsWith(".")) return true;
        String path = file.getAbsolutePath();
        if (root != null) {
            String r = root.getAbsolutePath();
            if (path.startsWith(r + "/Android/data") || path.startsWith(r + "/Android/obb")) return true;
        }
        for (File p = file.isDirectory() ? file : file.getParentFile(); p != null; p = p.getParentFile()) {
            if (new File(p, ".nomedia").exists()) return true;
            if (root != null && p.equals(root)) break;
        }
        return false;
    }

    private long idOf(String path) {
        try (Cursor c = db.rawQuery("SELECT _id FROM files WHERE _data = ?", new String[]{path})) {
            return c.moveToFirst() ? c.getLong(0) : -1;
        }
    }

    private ContentValues describe(File file) {
        ContentValues v = new ContentValues();
        String name = file.getName();
        String path = file.getAbsolutePath();
        String mime = MediaProbe.mimeOf(name);
        int type = MEDIA_NONE;
        if (mime != null) {
            if (mime.startsWith("audio/") && !mime.equals("audio/x-mpegurl")) type = MEDIA_AUDIO;
            else if (mime.startsWith("video/")) type = MEDIA_VIDEO;
            else if (mime.startsWith("image/")) type = MEDIA_IMAGE;
        }
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        File parent = file.getParentFile();
        v.put("_data", path);
        v.put("_display_name", name);
        v.put("_size", file.length());
        v.put("mime_type", mime);
        v.put("media_type", type);
        v.put("date_modified", file.lastModified() / 1000);
        v.put("volume_name", MediaStore.VOLUME_EXTERNAL_PRIMARY);
        // Every scanned file gets the app's own package as its owner. On a phone, files that the
        // media scanner finds on its own get no owner package.
        v.put("owner_package_name", getContext() == null ? null : getContext().getPackageName());
        if (parent != null) {
            v.put("bucket_id", parent.getAbsolutePath().toLowerCase(Locale.ROOT).hashCode());
            v.put("bucket_display_name", parent.getName());
            if (root != null && path.startsWith(root.getAbsolutePath() + "/")) {
                String rel = parent.getAbsolutePath().substring(root.getAbsolutePath().length());
                v.put("relative_path", rel.isEmpty() ? "" : rel.substring(1) + "/");
            }
            v.put("parent", idOf(parent.getAbsolutePath()));
        }
        String title = base;
        if (type == MEDIA_AUDIO || type == MEDIA_VIDEO || type == MEDIA_IMAGE) {
            MediaProbe.Info info = MediaProbe.probe(file);
            if (info != null && info.readable) {
                if (info.tag("title") != null) title = info.tag("title");
                if (type != MEDIA_IMAGE) v.put("duration", info.durationMs);
                v.put("bitrate", info.bitRate);
                MediaProbe.Track a = info.audio();
                if (a != null) {
                    v.put("sample_rate", a.sampleRate);
                    v.put("num_channels", a.channels);
                }
                MediaProbe.Track vt = info.video();
                if (vt != null) {
                    v.put("width", vt.width);
                    v.put("height", vt.height);
                    v.put("resolution", vt.width + "\u00d7" + vt.height);
                    v.put("orientation", vt.rotation);
                }
                if (type == MEDIA_AUDIO) audioColumns(v, info, parent);
            } else if (type == MEDIA_AUDIO) {
                v.put("duration", 0);
                audioColumns(v, null, parent);
            }
        }
        v.put("title", title);
        v.put("title_key", key(title));
        return v;
    }

    private void audioColumns(ContentValues v, MediaProbe.Info info, File parent) {
        String artist = info == null ? null : info.tag("artist");
        String albumArtist = info == null ? null : info.tag("album_artist");
        String album = info == null ? null : info.tag("album");
        if (artist == null) artist = MediaStore.UNKNOWN_STRING;
        if (album == null) album = parent == null ? MediaStore.UNKNOWN_STRING : parent.getName();
        v.put("artist", artist);
        v.put("artist_key", key(artist));
        v.put("artist_id", nameId("artist_names", "name = ?", new String[]{artist}, artist, null));
        v.put("album", album);
        v.put("album_key", key(album));
        v.put("album_artist", albumArtist);
        String albumOwner = albumArtist != null ? albumArtist : artist;
        v.put("album_id", nameId("album_names", "name = ? AND artist = ?", new String[]{album, albumOwner}, album, albumOwner));
        if (info != null) {
            v.put("composer", info.tag("composer"));
            String genre = info.tag("genre");
            v.put("genre", genre);
            v.put("genre_id", genre == null ? null : nameId("genres", "name = ?", new String[]{genre}, genre, null));
            v.put("year", number(info.tag("date") != null ? info.tag("date") : info.tag("year")));
            v.put("track", number(info.tag("track")));
        }
        String path = v.getAsString("_data");
        boolean ringtone = path.contains("/Ringtones/"), notification = path.contains("/Notifications/"),
                alarm = path.contains("/Alarms/"), podcast = path.contains("/Podcasts/"),
                recording = path.contains("/Recordings/"), audiobook = path.contains("/Audiobooks/");
        v.put("is_ringtone", ringtone ? 1 : 0);
        v.put("is_notification", notification ? 1 : 0);
        v.put("is_alarm", alarm ? 1 : 0);
        v.put("is_podcast", podcast ? 1 : 0);
        v.put("is_recording", recording ? 1 : 0);
        v.put("is_audiobook", audiobook ? 1 : 0);
        v.put("is_music", ringtone || notification || alarm || podcast || recording || audiobook ? 0 : 1);
    }

    private long nameId(String table, String where, String[] args, String name, String artist) {
        try (Cursor c = db.query(table, new String[]{"_id"}, where, args, null, null, null)) {
            if (c.moveToFirst()) return c.getLong(0);
        }
        ContentValues v = new ContentValues();
        v.put("name", name);
        if (artist != null) v.put("artist", artist);
        return db.insert(table, null, v);
    }

    private static Integer number(String s) {
        if (s == null) return null;
        StringBuilder digits = new StringBuilder();
        for (char ch : s.toCharArray()) {
            if (Character.isDigit(ch)) digits.append(ch);
            else if (digits.length() > 0) break;
        }
        try {
            return digits.length() == 0 ? null : Integer.valueOf(digits.toString());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String key(String s) {
        // Keys are the trimmed, lower-cased text, not the collation keys that
        // MediaStore.Audio.keyFor builds on a phone. Sorting or matching by title_key, artist_key
        // or album_key therefore follows plain character order here.
        return s == null ? null : s.trim().toLowerCase(Locale.ROOT);
    }

    private static Uri itemUri(Integer type, long id) {
        Uri base;
        switch (type == null ? 0 : type) {
            case MEDIA_AUDIO: base = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI; break;
            case MEDIA_VIDEO: base = MediaStore.Video.Media.EXTERNAL_CONTENT_URI; break;
            case MEDIA_IMAGE: base = MediaStore.Images.Media.EXTERNAL_CONTENT_URI; break;
            default: base = MediaStore.Files.getContentUri("external");
        }
        return ContentUris.withAppendedId(base, id);
    }

    /** The content uri of a scanned file, null when the file has no row. */
    public synchronized Uri uriOf(File file) {
        try (Cursor c = db.rawQuery("SELECT _id, media_type FROM files WHERE _data = ?",
                new String[]{file.getAbsolutePath()})) {
            return c.moveToFirst() ? itemUri(c.getInt(1), c.getLong(0)) : null;
        }
    }

    /** The file behind a content uri of this provider, null when there is none. */
    public synchronized File fileOf(Uri uri) {
        Target t = target(uri);
        if (t == null || t.table.equals("playlists")) return null;
        String[] proj = {t.table.equals("playlist_members") || t.table.equals("genre_members") ? "_data" : "_data"};
        try (Cursor c = db.query(t.table, proj, t.where, t.args, null, null, null)) {
            if (c.moveToFirst() && c.getString(0) != null) return new File(c.getString(0));
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }

    private void notifyChange() {
        if (getContext() != null) {
            getContext().getContentResolver().notifyChange(Uri.parse("content://media/external"), null);
        }
    }

    // ---------------------------------------------------------------- uri matching

    /** A uri's table (or view) and the rows it names. */
    private static final class Target {
        String table;
        String where;
        String[] args = new String[0];
        int mediaType = -1;
        long playlistId = -1;
        long genreId = -1;
        long id = -1;
    }

    private static Target target(Uri uri) {
        if (uri == null || !"media".equals(uri.getAuthority())) return null;
        List<String> p = uri.getPathSegments();
        if (p.size() < 2) return null;
        Target t = new Target();
        List<String> rest = p.subList(1, p.size());
        String a = rest.get(0);
        String b = rest.size() > 1 ? rest.get(1) : null;
        if (a.equals("file") || a.equals("object")) {
            t.table = "files";
            t.mediaType = MEDIA_NONE;
            if (b != null) t.id = parse(b);
        } else if (a.equals("images") && "media".equals(b)) {
            t.table = "images";
            t.mediaType = MEDIA_IMAGE;
            if (rest.size() > 2) t.id = parse(rest.get(2));
        } else if (a.equals("video") && "media".equals(b)) {
            t.table = "video";
            t.mediaType = MEDIA_VIDEO;
            if (rest.size() > 2) t.id = parse(rest.get(2));
        } else if (a.equals("audio") && b != null) {
            String c = rest.size() > 2 ? rest.get(2) : null;
            String d = rest.size() > 3 ? rest.get(3) : null;
            switch (b) {
                case "media":
                    t.table = "audio";
                    t.mediaType = MEDIA_AUDIO;
                    if (c != null) t.id = parse(c);
                    if (c != null && "genres".equals(d)) {
                        t.table = "genres";
                        t.where = "_id IN (SELECT genre_id FROM files WHERE _id = ?)";
                        t.args = new String[]{String.valueOf(t.id)};
                        t.id = -1;
                        return t;
                    }
                    break;
                case "albums":
                    t.table = "albums";
                    if (c != null) t.id = parse(c);
                    break;
                case "artists":
                    t.table = "artists";
                    if (c != null) t.id = parse(c);
                    if (c != null && "albums".equals(d)) {
                        t.table = "artist_albums";
                        t.where = "artist_id = ?";
                        t.args = new String[]{String.valueOf(t.id)};
                        t.id = -1;
                        return t;
                    }
                    break;
                case "genres":
                    t.table = "genres";
                    if (c != null) t.id = parse(c);
                    if (c != null && "members".equals(d)) {
                        t.table = "genre_members";
                        t.genreId = t.id;
                        t.where = "genre_id = ?";
                        t.args = new String[]{String.valueOf(t.genreId)};
                        t.id = -1;
                        return t;
                    }
                    break;
                case "playlists":
                    t.table = "playlists";
                    if (c != null) t.id = parse(c);
                    if (c != null && "members".equals(d)) {
                        t.table = "playlist_members";
                        t.playlistId = t.id;
                        t.where = "playlist_id = ?";
                        t.args = new String[]{String.valueOf(t.playlistId)};
                        t.id = rest.size() > 4 ? parse(rest.get(4)) : -1;
                        if (t.id >= 0) {
                            t.where += " AND _id = ?";
                            t.args = new String[]{String.valueOf(t.playlistId), String.valueOf(t.id)};
                        }
                        return t;
                    }
                    break;
                default:
                    return null;
            }
        } else {
            return null;
        }
        if (t.id >= 0) {
            t.where = "_id = ?";
            t.args = new String[]{String.valueOf(t.id)};
        }
        return t;
    }

    private static long parse(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return -2;
        }
    }

    private static String where(String fixed, String selection) {
        if (fixed == null) return selection == null || selection.trim().isEmpty() ? null : selection;
        if (selection == null || selection.trim().isEmpty()) return fixed;
        return "(" + fixed + ") AND (" + selection + ")";
    }

    private static String[] args(String[] fixed, String[] given) {
        if (given == null || given.length == 0) return fixed.length == 0 ? null : fixed;
        String[] all = Arrays.copyOf(fixed, fixed.length + given.length);
        System.arraycopy(given, 0, all, fixed.length, given.length);
        return all;
    }

    /** The base table that writes go to for a uri's table or view. */
    private static String writeTable(Target t) {
        switch (t.table) {
            case "audio": case "video": case "images": case "files": return "files";
            case "playlists": return "playlists";
            case "playlist_members": return "audio_playlists_map";
            case "genres": return "genres";
            default: return null;
        }
    }

    // ---------------------------------------------------------------- ContentProvider

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Target t = target(uri);
        if (t == null) return null;
        // No rows are held back: pending (is_pending = 1) and trashed rows come back like any
        // others. On recent Android releases, MediaStore hides such rows unless the query asks for
        // them.
        Cursor c = db.query(t.table, projection, where(t.where, selection), args(t.args, selectionArgs),
                null, null, sortOrder);
        if (getContext() != null) c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        Target t = target(uri);
        if (t == null || t.id >= 0) return null;
        ContentValues v = values == null ? new ContentValues() : new ContentValues(values);
        long now = System.currentTimeMillis() / 1000;
        switch (t.table) {
            case "playlist_members": {
                v.put("playlist_id", t.playlistId);
                if (!v.containsKey("play_order")) {
                    try (Cursor c = db.rawQuery("SELECT IFNULL(MAX(play_order), 0) + 1 FROM audio_playlists_map"
                            + " WHERE playlist_id = ?", new String[]{String.valueOf(t.playlistId)})) {
                        c.moveToFirst();
                        v.put("play_order", c.getLong(0));
                    }
                }
                long id = db.insert("audio_playlists_map", null, v);
                notifyChange();
                return id < 0 ? null : ContentUris.withAppendedId(uri, id);
            }
            case "playlists": {
                if (!v.containsKey("date_added")) v.put("date_added", now);
                if (!v.containsKey("date_modified")) v.put("date_modified", now);
                long id = db.insert("playlists", null, v);
                notifyChange();
                return id < 0 ? null : ContentUris.withAppendedId(uri, id);
            }
            case "genres": {
                long id = db.insert("genres", null, v);
                return id < 0 ? null : ContentUris.withAppendedId(uri, id);
            }
            case "audio": case "video": case "images": case "files": {
                String data = v.getAsString("_data");
                ContentValues row = new ContentValues();
                if (data != null && new File(data).isFile()) {
                    row = describe(new File(data));
                } else if (t.mediaType >= 0) {
                    row.put("media_type", t.mediaType);
                }
                if (t.mediaType > 0) row.put("media_type", t.mediaType);
                row.putAll(v);
                if (!row.containsKey("date_added")) row.put("date_added", now);
                if (!row.containsKey("volume_name")) row.put("volume_name", uri.getPathSegments().get(0));
                long id = data == null ? -1 : idOf(data);
                if (id > 0) {
                    db.update("files", row, "_id = ?", new String[]{String.valueOf(id)});
                } else {
                    id = db.insert("files", null, row);
                }
                notifyChange();
                return id < 0 ? null : ContentUris.withAppendedId(uri, id);
            }
            default:
                return null;
        }
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        Target t = target(uri);
        if (t == null) return 0;
        String table = writeTable(t);
        if (table == null) return 0;
        String fixed = t.where;
        String[] fixedArgs = t.args;
        if (t.mediaType > 0) {
            fixed = where("media_type = " + t.mediaType, fixed);
        }
        int n;
        if (table.equals("playlists")) {
            List<String> ids = new ArrayList<>();
            try (Cursor c = db.query("playlists", new String[]{"_id"}, where(fixed, selection),
                    args(fixedArgs, selectionArgs), null, null, null)) {
                while (c.moveToNext()) ids.add(c.getString(0));
            }
            for (String id : ids) db.delete("audio_playlists_map", "playlist_id = ?", new String[]{id});
            n = db.delete("playlists", where(fixed, selection), args(fixedArgs, selectionArgs));
        } else {
            // Only the rows are removed and the files on disk stay. Deleting a media item from the
            // phone's MediaStore removes its file as well.
            n = db.delete(table, where(fixed, selection), args(fixedArgs, selectionArgs));
            if (table.equals("files")) {
                db.execSQL("DELETE FROM audio_playlists_map WHERE audio_id NOT IN (SELECT _id FROM files)");
            }
        }
        if (n > 0) notifyChange();
        return n;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Target t = target(uri);
        if (t == null || values == null) return 0;
        String table = writeTable(t);
        if (table == null) return 0;
        String fixed = t.where;
        if (t.mediaType > 0) fixed = where("media_type = " + t.mediaType, fixed);
        ContentValues v = new ContentValues(values);
        if (table.equals("files") && v.containsKey("title")) v.put("title_key", key(v.getAsString("title")));
        if (table.equals("playlists")) v.put("date_modified", System.currentTimeMillis() / 1000);
        // Changing _display_name or relative_path only edits the row here. On recent Android
        // releases, the platform renames or moves the file on disk to match.
        int n = db.update(table, v, where(fixed, selection), args(t.args, selectionArgs));
        if (n > 0) notifyChange();
        return n;
    }

    @Override
    public synchronized String getType(Uri uri) {
        Target t = target(uri);
        if (t == null) return null;
        if (t.id >= 0 && (t.table.equals("audio") || t.table.equals("video") || t.table.equals("images")
                || t.table.equals("files"))) {
            try (Cursor c = db.query("files", new String[]{"mime_type"}, t.where, t.args, null, null, null)) {
                if (c.moveToFirst()) return c.getString(0);
            }
            return null;
        }
        String kind = t.table.equals("audio") ? "audio" : t.table.equals("video") ? "video"
                : t.table.equals("images") ? "image" : t.table;
        return (t.id >= 0 ? "vnd.android.cursor.item/" : "vnd.android.cursor.dir/") + kind;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File f = fileOf(uri);
        if (f == null || (!f.exists() && mode.equals("r"))) throw new FileNotFoundException(uri.toString());
        return ParcelFileDescriptor.open(f, ParcelFileDescriptor.parseMode(mode));
    }
}
