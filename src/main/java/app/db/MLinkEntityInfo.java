/*
 * Describes the MLink entity to ObjectBox: a numeric id and a string uri, a cursor factory that
 * builds MLinkCursor instances, and an id getter that reads getId(). Every member is a static
 * singleton returned by the interface getters, so all callers share the same Property objects and
 * array.
 */
package app.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import selbevex.app.jas.playerx.mo.MLink;
import selbevex.app.jas.playerx.mo.MLinkCursor;

public final class MLinkEntityInfo implements EntityInfo<MLink> {
    public static final CursorFactory<MLink> cursorFactory = new MLinkCursor.LinkCursorFactory();
    public static final MLinkIdGetter idGetter = new MLinkIdGetter();
    /**
     * Declared before the properties because static fields initialize in textual order; below
     * them, each Property constructor would receive null.
     */
    public static final MLinkEntityInfo instance = new MLinkEntityInfo();
    /**
     * Ordinal 0 and property id 1; passing true marks it as the id property.
     */
    public static final Property<MLink> idProperty = new Property<>(instance, 0, 1, Long.TYPE, "id", true, "id");
    public static final Property<MLink> uriProperty = new Property<>(instance, 1, 2, String.class, "uri");
    public static final Property<MLink>[] allProperties = new Property[]{idProperty, uriProperty};

    public static final class MLinkIdGetter implements IdGetter<MLink> {
        @Override
        public long getId(MLink entity) {
            return entity.getId();
        }
    }

    @Override
    public String getEntityName() {
        return "MLink";
    }

    @Override
    public int getEntityId() {
        return 1;
    }

    @Override
    public Property<MLink> getIdProperty() {
        return idProperty;
    }

    @Override
    public String getDbName() {
        return "MLink";
    }

    @Override
    public CursorFactory<MLink> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public IdGetter<MLink> getIdGetter() {
        return idGetter;
    }

    @Override
    public Property<MLink>[] getAllProperties() {
        return allProperties;
    }

    @Override
    public Class<MLink> getEntityClass() {
        return MLink.class;
    }
}
