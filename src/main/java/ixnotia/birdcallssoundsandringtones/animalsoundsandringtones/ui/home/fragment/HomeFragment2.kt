/*
 * Shows one page of the home sound grid. On view creation it reads either one category's sounds or
 * the full animal list from AppConfig state flows, and populateList draws them in a
 * GridLayoutManager with ad placeholders between items. As the adapter's SoundListCallbacks, it
 * reacts to row actions: it toggles favourites through the activity-scoped AnimalViewModel, opens
 * the description screen, sound screen or bottom sheet, and fills inline banner rows. State is
 * shared through singletons (HomeFragment's tabs, instance and count map, BannerAds, AdHolder and
 * RussiaTimeZoneChecker's players), and this class clears several of them before navigating away.
 * onCreateView must have set binding before populateList can draw anything.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.home.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.yandex.mobile.ads.common.AdRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.activities.MainActivity
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalModel.SoundsModel
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.view_model.AnimalViewModel
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.dialogs.MainBottomSheetDialog
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.retrofit.RetrofitClient
import jallavex.FavoriteResultHandler
import app.sounds.ui.SoundListCallbacks
import app.sounds.ui.SoundsAdapter
import app.ui.binding.RecyclerOnlyBinding
import app.ui.binding.BannerAdLayoutBinding
import app.ui.span.SpanSizeLookup
import app.ui.adlayout.findNavController
import app.ui.adlayout.isNetworkAvailable
import app.ui.adlayout.logAnalyticsEvent
import app.ui.adlayout.makeGone
import app.ui.adlayout.makeVisible
import app.prefs.PreferencesManager
import app.config.AppConfig
import app.listitems.AdPlaceholderItem
import ads.AdHolder
import ads.InterstitialManager
import app.ads.interstitial.InterstitialAdManager
import app.bannerads.BannerAds
import app.bannerads.HomeBannerListener
import app.billing2.PurchaseManager
import app.billing2.RussiaTimeZoneChecker
import app.billing2.NavAnimations
import jallavex.attachViewCollector
import jallavex.BannerEventHandler

/**
 * tabPosition is this page's index in HomeFragment.tabLayout. onViewCreated uses it to pick the
 * tab label to match against category names, and populateList uses it as the key in
 * HomeFragment.countHashMap.
 */
class HomeFragment2(val tabPosition: Int? = null) : Fragment(), SoundListCallbacks {

    /**
     * activityViewModels scopes the model to the host activity, so favourite changes made here go
     * through the same AnimalViewModel instance as other fragments of that activity.
     */
    val viewModel: AnimalViewModel by activityViewModels()
    /**
     * Set once onCreateView finds both required children, and read with safe calls elsewhere.
     */
    var binding: RecyclerOnlyBinding? = null
    /**
     * Built on first access with this fragment as its callbacks; whatever that first access
     * yields, including null when there is no context, is kept for the fragment's life.
     */
    val adapter by lazy {
        context?.let { SoundsAdapter(it, this@HomeFragment2) }
    }
    /**
     * Supplies the span count for the grid manager and for SpanSizeLookup.
     */
    private val preferences by lazy {
        context?.let { PreferencesManager(it) }!!
    }

