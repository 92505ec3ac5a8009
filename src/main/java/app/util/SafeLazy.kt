// InitializedLazyImpl is internal to the Kotlin standard library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util

import config.GameConfig
import java.io.Serializable
import kotlin.InitializedLazyImpl

/**
 * Lazy holder: _value holds GameConfig.UNINITIALIZED until the initializer has run, and the
 * instance itself serves as the lock.
 */
class SafeLazy<T>(initializer: () -> T) : LazyValue<T>, Serializable {
    var initializer: (() -> T)? = initializer
    @Volatile
    var _value: Any? = GameConfig.UNINITIALIZED
    val lock: Any = this

    override fun getValue(): T {
        // The value is read first without locking, and only an uninitialized value takes the lock.
        // It is re-checked inside, so a thread that lost the race returns the winner's result.
        val curVal = _value
        if (curVal !== GameConfig.UNINITIALIZED) {
            return curVal as T
        } else {
            var created: Any? = null
            synchronized(lock) {
                val again = _value
                if (again !== GameConfig.UNINITIALIZED) {
                    created = again
                } else {
                    val blockInit = initializer!!
                    val newVal = blockInit()
                    _value = newVal
                    // Dropping the initializer releases whatever it captured. If the initializer
                    // throws, _value stays uninitialized and the next call runs it again.
                    initializer = null
                    created = newVal
                }
            }
            return created as T
        }
    }

    private fun writeReplace(): Any {
        // Serializing forces initialization and writes an InitializedLazyImpl holding the value in
        // place of this object.
        return InitializedLazyImpl(getValue())
    }

    override fun toString(): String {
        return if (_value !== GameConfig.UNINITIALIZED) "${getValue()}" else "Lazy value not initialized yet."
    }
}
