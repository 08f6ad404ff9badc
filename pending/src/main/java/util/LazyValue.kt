/*
 * Adapts a Kotlin lazy initializer to F9.a_2: init runs on the first get(), and later calls return
 * the cached value.
 */
package util

class LazyValue<T>(init: () -> T) : F9.a_2<T> {
    val lazyValue: Lazy<T> = lazy(init)
    override fun get(): T = lazyValue.value
}
