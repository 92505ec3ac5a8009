/*
 * Immutable pairing of a string key and a float size meant for hashing, with equals and hashCode
 * both built from the two fields.
 */
package app.define;

/**
 * sized key
 */
public final class SizedKey {

    public final String key;
    public final float size;

    public SizedKey(String key, float size) {
        this.key = key;
        this.size = size;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SizedKey sizedKey = (SizedKey) o;
        if (key == null) {
            if (sizedKey.key != null) return false;
        } else if (!key.equals(sizedKey.key)) {
            return false;
        }
        // Comparing bit patterns makes NaN equal NaN but 0.0f differ from -0.0f; hashCode mixes
        // the same bits as 31 * (31 + key hash) + size bits.
        return Float.floatToIntBits(size) == Float.floatToIntBits(sizedKey.size);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((key == null) ? 0 : key.hashCode());
        result = prime * result + Float.floatToIntBits(size);
        return result;
    }
}
