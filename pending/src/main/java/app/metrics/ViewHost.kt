/*
 * Declares view lookup and listener binding with a priority by string id, plus setting text by
 * numeric id.
 */
package app.metrics

import android.view.View

interface ViewHost {
    fun <T : View> bindListener(id: String, listener: ViewListener<T>, priority: Int)
    fun <T : View> findView(id: String): T?
    fun setTextById(id: Int, text: String)
}
