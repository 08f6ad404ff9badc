/*
 * Holds a weak reference that starts as null, so the referenced value can still be
 * garbage-collected.
 */
package util

import java.lang.ref.WeakReference

class WeakValue<T> {
    var ref: WeakReference<T>? = null
}
