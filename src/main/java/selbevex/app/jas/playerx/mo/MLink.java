/*
 * ObjectBox entity that stores one uri string under a long id, and the uri may be null. Equality
 * and hash cover both fields. The mask constructor supplies Kotlin-style defaults: bit 1 resets
 * the id to 0 and bit 2 resets the uri to null. The no-argument constructor passes mask 3 and so
 * yields id 0 and a null uri.
 */
package selbevex.app.jas.playerx.mo;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import io.objectbox.annotation.Entity;

@Entity
public final class MLink {
    private long id;
    private String uri;

    public MLink() {
        this(0L, (String) null, 3, (DefaultConstructorMarker) null);
    }

    public MLink(long id, String uri) {
        this.id = id;
        this.uri = uri;
    }

    public MLink(long id, String uri, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0L : id, (mask & 2) != 0 ? null : uri);
    }

    public final long getId() {
        return this.id;
    }

    public final String getUri() {
        return this.uri;
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final void setUri(String uri) {
        this.uri = uri;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MLink)) {
            return false;
        }
        MLink mLink = (MLink) obj;
        if (this.id == mLink.id) {
            return Intrinsics.areEqual(this.uri, mLink.uri);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A null uri counts as 0, so MLink(5, null) hashes to Long.hashCode(5) * 31 = 155. This
        // stays consistent with equals.
        return (Long.hashCode(this.id) * 31) + (this.uri == null ? 0 : this.uri.hashCode());
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("MLink(id=");
        builder.append(this.id);
        builder.append(", uri=");
        builder.append((Object) this.uri);
        builder.append(')');
        return builder.toString();
    }
}
