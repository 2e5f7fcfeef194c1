/*
 * Frames versioned-parcelable fields in an Android Parcel as a length slot, a key and the field's
 * data. When writing, setOutputField opens a field and closeField back-patches its length, using
 * offsets to find each length slot. When reading, readField walks the headers from startPos toward
 * endPos with sectionPos and sectionKey, and createSubParcel bounds a nested stream by the current
 * section. The value methods pass straight to the Parcel at its current position, so each must
 * follow its field call.
 */
package app.parcel;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import app.ui.helpers.ViewHelpers;

import androidx.collection.ArrayMap;
import androidx.versionedparcelable.VersionedParcel;

import java.lang.reflect.Method;

public class ParcelStream extends VersionedParcel {
	// length:int, key:int, dataA, length:int, key:int, dataB, ..

	public final Parcel parcel;
	public final int startPos, endPos;

	/**
	 * Maps each field key to the parcel position of its length slot; a repeated key overwrites the
	 * earlier entry.
	 */
	public final SparseIntArray offsets = new SparseIntArray();
	/**
	 * -1 means no field has been opened yet, so closeField has nothing to patch.
	 */
	public int markerPos = -1;

	/**
	 * Read cursor: sectionPos is the position of the next header to read, and sectionKey is the
	 * key of the last header read, or -1 before any.
	 */
	public int sectionPos = 0, sectionKey = -1;
	public final String indent;

	public ParcelStream(Parcel parcel) {
		// Covers the parcel from its current position to its data size, with fresh empty caches.
		this(parcel, parcel.dataPosition(), parcel.dataSize(), "",
				new ArrayMap<String, Method>(),
				new ArrayMap<String, Method>(),
				new ArrayMap<String, Class>());
	}

	public ParcelStream(Parcel parcel, int startPos, int endPos, String indent,
			ArrayMap<String, Method> readMethods, ArrayMap<String, Method> writeMethods,
			ArrayMap<String, Class> classes) {
		super(readMethods, writeMethods, classes);
		this.parcel = parcel;
		this.startPos = startPos;
		this.endPos = endPos;
		this.sectionPos = startPos;
		this.indent = indent;
	}

	@Override
	public void setOutputField(int key) {
		closeField();

		markerPos = key;

		// Remember where the length slot sits so closeField can back-patch it.
		offsets.put(key, parcel.dataPosition());
		parcel.writeInt(0);
		parcel.writeInt(key);
	}

	@Override
	public void closeField() {
		// Back-patch the length placeholder of the current field
		if (markerPos >= 0) {
			int pos = offsets.get(markerPos);
			int cur = parcel.dataPosition();
			parcel.setDataPosition(pos);
			// The stored length also counts the length slot and the key, so a field holding one
			// int spans 4 + 4 + 4 = 12 bytes.
			parcel.writeInt(cur - pos);
			parcel.setDataPosition(cur);
		}
	}

	@Override
	public VersionedParcel createSubParcel() {
		// The child starts at the current data position. It runs to this stream's end if no header
		// has been read yet, and otherwise to sectionPos, the end of the section just found. It
		// shares this stream's caches and indents two spaces further.
		return new ParcelStream(parcel, parcel.dataPosition(),
				sectionPos == startPos ? endPos : sectionPos,
				ViewHelpers.appendTwo(new StringBuilder(), indent, "  "),
				mReadCache, mWriteCache, mParcelizerCache);
	}

	@Override
	public boolean readField(int key) {
		// Each pass jumps to a header, reads its length and key, and moves sectionPos past the
		// section, so the data position ends just after the key, at the field's data.
		while (sectionPos < endPos) {
			if (sectionKey == key) return true;
			// Keys are compared as decimal strings: with sectionKey 9 and key 10, "9" sorts after
			// "10", so the search stops and returns false.
			if (String.valueOf(sectionKey).compareTo(String.valueOf(key)) > 0) {
				return false;
			}
			parcel.setDataPosition(sectionPos);
			int len = parcel.readInt();

			sectionKey = parcel.readInt();
			sectionPos += len;
		}
		return sectionKey == key;
	}

	@Override
	public boolean readBoolean() { return parcel.readInt() != 0; }

	@Override
	public int readInt() { return parcel.readInt(); }

	@Override
	public byte[] readByteArray() {
		int length = parcel.readInt();
		// A negative length means null, matching the -1 that both writeByteArray overloads write.
		if (length < 0) return null;

		byte[] result = new byte[length];
		parcel.readByteArray(result);
		return result;
	}

	@Override
	public CharSequence readCharSequence() { return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel); }

	@Override
	public <T extends Parcelable> T readParcelable() {
		return parcel.readParcelable(ParcelStream.class.getClassLoader());
	}

	@Override
	public String readString() { return parcel.readString(); }

	@Override
	public void writeBoolean(boolean value) { parcel.writeInt(value ? 1 : 0); }

	@Override
	public void writeByteArray(byte[] value) {
		if (value != null) {
			parcel.writeInt(value.length);
			parcel.writeByteArray(value);
		} else parcel.writeInt(-1);
	}

	@Override
	public void writeCharSequence(CharSequence value) {
		TextUtils.writeToParcel(value, parcel, 0);
	}

	@Override
	public void writeInt(int value) { parcel.writeInt(value); }

	@Override
	public void writeParcelable(Parcelable value) {
		parcel.writeParcelable(value, 0);
	}

	@Override
	public void writeString(String value) { parcel.writeString(value); }

	@Override
	public void writeByteArray(byte[] value, int offset, int length) {
		if (value != null) {
			// Only the slice length is written, so the reader gets an array of exactly length
			// bytes.
			parcel.writeInt(length);
			parcel.writeByteArray(value, offset, length);
		} else parcel.writeInt(-1);
	}

	@Override
	public void writeLong(long value) { parcel.writeLong(value); }

	@Override
	public void writeFloat(float value) { parcel.writeFloat(value); }

	@Override
	public void writeDouble(double value) { parcel.writeDouble(value); }

	@Override
	public void writeStrongBinder(IBinder value) { parcel.writeStrongBinder(value); }

	@Override
	public void writeStrongInterface(IInterface value) { parcel.writeStrongInterface(value); }

	@Override
	public void writeBundle(Bundle value) { parcel.writeBundle(value); }

	@Override
	public long readLong() { return parcel.readLong(); }

	@Override
	public float readFloat() { return parcel.readFloat(); }

	@Override
	public double readDouble() { return parcel.readDouble(); }

	@Override
	public IBinder readStrongBinder() { return parcel.readStrongBinder(); }

	@Override
	public Bundle readBundle() { return parcel.readBundle(ParcelStream.class.getClassLoader()); }
}
