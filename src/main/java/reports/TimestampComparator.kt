/*
 * Orders PendingReport entries newest first by timestamp; a null timestamp on the first argument
 * sorts that entry ahead.
 */
package reports

import java.util.Comparator

class TimestampComparator : Comparator<PendingReport> {
    override fun compare(o1: PendingReport, o2: PendingReport): Int {
        val t1 = o1.timestamp ?: return -1
        val t2 = o2.timestamp ?: return 1
        if (t2 < t1) {
            return -1
        } else if (t2 == t1) {
            return 0
        }
        return 1
    }
}
