/*
 * While the fragment holds fewer than six Uris, a click opens a system chooser for picking one or
 * more images. Otherwise it shows a Toast about the limit.
 */
package app.feedback.ui

import android.content.Intent
import android.view.View
import android.widget.Toast
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import app.ui.adlayout.logAnalyticsEvent

class AddScreenshotClickListener(val adapter: ScreenshotAdapter) : View.OnClickListener {

    override fun onClick(view: View?) {
        val fragment = adapter.fragment
        if (fragment.imageUris.size < 6) {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "image/*"
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            // The picked images arrive through the fragment's result launcher, not through this
            // class.
            Intent.createChooser(intent, fragment.getString(R.string.select_screenshot_s))
                .also { fragment.resultLauncher.launch(it) }
            fragment.logAnalyticsEvent("btn_add_screen_shot_clicked")
        } else
            fragment.context?.let {
                Toast.makeText( it, R.string.upto_5_screenshots, Toast.LENGTH_SHORT).show()
            }
    }
}
