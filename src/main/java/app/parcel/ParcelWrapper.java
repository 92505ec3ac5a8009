/*
 * Adapts an Android Parcel to the VersionedParcel read and write calls, storing each field as a
 * size int, then a field id int, then its payload. Writing opens a field with o, and
 * writeFieldSize back-patches that field's size once the next field starts. Reading seeks with i,
 * which hops from header to header using those sizes until it finds the wanted id. a creates a
 * nested wrapper bounded by the current field once reading has started.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.versionedparcelable.VersionedParcel;

import collection.TypedMap;

import java.lang.reflect.Method;

/**
 * Wrapper on parcelable to support versioning.
 */
public final class ParcelWrapper extends VersionedParcel {

    public final Parcel parcel;

    public final int startOffset;
    public final int endOffset;
    public final String keyPrefix;

    public final SparseIntArray offsets = new SparseIntArray();

    public int readPosition;
    /**
     * -1 means no field is open, so the first call to o patches no size.
     */
    public int pendingFieldId = -1;
    public int nextFieldId = -1;

    public ParcelWrapper(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new TypedMap<String, Method>(),
                new TypedMap<String, Method>(), new TypedMap<String, Class>());
    }

    public ParcelWrapper(Parcel parcel, int start, int end, String prefix,
                         TypedMap<String, Method> readCache,
                         TypedMap<String, Method> writeCache,
                         TypedMap<String, Class> typeCache) {
        super(readCache, writeCache, typeCache);
        this.parcel = parcel;
        startOffset = start;
        endOffset = end;
        readPosition = startOffset;
        keyPrefix = prefix;
    }

    @Override
    public ParcelWrapper a() {
        // The child starts at the current parcel position and ends at readPosition, the end of the
        // field just found by i, or at this wrapper's end if nothing has been read yet; its key
        // prefix is two spaces longer.
        return new ParcelWrapper(parcel, parcel.dataPosition(),
                readPosition == startOffset ? endOffset : readPosition,
                keyPrefix + "  ", a, b, c);
    }

    @Override
    public boolean e() {
        return parcel.readInt() != 0;
    }

    @Override
    public CharSequence h() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
    }

    @Override
    public int j() {
        return parcel.readInt();
    }

    @Override
    public byte[] g() {
        byte[] bytes;
        int items = parcel.readInt();
        // A length of -1 stands for a null array, which matches what q writes for null.
        if (items >= 0) {
            bytes = new byte[items];
            parcel.readByteArray(bytes);
        } else {
            bytes = null;
        }
        return bytes;
    }

    @Override
    public String m() {
        return parcel.readString();
    }

    @Override
    public <T extends Parcelable> T l() {
        return parcel.readParcelable(getClass().getClassLoader());
    }

    @Override
    public void o(int fieldId) {
        writeFieldSize();
        pendingFieldId = fieldId;
        // The recorded offset is where the placeholder size 0 is written; writeFieldSize later
        // overwrites it.
        offsets.put(fieldId, parcel.dataPosition());
        s(0);
        s(fieldId);
    }

    @Override
    public void p(boolean val) {
        parcel.writeInt(val ? 1 : 0);
    }

    @Override
    public void r(CharSequence val) {
        TextUtils.writeToParcel(val, parcel, 0);
    }

    @Override
    public void s(int val) {
        parcel.writeInt(val);
    }

    @Override
    public void u(Parcelable val) {
        parcel.writeParcelable(val, 0);
    }

    @Override
    public void v(String val) {
        parcel.writeString(val);
    }

    @Override
    public void q(byte[] val) {
        if (val != null) {
            parcel.writeInt(val.length);
            parcel.writeByteArray(val);
        } else {
            parcel.writeInt(-1);
        }
    }

    /**
     * Writes the size of the pending field at the offset recorded for it.
     */
    public void writeFieldSize() {
        // The last field written keeps its placeholder size 0 until this runs again after its
        // payload.
        if (pendingFieldId >= 0) {
            int offset = offsets.get(pendingFieldId);
            int pos = parcel.dataPosition();
            parcel.setDataPosition(offset);
            // The size counts the two header ints as well, so a field holding one int spans 4 + 4
            // + 4 = 12 bytes.
            parcel.writeInt(pos - offset);
            parcel.setDataPosition(pos);
        }
    }

    @Override
    public boolean i(int fieldId) {
        while (readPosition < endOffset) {
            // After a header is read the parcel sits just past it, so a match leaves the next read
            // at that field's payload.
            if (nextFieldId == fieldId) {
                return true;
            } else if (String.valueOf(nextFieldId).compareTo(String.valueOf(fieldId)) > 0) {
                return false;
            }
            parcel.setDataPosition(readPosition);
            int size = parcel.readInt();
            nextFieldId = parcel.readInt();
            readPosition += size;
        }
        return nextFieldId == fieldId;
    }
}
