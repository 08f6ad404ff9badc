/*
 * Shows information about the animal named by the "animalName" argument in a WebView, with its own
 * back button and system back handling. onCreateView inflates and binds the layout, onViewCreated
 * sets up the WebView and starts loadSoundInfo in the view's coroutine scope, and onDestroyView
 * takes the WebView down before clearing binding. So binding is non-null only between those two
 * view callbacks, which every binding!! here relies on. Opening the screen also stops the shared
 * player and destroys any loaded banner held in AdHolder.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.info

import ads.AdHolder
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.view_model.AnimalViewModel
import base.BaseFragment
import app.ui.binding.WebViewBinding
import app.ui.adlayout.DebouncedClickListener
import app.ui.adlayout.showSystemBars
import app.infoscreen.BackNavigationCallback
import app.infoscreen.InfoWebChromeClient
import app.infoscreen.InfoWebViewClient
import app.infoscreen.NavigateBackAction
import app.infoscreen.loadSoundInfo
import app.billing2.RussiaTimeZoneChecker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class InfoFragment : BaseFragment() {

    var binding: WebViewBinding? = null
    private val viewModel: AnimalViewModel by activityViewModels()

    private var backPressedCallback: OnBackPressedCallback? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_webview, container, false)
        binding = WebViewBinding.bind(view)
        return view
    }

    override fun onDestroyView() {
        // The chrome client reads binding!!, so it is detached and loading stopped before binding goes.
        binding?.webView?.apply {
            webChromeClient = null
            stopLoading()
        }
        super.onDestroyView()
        binding = null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no argument, null.toString() yields the text "null" rather than an empty name, and
        // that text is what gets loaded.
        val animalName = arguments?.getString("animalName").toString()

        activity?.let {
            // Any exception thrown while setting up the WebView is caught and shown as a short
            // toast instead of crashing. The launch below only starts the coroutine, so failures
            // inside loadSoundInfo are not caught by this block.
            try {
                RussiaTimeZoneChecker.sharedPlayer?.stop()
                binding!!.webView.isScrollbarFadingEnabled = false
                binding!!.webView.isHorizontalScrollBarEnabled = false
                binding!!.webView.settings.javaScriptEnabled = true
                binding!!.webView.webViewClient = InfoWebViewClient(this)
                // The software layer is used only on API 24 and 25.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1 || Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
                    binding!!.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                }
                binding!!.webView.webChromeClient = InfoWebChromeClient(this)
                // Passing true also clears disk-cached files, so each visit fetches the page
                // again.
                binding!!.webView.clearCache(true)

                // The view's lifecycle scope cancels the load when the view is destroyed.
                viewLifecycleOwner.lifecycleScope.launch {
                    loadSoundInfo(this@InfoFragment, animalName)
                }
            } catch (e: Exception) {
                Toast.makeText(it, "Please Install Web View", Toast.LENGTH_SHORT).show()
            }
        }

        // Repeated taps within 600 ms are ignored, and the string key names this button to the
        // listener.
        activity?.let { activity ->
            binding!!.backButton.setOnClickListener(
                DebouncedClickListener(
                    activity, 600L, "btn_back_info_fragment", NavigateBackAction(this)
                )
            )
        }

        activity?.let { showSystemBars(it) }


        // Destroy the banner ad if one is still loaded
        if (AdHolder.adLoaded) {
            // Both fields are reset together, so adLoaded never stays true with a null adView.
            AdHolder.adView?.destroy()
            AdHolder.adView = null
            AdHolder.adLoaded = false
        }

        backPressedCallback = BackNavigationCallback(this)
        activity?.let {
            // With the view as lifecycle owner, the dispatcher drops this callback when the screen
            // closes, so it does not swallow back on the screens that follow.
            it.onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback as OnBackPressedCallback)
        }
    }
}
