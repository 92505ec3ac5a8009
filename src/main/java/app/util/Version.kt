/*
 * Describes the app version as fixed major, minor and patch numbers packed into one integer code,
 * which drives ordering, equality and hashing.
 */
package app.util

class Version : Comparable<Version> {

    val major: Int = 1
    val minor: Int = 8
    val patch: Int = 21

    init {
        require(major in 0..0xFF && minor in 0..0xFF && patch in 0..0xFF) {
            "Version components are out of range: $major.$minor.$patch"
        }
    }

    /**
     * Each part takes 8 bits, so 1.8.21 packs to 65536 + 2048 + 21 = 67605.
     */
    val code: Int = (major shl 16) or (minor shl 8) or patch

    /**
     * Codes stay within 24 bits, so the subtraction cannot overflow.
     */
    override fun compareTo(other: Version): Int = code - other.code

    override fun equals(other: Any?): Boolean {
        return (this === other) || (other is Version && this.code == other.code)
    }

    override fun hashCode(): Int = code

    override fun toString(): String = "$major.$minor.$patch"

    companion object {
        @JvmField
        val CURRENT = Version()
    }
}
