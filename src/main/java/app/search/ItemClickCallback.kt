/*
 * At click time, passes the item at the captured position to the adapter's listener, if one is
 * set.
 */
package app.search

class ItemClickCallback(
    private val adapter: SearchResultAdapter,
    private val position: Int
) : () -> Unit {
    override fun invoke() {
        adapter.listener?.onItemSelected(adapter.items[position])
    }
}
