/*
 * Supplies ObjectBox with the metadata for MoVi: entity id 14, the stored names of its properties,
 * a cursor factory and an id getter. The static block fills the property constants in ordinal
 * order, and getAllProperties() returns that same array, so array position must match each
 * ordinal. Several stored names differ from the Java field names, such as plCount for
 * playCountProperty and viId for videoIdProperty. Queries elsewhere, as in PreparedHandler, filter
 * through these constants.
 */
package app.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import selbevex.app.jas.playerx.mo.MoVi;
import selbevex.app.jas.playerx.mo.MoViCursor;

/**
 * Describes the MoVi entity with thirteen properties; getEntityName() returns "MoVi" and
 * getAllProperties() returns allProperties.
 */
public final class MoViEntityInfo implements EntityInfo<MoVi> {
    public static final CursorFactory<MoVi> cursorFactory = new MoViCursor.VideoCursorFactory();
    public static final MoViIdGetter idGetter = new MoViIdGetter();
    public static final Property<MoVi> bucketFileProperty;
    public static final Property<MoVi> bucketIdProperty;
    public static final Property<MoVi> bucketNameProperty;
    /**
     * Field initializers and the static block run in textual order, so instance is already set
     * when the block below passes it to each Property.
     */
    public static final MoViEntityInfo instance = new MoViEntityInfo();
    public static final Property<MoVi> idProperty;
    public static final Property<MoVi>[] allProperties;
    public static final Property<MoVi> lastPlayedDateProperty;
    public static final Property<MoVi> playCountProperty;
    public static final Property<MoVi> playedPosProperty;
    public static final Property<MoVi> videoDateProperty;
    public static final Property<MoVi> videoDurationProperty;
    public static final Property<MoVi> videoIdProperty;
    public static final Property<MoVi> videoNameProperty;
    public static final Property<MoVi> videoPathProperty;
    public static final Property<MoVi> videoSizeProperty;

    @Override
    public String getEntityName() {
        return "MoVi";
    }

    @Override
    public int getEntityId() {
        return 14;
    }

    @Override
    public Property<MoVi> getIdProperty() {
        return idProperty;
    }

    @Override
    public String getDbName() {
        return "MoVi";
    }

    @Override
    public CursorFactory<MoVi> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public IdGetter<MoVi> getIdGetter() {
        return idGetter;
    }

    @Override
    public Property<MoVi>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public Class<MoVi> getEntityClass() {
        return MoVi.class;
    }

    static {
        Class<Long> cls = Long.TYPE;
        // Each constructor takes the ordinal and then the property id, which is always the ordinal
        // plus one; only this one passes true to mark the id.
        idProperty = new Property<>(instance, 0, 1, cls, "id", true, "id");
        lastPlayedDateProperty = new Property<>(instance, 1, 2, cls, "lastPlayedDate");
        playedPosProperty = new Property<>(instance, 2, 3, Integer.TYPE, "playedPos");
        playCountProperty = new Property<>(instance, 3, 4, Integer.TYPE, "plCount");
        videoIdProperty = new Property<>(instance, 4, 5, cls, "viId");
        videoNameProperty = new Property<>(instance, 5, 6, String.class, "viName");
        videoPathProperty = new Property<>(instance, 6, 7, String.class, "viPath");
        // The only property typed with boxed Long rather than primitive long, so viDate may be
        // null; PreparedHandler checks it before copying.
        videoDateProperty = new Property<>(instance, 7, 8, Long.class, "viDate");
        videoDurationProperty = new Property<>(instance, 8, 9, cls, "viDur");
        videoSizeProperty = new Property<>(instance, 9, 10, cls, "viSize");
        bucketIdProperty = new Property<>(instance, 10, 11, Integer.TYPE, "bucketId");
        bucketNameProperty = new Property<>(instance, 11, 12, String.class, "bucketName");
        bucketFileProperty = new Property<>(instance, 12, 13, String.class, "bucketFile");
        // Array index equals each property's ordinal, so a new property needs both the next
        // ordinal and a slot at the end here.
        allProperties = new Property[]{idProperty, lastPlayedDateProperty, playedPosProperty, playCountProperty, videoIdProperty, videoNameProperty, videoPathProperty, videoDateProperty, videoDurationProperty, videoSizeProperty, bucketIdProperty, bucketNameProperty, bucketFileProperty};
    }

    /**
     * Returned by getIdGetter(); it reads the id straight from the entity.
     */
    public static final class MoViIdGetter implements IdGetter<MoVi> {
        @Override
        public long getId(MoVi entity) {
            return entity.getId();
        }
    }
}
