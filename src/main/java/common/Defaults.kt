/*
 * Singleton holding a shared integer default of zero.
 */
package common

import java.util.Collections
import java.util.WeakHashMap

object Defaults {

    val DEFAULT_VALUE: Int = 0


    init {

        Collections.newSetFromMap(WeakHashMap<Any, Boolean>())

    }

}
