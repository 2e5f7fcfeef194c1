/*
 * ObjectBox entity for one video record. It holds its store id, playback state (last played date,
 * played position, play count), the video's id, name, path, date, duration and size, and the
 * bucket id, name and file. Equality, hash and toString cover all 13 fields. The main constructor
 * and the two setters reject null for bucketName and bucketFile, and hashCode dereferences them
 * without a check. viName, viPath and viDate may be null.
 */
package selbevex.app.jas.playerx.mo;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import io.objectbox.annotation.Entity;

@Entity
public final class MoVi {
    private String bucketFile;
    private int bucketId;
    private String bucketName;

    private long id;
    private long lastPlayedDate;
    private int playedPos;
    private int plCount;
    private long viId;
    private String viName;

    private String viPath;
    /**
     * Boxed so it can be null. equals and hashCode both handle the null case.
     */
    private Long viDate;
    private long viDur;
    private long viSize;

    /**
     * Mask 8191 sets all 13 bits, so every field takes its default. Numbers become 0, viDate
     * becomes 0L rather than null, and the four strings become "".
     */
    public MoVi() {
        this(0L, 0L, 0, 0, 0L, (String) null, (String) null, (Long) null, 0L, 0L,
                0, (String) null, (String) null, 8191, (DefaultConstructorMarker) null
        );
    }

    /**
     * Throws if bucketName or bucketFile is null. Every other value is stored as given, including
     * negatives and a null viName, viPath or viDate.
     */
    public MoVi(long id, long lastPlayedDate, int playedPos, int plCount, long viId, String viName, String viPath, Long viDate,
                       long viDur, long viSize, int bucketId, String bucketName, String bucketFile) {
        Intrinsics.checkNotNullParameter(bucketName, "bucketName");
        Intrinsics.checkNotNullParameter(bucketFile, "bucketFile");
        this.id = id;
        this.lastPlayedDate = lastPlayedDate;
        this.playedPos = playedPos;
        this.plCount = plCount;
        this.viId = viId;
        this.viName = viName;
        this.viPath = viPath;
        this.viDate = viDate;
        this.viDur = viDur;
        this.viSize = viSize;
        this.bucketId = bucketId;
        this.bucketName = bucketName;
        this.bucketFile = bucketFile;
    }