    /**
     * Holds the banner row binding most recently passed to onItemUpdated.
     */
    var yandexBinding: BannerAdLayoutBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent, so the container argument is unused and the root's layout
        // attributes are not applied here.
        val view = layoutInflater.inflate(R.layout.fragment_all_animal, null, false)
        // Tracks which required child was not found so the exception can name it. It starts as the
        // RecyclerView id and switches to the ViewStub id once the RecyclerView exists.
        var missingId = R.id.recyclerView
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerView)
        if (recyclerView != null) {
            missingId = R.id.viewStub
            if (ViewBindings.findChildViewById<ViewStub>(view, R.id.viewStub) != null) {
                // The cast assumes the layout's root is a ConstraintLayout.
                val layout = view as ConstraintLayout
                binding = RecyclerOnlyBinding(layout, recyclerView)
                return layout
            }
        }
        // Reached only when a child is missing, so the method never returns a view without both
        // the RecyclerView and the ViewStub.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A single global slot, so the most recently created HomeFragment2 is the one BannerAds
        // refers to.
        BannerAds.homeFragment = this
        // Read on the main thread before the coroutine starts. A tab whose text is null yields the
        // string "null" through toString(), and a null tabPosition leaves tabText null.
        val tabText =
            tabPosition?.let { HomeFragment.tabLayout.getTabAt(it)?.text.toString() }

        lifecycleScope.launch(Dispatchers.IO) {
            // For example, page 0 or a tab labelled All collects the full list, and any other page
            // runs the category lookup.
            if (tabText != "All" && tabPosition != 0) {
                // Waits until categories are available before looking up this tab.
                val categories =
                    AppConfig.categoriesState.first { it.isNotEmpty() }
                // Set once a category with the matching name also has a sound entry, which stops
                // the loop. A name match without an entry lets the loop try later categories of
                // the same name.
                var result = false
                for (cat in categories) {
                    if (cat.name == tabText) {
                        // Suspends until categorySoundsState is non-empty and then uses that one
                        // snapshot, so later updates to the flow do not reach this page.
                        AppConfig.categorySoundsState.first { it.isNotEmpty() }
                            .let { value ->
                                value.firstOrNull { cat.id == it.catId }
                                    ?.let { listItem ->
                                        withContext(Dispatchers.Main) {
                                            tabPosition?.let { pos ->
                                                populateList(
                                                    listItem.catList,
                                                    pos
                                                )
                                            }
                                        }
                                        // Assigned after withContext returns, so populateList has
                                        // already finished on Main.
                                        result = true
                                    }
                            }
                    }
                    if (result) {
                        break
                    }
                }
            } else {
                // The full list is collected until lifecycleScope is cancelled. Empty emissions
                // are skipped, and each other emission is handled on Main.
                AppConfig.animalsState.collect {
                    if (it.isNotEmpty()) {
                        withContext(Dispatchers.Main) {
                            AllAnimalListSuspendLambda(this@HomeFragment2, it).run()
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing when the fragment has no activity or the list is null or empty. position is
     * only used as the count-map key.
     */
    fun populateList(
        list: List<SoundsModel>?,
        position: Int
    ) {
        if (activity != null && !list.isNullOrEmpty()) {
            val adapterList: MutableList<Any> = ArrayList()

            // A new manager is built on every call, so a changed span count in preferences is
            // picked up the next time the list is populated.
            val manager = GridLayoutManager(context, preferences.getSpan())
            binding?.recyclerView?.layoutManager = manager
            manager.spanSizeLookup = SpanSizeLookup(preferences)
            binding?.recyclerView?.adapter = adapter

            // An ad placeholder goes before the second item and before every fourth one
            list.forEachIndexed { index, soundsModel ->
                if ((index == 1 || (index + 1) % 4 == 0) && AppConfig.showHomeScrollNative) {
                    // With 8 sounds and showHomeScrollNative set, placeholders land before indices 1, 3 and 7,
                    // giving 11 adapter entries. With showHomeScrollNative unset no placeholder is inserted.
                    adapterList.add(AdPlaceholderItem())
                    // The sound still follows its placeholder, so no sound is dropped and the
                    // adapter holds list.size plus the number of placeholders.
                    adapterList.add(soundsModel)
                } else {
                    adapterList.add(soundsModel)
                }
            }
            if (adapterList.isNotEmpty()) {
                adapter?.let {
                    it.differ.submitList(adapterList)
                    it.notifyDataSetChanged()
                }
            }
            // Records the sound count without placeholders: 8 sounds store 8 even when the adapter
            // holds 11 entries.
            HomeFragment.countHashMap.put(position, list.size)
            lifecycleScope.launch(Dispatchers.IO) {
                attachViewCollector(this@HomeFragment2)
            }
        }
    }

    /**
     * Toggles the favourite keyed by the sound's name. An empty name only shows a toast and
     * changes nothing. The passed model's isPlaying flag is cleared before the toggle.
     */
    override fun onSoundSelectionChanged(selectedSound: SoundsModel) {
        if (selectedSound.name.isNotEmpty()) {
            if (selectedSound.isPlaying)
                selectedSound.isPlaying = false
            lifecycleScope.launch(Dispatchers.IO) {
                try {
                    val currentAnimal = selectedSound.name
                    // The repository lookup and the add or remove run on IO, and each toast
                    // switches to Main because a Toast must be shown from the main thread.
                    val isFavorite = viewModel.favRepository.isFavorite(currentAnimal)
                    if (!isFavorite) {
                        viewModel.addFavorite(selectedSound)
                        withContext(Dispatchers.Main) {
                            Toast.makeText(
                                context,
                                "Animal Added to Favorites",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        viewModel.removeFavorite(currentAnimal)
                        withContext(Dispatchers.Main) {
                            Toast.makeText(
                                context,
                                "Animal Removed from Favorites",
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                } catch (e: Exception) {
                    // Any exception from the lookup or update ends here and is reported by a toast
                    // and a stack trace instead of ending the coroutine with an error.
                    withContext(Dispatchers.Main) {
                        Toast.makeText(
                            context,
                            "Failed to update favorites",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    e.printStackTrace()
                }
            }
        } else {
            // Shown directly because this branch runs on the caller's thread.
            Toast.makeText(
                context,
                "No Ringtone Found",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onSoundNameReceived(soundName: String) {
        // The category is the label of the pager's current tab, or null when HomeFragment has no
        // pagerBinding. For example, "Birds" and "Owl" log Birds_Owl_info_btn_clicked, and a null
        // category logs null_Owl_info_btn_clicked.
        val category = if (HomeFragment.getInstance().pagerBinding != null) {
            val position = HomeFragment.getInstance().pagerBinding!!.viewPager.currentItem
            HomeFragment.getInstance().binding!!.tabs.getTabAt(position)?.text.toString()
        } else null
        logAnalyticsEvent("${category}_${soundName}_info_btn_clicked")
        viewModel
        // Destroys and drops the shared banner and the interstitial reference held in AdHolder
        // before leaving home.
        AdHolder.adView?.destroy()
        AdHolder.bannerLoaded = false
        AdHolder.adView = null
        AdHolder.interstitial = null
        // The destination reads these two keys. "from" marks that the request came from home.
        val data = Bundle().apply {
            putString("animalName", soundName)
            putString("from", "home")
        }
        // When findNavController returns null, no navigation happens.
        findNavController()?.navigate(
            R.id.animalDescFragment,
            data,
            NavAnimations.fadeOptions
        )
    }

    /**
     * Called for each banner row. Without purchases it clears the row's container and requests a
     * new ad into it, and with purchases it hides the whole row.
     */
    override fun onItemUpdated(bannerBinding: BannerAdLayoutBinding, position: Int) {
        yandexBinding = bannerBinding
        if (!PurchaseManager.hasPurchases) {
            // Sets the row height to WRAP_CONTENT so it sizes to whatever the container ends up
            // showing.
            val params = bannerBinding.root.layoutParams as ViewGroup.LayoutParams
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            bannerBinding.root.layoutParams = params
            val container = bannerBinding.yandexAdContainerView
            // Removes views left in a recycled row before a new ad is loaded into it.
            container.removeAllViews()
            // Requires the host activity to be MainActivity; the as-cast throws ClassCastException
            // otherwise.
            val context = activity as MainActivity

            val onError = BannerEventHandler(this, bannerBinding)

            if (!PurchaseManager.hasPurchases) {
                if (isNetworkAvailable(context)) {
                    // BannerAds.bannerView is replaced by this row's container, so the global
                    // points at the row loaded most recently.
                    BannerAds.bannerView = null
                    val adRequest = AdRequest.Builder().build()
                    BannerAds.bannerView = container
                    container.setAdUnitId(context.resources.getString(R.string.yandex_banner_id))
                    val adSize = BannerAds.getAdSize(context, container, 1)
                    BannerAds.bannerView?.setAdSize(adSize)
                    BannerAds.clog(
                        "yandex banner ad Called with id " +
                                context.resources.getString(R.string.yandex_banner_id)
                    )
                    BannerAds.bannerView?.loadAd(adRequest)
                    BannerAds.bannerView?.setBannerAdEventListener(
                        HomeBannerListener(onError, container)
                    )
                } else {
                    // While offline, no request is made and the container is hidden.
                    container.makeGone()
                }
            } else {
                onError.invoke("inner banner network error", BannerAds.bannerView)
            }
        } else {
            // With purchases, the content, the ad container, the loading text and the root are all
            // hidden.
            bannerBinding.contentLayout.visibility = View.GONE
            bannerBinding.yandexAdContainerView.visibility = View.GONE
            bannerBinding.yandexLoadingBannerTv.visibility = View.GONE
            bannerBinding.root.visibility = View.GONE
            val params = bannerBinding.root.layoutParams as ViewGroup.LayoutParams
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            bannerBinding.root.layoutParams = params
        }
    }

    /**
     * Moves the shared BannerAds.bannerView into this row only when it has no parent yet.
     * Otherwise it just sizes the row and shows the loading text while no banner exists.
     */
    fun setupYandexBanner(view: BannerAdLayoutBinding) {
        try {
            val baseView = BannerAds.bannerView
            if (baseView != null && baseView.parent == null) {
                val params = view.root.layoutParams as ViewGroup.LayoutParams
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                view.root.layoutParams = params
                val adContainer = view.yandexAdContainerView
                view.yandexLoadingBannerTv.makeGone()
                adContainer.makeVisible()
                val bannerView = BannerAds.bannerView
                (bannerView?.parent as? ViewGroup)?.removeView(BannerAds.bannerView)
                adContainer.removeAllViews()
                adContainer.addView(BannerAds.bannerView)
            } else {
                val params = view.root.layoutParams as ViewGroup.LayoutParams
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                view.root.layoutParams = params
                // When a banner exists but is attached elsewhere, the loading text is hidden and
                // this row's container is left as it is.
                if (BannerAds.bannerView == null) view.yandexLoadingBannerTv.makeVisible()
                else view.yandexLoadingBannerTv.makeGone()
            }
        } catch (e: IllegalStateException) {
            // addView throws IllegalStateException for a child that already has a parent; that
            // exception is logged and swallowed, leaving the row as it was.
            BannerAds.clog("Exception = ${e.message}")
        }
    }

    /**
     * On an item click this shows an interstitial through one of two managers, chosen by
     * containsRussiaTimeZone. Its callback stops the shared players, clears ad state and navigates
     * to seeSoundFragment with the clicked position.
     */
    override fun onPlayingPositionChanged(pos: Int) {
        logAnalyticsEvent("all_fragment_item_click")

        if (!RussiaTimeZoneChecker.containsRussiaTimeZone()) {
            InterstitialManager.showInterstitial({ adCallBack ->
                logAnalyticsEvent("home_item_count_interstitial")

                val fragment = HomeFragment.getInstance()
                // mediaPlayer is stopped and sharedPlayer released, then both are nulled so later
                // code finds no player.
                RussiaTimeZoneChecker.mediaPlayer?.stop()
                RussiaTimeZoneChecker.sharedPlayer?.release()
                RussiaTimeZoneChecker.sharedPlayer = null
                RussiaTimeZoneChecker.mediaPlayer = null
                if (AdHolder.bannerLoaded) {
                    AdHolder.adView?.destroy()
                    AdHolder.adView = null
                    AdHolder.bannerLoaded = false
                }
                AdHolder.interstitial = null
                // "type" and "category" both receive the current tab label, and both are null when
                // HomeFragment has no pagerBinding.
                val bundle = Bundle().apply {
                    putString(
                        "type",
                        fragment.pagerBinding?.viewPager?.currentItem?.let {
                            // This assumes HomeFragment's binding is set whenever its pagerBinding
                            // is; the !! throws otherwise.
                            fragment.binding!!.tabs.getTabAt(it)?.text.toString()
                        }
                    )
                    putInt("position", pos)
                    putString(
                        "category",
                        fragment.pagerBinding?.viewPager?.currentItem?.let {
                            fragment.binding!!.tabs.getTabAt(it)?.text.toString()
                        })
                }

                // Navigates only while still on home, so a late ad callback does
                // not navigate from another destination. This path also skips navigation when the
                // callback reports "on_dismissed"; the other path has no such check.
                if (adCallBack != "on_dismissed" && findNavController()
                        ?.currentDestination?.id == R.id.homeFragment
                ) {
                    findNavController()?.navigate(
                        R.id.seeSoundFragment,
                        bundle,
                        NavAnimations.fadeOptions
                    )
                }
            }, activity as MainActivity)
        } else {
            // This callback takes no argument, so navigation here depends only on the current
            // destination.
            InterstitialAdManager.showIfAllowed({
                logAnalyticsEvent("home_item_count_interstitial")

                val fragment = HomeFragment.getInstance()
                RussiaTimeZoneChecker.mediaPlayer?.stop()
                RussiaTimeZoneChecker.sharedPlayer?.release()
                RussiaTimeZoneChecker.sharedPlayer = null
                RussiaTimeZoneChecker.mediaPlayer = null
                if (AdHolder.bannerLoaded) {
                    AdHolder.adView?.destroy()
                    AdHolder.adView = null
                    AdHolder.bannerLoaded = false
                }
                AdHolder.interstitial = null
                val bundle = Bundle().apply {
                    putString(
                        "type",
                        fragment.pagerBinding?.viewPager?.currentItem?.let {
                            fragment.binding!!.tabs.getTabAt(it)?.text.toString()
                        }
                    )
                    putInt("position", pos)
                    putString(
                        "category",
                        fragment.pagerBinding?.viewPager?.currentItem?.let {
                            fragment.binding!!.tabs.getTabAt(it)?.text.toString()
                        })
                }

                if (findNavController()
                        ?.currentDestination?.id == R.id.homeFragment
                ) {
                    findNavController()?.navigate(
                        R.id.seeSoundFragment,
                        bundle,
                        NavAnimations.fadeOptions
                    )
                }
            }, activity as MainActivity)
        }
    }

    override fun onSoundPlayRequested(sound: SoundsModel, position: Int) {
        // The category is worked out the same way as in onSoundNameReceived and is used only in
        // the logged event name.
        val category = if (HomeFragment.getInstance().pagerBinding != null) {
            val currentPosition =
                HomeFragment.getInstance().pagerBinding?.viewPager?.currentItem
            HomeFragment.getInstance().binding!!.tabs.getTabAt(currentPosition!!)?.text.toString()
        } else null
        logAnalyticsEvent("${category}_${sound.name}_set_as_dialogue_clicked")

        // FavoriteResultHandler receives this fragment and the row position that the dialog's
        // favourite result applies to.
        val bottomSheetDialog = MainBottomSheetDialog(
            sound,
            "home",
            FavoriteResultHandler(this, position)
        )
        val bundle = Bundle().apply {
            // "path" comes from the last image URL passed through RetrofitClient.mediaUrl. An
            // empty imageUrl list passes null to mediaUrl.
            putInt("animalImage", 0)
            putString("path", RetrofitClient.mediaUrl(sound.imageUrl.lastOrNull()))
        }
        bottomSheetDialog.arguments = bundle
        val manager = (activity as MainActivity).supportFragmentManager
        // Shown on the activity's fragment manager under a fixed tag, which again requires the
        // host to be MainActivity.
        bottomSheetDialog.show(manager, "mainBottomSheetDialogFragment")
    }
}
