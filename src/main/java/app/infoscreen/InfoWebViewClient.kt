/*
 * After each page finishes loading, clears the web view's animation, disappearing children and
 * drawing cache, asks it to free memory, then requests a garbage collection.
 */
package app.infoscreen

import android.webkit.WebView
import android.webkit.WebViewClient
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.info.InfoFragment

class InfoWebViewClient(private val fragment: InfoFragment) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        view?.clearAnimation()
        view?.clearDisappearingChildren()
        view?.destroyDrawingCache()
        view?.freeMemory()
        System.gc()
    }
}
