package app.db;

import h.a.EntityInfo;
import h.a.Property;
import h.a.h.CursorFactory;
import h.a.h.IdGetter;

import selbevex.app.jas.playerx.mo.MLink;
import selbevex.app.jas.playerx.mo.MLinkCursor;

/**
 * Describes the MLink entity: the name "MLink", the cursor factory, the id getter and its two
 * properties.
 */
public final class MLinkEntityInfo implements EntityInfo<MLink> {
    public static final CursorFactory<MLink> cursorFactory = new MLinkCursor.LinkCursorFactory();
    public static final MLinkFactory factory = new MLinkFactory();
    /**
     * Must be initialized before the Property fields below, which are built with it; static fields
     * run in textual order.
     */
    public static final MLinkEntityInfo instance = new MLinkEntityInfo();
    public static final Property<MLink> idProperty = new Property<>(instance, 0, 1, Long.TYPE, "id", true, "id");
    public static final Property<MLink> uriProperty = new Property<>(instance, 1, 2, String.class, "uri");
    /**
     * Array order matches each property's first index: 0 for id, 1 for uri.
     */
    public static final Property<MLink>[] allProperties = new Property[]{idProperty, uriProperty};

    public static final class MLinkFactory implements IdGetter<MLink> {
    }

    @Override
    public String h() {
        return "MLink";
    }

    @Override
    public CursorFactory<MLink> i() {
        return cursorFactory;
    }

    @Override
    public IdGetter<MLink> l() {
        return factory;
    }

    @Override
    public Property<MLink>[] o() {
        return allProperties;
    }

    @Override
    public Class<MLink> p() {
        return MLink.class;
    }
}
