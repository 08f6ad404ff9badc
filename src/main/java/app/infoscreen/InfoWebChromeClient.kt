/*
 * Mirrors web page loading progress on the fragment's progress bar, which shows below 100 and
 * hides at 100.
 */
package app.infoscreen

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.info.InfoFragment

class InfoWebChromeClient(private val fragment: InfoFragment) : WebChromeClient() {
    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        // fragment.binding must be non-null whenever progress is reported, or the !! throws.
        fragment.binding!!.progressBar.visibility = if (newProgress < 100) View.VISIBLE else View.GONE
        fragment.binding!!.progressBar.progress = newProgress
    }
}
