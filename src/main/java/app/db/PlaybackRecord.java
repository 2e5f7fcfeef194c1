/*
 * Plain mutable holder for a count, a name, a path and a rowId.
 */
package app.db;

public final class PlaybackRecord {
    public int count;
    public String name;
    public String path;
    public int rowId;
}
