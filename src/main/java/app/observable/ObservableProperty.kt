/*
 * Property delegate that stores one value and lets subclasses veto or react to each assignment
 * through two hooks, called before and after the write.
 */
package app.observable

import kotlin.reflect.KProperty

/**
 * Base property delegate that allows to observe property changes.
 */
abstract class ObservableProperty<V>(
    private var value: V
) {

    open fun beforeChange(property: KProperty<*>, oldValue: V, newValue: V): Boolean = true

    open fun afterChange(property: KProperty<*>, oldValue: V, newValue: V) {}

    open operator fun getValue(
        thisRef: Any?,
        property: KProperty<*>
    ): V = value

    open operator fun setValue(
        thisRef: Any?,
        property: KProperty<*>,
        value: V
    ) {
        val oldValue = this.value
        // When beforeChange returns false, the assignment is dropped, the old value stays and
        // afterChange is not called.
        if (!beforeChange(property, oldValue, value)) return
        this.value = value
        afterChange(property, oldValue, value)
    }

    override fun toString(): String = "ObservableProperty(value=$value)"

}
