/*
 * Wraps a song cursor and shows its rows in the order of an id list. The constructor walks the
 * wrapped cursor once to map each _id to its row, then turns the id list into a list of
 * wrapped-row positions. onMove moves the wrapped cursor to the mapped row, every getter reads
 * from the wrapped cursor, and close closes it too.
 */
package app.music.media.data;

import android.database.AbstractCursor;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The rows of a song cursor in the order of a given id list. Ids that have no row (songs gone from
 * the media store) are left out and listed in missingIds, so their store can drop them.
 */
public class SongIdCursor extends AbstractCursor {
    public final Cursor cursor;
    /**
     * Position i here is row rows.get(i) of the wrapped cursor. For ids [7, 3] over rows where _id
     * 3 is at row 0 and _id 7 at row 1, rows becomes [1, 0].
     */
    public final ArrayList<Integer> rows = new ArrayList<>();
    public final ArrayList<Long> missingIds = new ArrayList<>();

    public SongIdCursor(Cursor cursor, List<Long> ids) {
        this.cursor = cursor;
        HashMap<Long, Integer> rowById = new HashMap<>();
        int idColumn = cursor.getColumnIndexOrThrow("_id");
        // moveToNext starts from the wrapped cursor's current position, so the cursor must be
        // before its first row for every row to be mapped.
        while (cursor.moveToNext()) {
            rowById.put(cursor.getLong(idColumn), cursor.getPosition());
        }
        // A duplicate id in the list yields the same row twice. A duplicate _id in the cursor
        // keeps only its last row, because each put replaces the one before.
        for (Long id : ids) {
            Integer row = rowById.get(id);
            if (row == null) {
                missingIds.add(id);
            } else {
                rows.add(row);
            }
        }
    }

    @Override
    public boolean onMove(int oldPosition, int newPosition) {
        return cursor.moveToPosition(rows.get(newPosition));
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public String[] getColumnNames() {
        return cursor.getColumnNames();
    }

    @Override
    public String getString(int column) {
        return cursor.getString(column);
    }

    @Override
    public short getShort(int column) {
        return cursor.getShort(column);
    }

    @Override
    public int getInt(int column) {
        return cursor.getInt(column);
    }

    @Override
    public long getLong(int column) {
        return cursor.getLong(column);
    }

    @Override
    public float getFloat(int column) {
        return cursor.getFloat(column);
    }

    @Override
    public double getDouble(int column) {
        return cursor.getDouble(column);
    }

    @Override
    public boolean isNull(int column) {
        return cursor.isNull(column);
    }

    @Override
    public void close() {
        cursor.close();
        super.close();
    }
}
