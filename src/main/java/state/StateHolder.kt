package state

import kotlinx.coroutines.flow.MutableStateFlow

/** A shared, observable list state: read `.value`, assign `.value = `, or `collect` it. */
typealias StateHolder<T> = MutableStateFlow<T>

object StateHolders {
    fun <T> create(initial: T): StateHolder<T> = MutableStateFlow(initial)
}
