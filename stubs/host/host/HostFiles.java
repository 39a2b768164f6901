package host;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileDescriptor;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Host part (no Android class stands behind it): finds the file on this machine behind what the
 * app hands to the media framework: a path, a file:// / content:// / android.resource:// uri, or a
 * file descriptor (read through /proc/self/fd; a raw resource or an asset inside the resource apk
 * is matched with its file in src/main/res/raw or src/main/assets).
 */
public final class HostFiles {

    private HostFiles() {
    }

    /** Makes file-descriptor data sources name their file: "/path" or "/path#offset". */
    public static void install() {
        DataSource.setFileDescriptorTransform((fd, offset) -> {
            String path = pathOf(fd);
            if (path == null) return fd + "#" + offset;
            return offset > 0 ? path + "#" + offset : path;
        });
    }

    /** The file a data source string names, null when none can be found. */
    public static File fileOf(String source) {
        if (source == null || source.isEmpty()) return null;
        int hash = source.lastIndexOf('#');
        if (source.startsWith("/") && hash > 0 && !new File(source).exists()) {
            try {
                return rawAt(new File(source.substring(0, hash)), Long.parseLong(source.substring(hash + 1)));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        if (source.startsWith("/")) return new File(source);
        return fileOf(Uri.parse(source));
    }

    /** The file a uri names, null when none can be found. */
    public static File fileOf(Uri uri) {
        if (uri == null) return null;
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) return uri.getPath() == null ? null : new File(uri.getPath());
        if ("android.resource".equals(scheme)) return rawResource(uri);
        if ("content".equals(scheme)) {
            if ("media".equals(uri.getAuthority()) && MediaStoreProvider.get() != null) {
                return MediaStoreProvider.get().fileOf(uri);
            }
            Context context = RuntimeEnvironment.getApplication();
            try (ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "r")) {
                String path = pfd == null ? null : pathOf(pfd.getFileDescriptor());
                return path == null ? null : new File(path);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    private static File rawResource(Uri uri) {
        Context context = RuntimeEnvironment.getApplication();
        String name = uri.getLastPathSegment();
        try {
            int id = Integer.parseInt(name);
            name = context.getResources().getResourceEntryName(id);
        } catch (Exception ignored) {
            // a name already
        }
        File dir = new File(System.getProperty("user.dir"), "src/main/res/raw");
        File[] files = dir.listFiles();
        if (files == null || name == null) return null;
        for (File f : files) {
            String n = f.getName();
            int dot = n.lastIndexOf('.');
            if ((dot > 0 ? n.substring(0, dot) : n).equals(name)) return f;
        }
        return null;
    }

    /** The raw resource or asset whose bytes stand at this offset of the resource apk. */
    private static File rawAt(File apk, long offset) {
        File[] raw = new File(System.getProperty("user.dir"), "src/main/res/raw").listFiles();
        File[] assets = new File(System.getProperty("user.dir"), "src/main/assets").listFiles();
        File[] files = concat(raw, assets);
        if (files.length == 0) return null;
        try (RandomAccessFile in = new RandomAccessFile(apk, "r")) {
            byte[] head = new byte[4096];
            in.seek(offset);
            int n = in.read(head);
            if (n <= 0) return null;
            for (File f : files) {
                byte[] start = Files.readAllBytes(f.toPath());
                int m = Math.min(n, start.length);
                if (m > 0 && Arrays.equals(Arrays.copyOf(head, m), Arrays.copyOf(start, m))) return f;
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    private static File[] concat(File[] a, File[] b) {
        File[] x = a == null ? new File[0] : a;
        File[] y = b == null ? new File[0] : b;
        File[] all = Arrays.copyOf(x, x.length + y.length);
        System.arraycopy(y, 0, all, x.length, y.length);
        return all;
    }

    /** The path of an open file descriptor, through /proc/self/fd. */
    public static String pathOf(FileDescriptor fd) {
        try {
            Field f = FileDescriptor.class.getDeclaredField("fd");
            f.setAccessible(true);
            int n = f.getInt(fd);
            if (n < 0) return null;
            return Files.readSymbolicLink(new File("/proc/self/fd/" + n).toPath()).toString();
        } catch (Exception | Error e) {
            return null;
        }
    }
}