    /**
     * Bit 1 << i replaces the i-th parameter, counting in order, with its default. For example,
     * mask 6 resets lastPlayedDate and playedPos to 0 and keeps the rest. The marker is not read.
     */
    public MoVi(long id, long lastPlayedDate, int playedPos, int plCount, long viId, String viName, String viPath, Long viDate,
                       long viDur, long viSize, int bucketId, String bucketName, String bucketFile, int mask,
                       DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0L : id, (mask & 2) != 0 ? 0L : lastPlayedDate, (mask & 4) != 0 ? 0 : playedPos, (mask & 8) != 0 ? 0 : plCount, (mask & 16) != 0 ? 0L : viId, (mask & 32) != 0 ? "" : viName, (mask & 64) != 0 ? "" : viPath, (mask & 128) != 0 ? Long.valueOf(0L) : viDate, (mask & 256) != 0 ? 0L : viDur, (mask & 512) != 0 ? 0L : viSize, (mask & 1024) != 0 ? 0 : bucketId, (mask & 2048) != 0 ? "" : bucketName, (mask & 4096) != 0 ? "" : bucketFile);
    }

    public final String getBucketFile() {
        return this.bucketFile;
    }

    public final int getBucketId() {
        return this.bucketId;
    }

    public final String getBucketName() {
        return this.bucketName;
    }

    public final long getId() {
        return this.id;
    }

    public final long getLastPlayedDate() {
        return this.lastPlayedDate;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MoVi)) {
            return false;
        }
        MoVi other = (MoVi) obj;
        // The five leading primitive fields are compared before any string, and a difference in
        // any of them returns false.
        if (this.id != other.id || this.lastPlayedDate != other.lastPlayedDate || this.playedPos != other.playedPos || this.plCount != other.plCount || this.viId != other.viId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.viName, other.viName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.viPath, other.viPath)) {
            return false;
        }
        // areEqual treats two null dates as equal, and a null date as unequal to any value.
        if (!Intrinsics.areEqual(this.viDate, other.viDate) || this.viDur != other.viDur || this.viSize != other.viSize || this.bucketId != other.bucketId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.bucketName, other.bucketName)) {
            return false;
        }
        return Intrinsics.areEqual(this.bucketFile, other.bucketFile);
    }

    public final int getPlCount() {
        return this.plCount;
    }

    public final int getPlayedPos() {
        return this.playedPos;
    }

    public final Long getViDate() {
        return this.viDate;
    }

    @Override
    public int hashCode() {
        // Each field is folded in constructor order as hash = hash * 31 + fieldHash, with a null
        // name, path or date counting as 0. A default MoVi hashes to 0, since the hash of 0, 0L
        // and "" is 0 in every case.
        int upToViId = (Long.hashCode(this.viId) + ((((((Long.hashCode(this.lastPlayedDate) + (Long.hashCode(this.id) * 31)) * 31) + this.playedPos) * 31) + this.plCount) * 31)) * 31;
        String name = this.viName;
        int dateHash = 0;
        int upToName = (upToViId + (name == null ? 0 : name.hashCode())) * 31;
        String path = this.viPath;
        int upToPath = (upToName + (path == null ? 0 : path.hashCode())) * 31;
        Long date = this.viDate;
        if (date != null) {
            dateHash = date.hashCode();
        }
        // bucketName and bucketFile are used here without a null check, which relies on the
        // constructor and setters having rejected null.
        return this.bucketFile.hashCode() + ((this.bucketName.hashCode() + ((((Long.hashCode(this.viSize) + ((Long.hashCode(this.viDur) + ((upToPath + dateHash) * 31)) * 31)) * 31) + this.bucketId) * 31)) * 31);
    }

    public final long getViDur() {
        return this.viDur;
    }

    public final long getViId() {
        return this.viId;
    }

    public final String getViName() {
        return this.viName;
    }

    public final String getViPath() {
        return this.viPath;
    }

    public final long getViSize() {
        return this.viSize;
    }

    public final void setBucketFile(String bucketFile) {
        // Rejects null. "<set-?>" is the parameter name the exception reports.
        Intrinsics.checkNotNullParameter(bucketFile, "<set-?>");
        this.bucketFile = bucketFile;
    }

    public final void setBucketId(int bucketId) {
        this.bucketId = bucketId;
    }

    public final void setBucketName(String bucketName) {
        Intrinsics.checkNotNullParameter(bucketName, "<set-?>");
        this.bucketName = bucketName;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final void setLastPlayedDate(long lastPlayedDate) {
        this.lastPlayedDate = lastPlayedDate;
    }

    public final void setPlCount(int plCount) {
        this.plCount = plCount;
    }

    public final void setPlayedPos(int playedPos) {
        this.playedPos = playedPos;
    }

    @Override
    public String toString() {
        // Lists every field in constructor order and prints null strings or dates as "null".
        StringBuilder builder = new StringBuilder("MoVi(id=");
        builder.append(this.id);
        builder.append(", lastPlayedDate=");
        builder.append(this.lastPlayedDate);
        builder.append(", playedPos=");
        builder.append(this.playedPos);
        builder.append(", plCount=");
        builder.append(this.plCount);
        builder.append(", viId=");
        builder.append(this.viId);
        builder.append(", viName=");
        builder.append((Object) this.viName);
        builder.append(", viPath=");
        builder.append((Object) this.viPath);
        builder.append(", viDate=");
        builder.append(this.viDate);
        builder.append(", viDur=");
        builder.append(this.viDur);
        builder.append(", viSize=");
        builder.append(this.viSize);
        builder.append(", bucketId=");
        builder.append(this.bucketId);
        builder.append(", bucketName=");
        builder.append(this.bucketName);
        builder.append(", bucketFile=");
        builder.append(this.bucketFile);
        builder.append(')');
        return builder.toString();
    }

    /**
     * Accepts null. MoViCursor.put then leaves the date out of the stored record.
     */
    public final void setViDate(Long viDate) {
        this.viDate = viDate;
    }

    public final void setViDur(long viDur) {
        this.viDur = viDur;
    }

    public final void setViId(long viId) {
        this.viId = viId;
    }

    public final void setViName(String viName) {
        this.viName = viName;
    }

    public final void setViPath(String viPath) {
        this.viPath = viPath;
    }

    public final void setViSize(long viSize) {
        this.viSize = viSize;
    }
}
