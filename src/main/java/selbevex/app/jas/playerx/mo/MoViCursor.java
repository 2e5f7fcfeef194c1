/*
 * ObjectBox cursor that writes MoVi objects, using property ids read once from MoViEntityInfo when
 * the class loads. put splits the entity across three chained collect calls. The first, flagged
 * PUT_FLAG_FIRST, sends the four strings. The second sends four long values. The last, flagged
 * PUT_FLAG_COMPLETE, carries the entity id, viSize and the three int fields, and returns the
 * stored id. This order must hold, because only the last call completes the write.
 */
package selbevex.app.jas.playerx.mo;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import java.util.Objects;

import app.db.MoViEntityInfo;

public final class MoViCursor extends Cursor {
    public static final MoViEntityInfo.MoViIdGetter ID_GETTER = MoViEntityInfo.idGetter;
    public static final int LAST_PLAYED_DATE_PROPERTY = MoViEntityInfo.lastPlayedDateProperty.id;
    public static final int PLAYED_POS_PROPERTY = MoViEntityInfo.playedPosProperty.id;
    public static final int PL_COUNT_PROPERTY = MoViEntityInfo.playCountProperty.id;
    public static final int VI_ID_PROPERTY = MoViEntityInfo.videoIdProperty.id;
    public static final int VI_NAME_PROPERTY = MoViEntityInfo.videoNameProperty.id;
    public static final int VI_PATH_PROPERTY = MoViEntityInfo.videoPathProperty.id;
    public static final int VI_DATE_PROPERTY = MoViEntityInfo.videoDateProperty.id;
    public static final int VI_DUR_PROPERTY = MoViEntityInfo.videoDurationProperty.id;
    public static final int VI_SIZE_PROPERTY = MoViEntityInfo.videoSizeProperty.id;
    public static final int BUCKET_ID_PROPERTY = MoViEntityInfo.bucketIdProperty.id;
    public static final int BUCKET_NAME_PROPERTY = MoViEntityInfo.bucketNameProperty.id;
    public static final int BUCKET_FILE_PROPERTY = MoViEntityInfo.bucketFileProperty.id;

    public static final class VideoCursorFactory implements io.objectbox.internal.CursorFactory<MoVi> {
        @Override
        public Cursor<MoVi> createCursor(Transaction transaction, long cursorHandle, BoxStore boxStore) {
            return new MoViCursor(transaction, cursorHandle, boxStore);
        }
    }

    public MoViCursor(Transaction transaction, long cursorHandle, BoxStore boxStore) {
        super(transaction, cursorHandle, MoViEntityInfo.instance, boxStore);
    }

    @Override
    public long getId(Object obj) {
        MoVi video = (MoVi) obj;
        // Only checks that the static getter is initialised. The id itself is read from the
        // entity.
        Objects.requireNonNull(ID_GETTER);
        return video.getId();
    }

    @Override
    public long put(Object obj) {
        MoVi video = (MoVi) obj;
        int dateProperty = 0;
        // A null string passes property id 0, so that string is skipped in the write.
        int nameProperty = (video.getViName() != null ? VI_NAME_PROPERTY : 0);
        String viName = video.getViName();
        int pathProperty = (video.getViPath() != null ? VI_PATH_PROPERTY : 0);
        String viPath = video.getViPath();
        int bucketNameProperty = (video.getBucketName() != null ? BUCKET_NAME_PROPERTY : 0);
        String bucketName = video.getBucketName();
        int bucketFileProperty = (video.getBucketFile() != null ? BUCKET_FILE_PROPERTY : 0);
        // The first two calls pass id 0. Only the final call carries the entity's own id.
        Cursor.collect400000(this.cursor, 0, PUT_FLAG_FIRST, nameProperty, viName, pathProperty, viPath, bucketNameProperty, bucketName, bucketFileProperty, video.getBucketFile());
        // With a null viDate the property id stays 0, so the placeholder 0 in dateValue is not
        // stored.
        if (video.getViDate() != null) {
            dateProperty = VI_DATE_PROPERTY;
        }
        Long viDate = video.getViDate();
        long defaultDate = 0;
        int lastPlayedDateProperty = LAST_PLAYED_DATE_PROPERTY;
        long lastPlayedDate = video.getLastPlayedDate();
        int viIdProperty = VI_ID_PROPERTY;
        long viId = video.getViId();
        long dateValue = viDate != null ? viDate.longValue() : defaultDate;
        Cursor.collect004000(this.cursor, 0, 0, lastPlayedDateProperty, lastPlayedDate, viIdProperty, viId, dateProperty, dateValue, VI_DUR_PROPERTY, video.getViDur());
        // An id of 0 asks ObjectBox for a new one. Writing it back with setId makes a later put
        // update the same record.
        long newId = Cursor.collect004000(this.cursor, video.getId(), PUT_FLAG_COMPLETE, VI_SIZE_PROPERTY, video.getViSize(), PLAYED_POS_PROPERTY, video.getPlayedPos(), PL_COUNT_PROPERTY, video.getPlCount(), BUCKET_ID_PROPERTY, video.getBucketId());
        video.setId(newId);
        return newId;
    }
}
