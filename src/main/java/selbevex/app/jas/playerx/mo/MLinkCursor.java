/*
 * ObjectBox cursor that writes MLink objects. The factory builds one cursor for each transaction
 * handle. put stores the entity in a single collect call flagged as both first and complete, then
 * writes the returned id back into the entity.
 */
package selbevex.app.jas.playerx.mo;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

import java.util.Objects;

import app.db.MLinkEntityInfo;

public final class MLinkCursor extends Cursor {
    public static final MLinkEntityInfo.MLinkIdGetter ID_GETTER = MLinkEntityInfo.idGetter;
    public static final int URI_PROPERTY = MLinkEntityInfo.uriProperty.id;

    public static final class LinkCursorFactory implements io.objectbox.internal.CursorFactory<MLink> {
        @Override
        public Cursor<MLink> createCursor(Transaction transaction, long cursorHandle, BoxStore boxStore) {
            return new MLinkCursor(transaction, cursorHandle, boxStore);
        }
    }

    public MLinkCursor(Transaction transaction, long cursorHandle, BoxStore boxStore) {
        super(transaction, cursorHandle, MLinkEntityInfo.instance, boxStore);
    }

    @Override
    public long getId(Object obj) {
        MLink mLink = (MLink) obj;
        // Only checks that the static getter is initialised. The id itself comes straight from the
        // entity.
        Objects.requireNonNull(ID_GETTER);
        return mLink.getId();
    }

    @Override
    public long put(Object obj) {
        String uri = ((MLink) obj).getUri();
        // A null uri passes property id 0, so no uri value is written.
        int uriProperty = (uri != null ? URI_PROPERTY : 0);
        // An entity id of 0 asks ObjectBox for a new id. Storing the returned id back lets a later
        // put update the same record.
        long newId = Cursor.collect313311(this.cursor, ((MLink) obj).getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE, uriProperty, uri, 0, null, 0, null, 0, null, 0, 0L, 0, 0L, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0.0f, 0, 0.0d);
        ((MLink) obj).setId(newId);
        return newId;
    }
}
