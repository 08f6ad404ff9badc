/*
 * Shows the user's favorite ringtones or wallpapers in a ViewPager2 with tabs. The starting list
 * comes from the "favoriteType" preference, and each tab switch builds a new FavoriteAdapter.
 * Selection state lives in the activity-scoped WallpaperViewModel: the selected and full lists,
 * plus the sounds and wallpapers adapters. The fragment only reflects that state in the UI. In
 * selection mode it locks the tabs and paging and shows selectAllLayout and shuffleCard, and
 * leaving the mode reverses all of these. Background coroutines load ads, sounds and favorites and
 * poll until catalogue data arrives. The companion exposes the live instance and tab layout, set
 * in onViewCreated and cleared in onDestroyView.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.newFavorite.ui.parent.ui

import adapters.FavoriteAdapter
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.activities.MainActivity
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalModel.SoundsModel
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalModel.SoundsModelWallpaper
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.utils.view_model.AnimalViewModel
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.core.view.iterator
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import base.BaseFragment
import app.config.AppConfig
import com.google.android.material.tabs.TabLayout
import databinding.FavoriteParentBinding
import app.ui.adlayout.DebouncedClickListener
import app.ui.adlayout.clickListener
import app.ui.adlayout.findNavController
import app.ui.adlayout.logAnalyticsEvent
import app.ui.adlayout.makeGone
import app.ui.adlayout.makeVisible
import extensions.NoTouchListener
import extensions.disableTabs
import extensions.enableTabs
import home.HomePageTransformer
import favorite.loadAds
import favorite.loadSounds
import favorite.observeFavorites
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.prefs.PreferencesManager
import viewmodels.WallpaperViewModel

class FavoriteParentFragment : BaseFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! below, including those
     * in listeners and callbacks, assumes the view is still alive.
     */
    private var binding: FavoriteParentBinding? = null
    /**
     * Records the list chosen in onViewCreated; any preference value other than "ringtone", null
     * included, is stored as "wallpaper".
     */
    private var favoriteType = "ringtone"

    /**
     * Both view models are activity-scoped, so the selection lists outlive this fragment's view;
     * resetSelections clears them whenever a tab is shown.
     */
    private val animalViewModel: AnimalViewModel by activityViewModels()
    private val favoriteViewModel: WallpaperViewModel by activityViewModels()

    /**
     * A new adapter is built on every showRingtones or showWallpapers call, and the earlier one is
     * replaced.
     */
    private var ringtoneAdapter: FavoriteAdapter? = null
    private var wallpaperAdapter: FavoriteAdapter? = null

   /**
    * Decides which list the back handler, shuffleClick and selectAllClick act on; only
    * showRingtones and showWallpapers change it.
    */
   private var isRingtoneTab = true
    /**
     * Lazy, so context!! runs on first use, which must happen while the fragment is attached; the
     * first reads are in onResume and onViewCreated.
     */
    private val preferences: PreferencesManager by lazy { PreferencesManager(context!!) }


    override fun onCreateView(
        inflater: android.view.LayoutInflater,
        container: android.view.ViewGroup?,
        savedInstanceState: Bundle?
    ): android.view.View {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        binding = FavoriteParentBinding.inflate(
            inflater,
            container,
            false
        )


        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Identity checks stop an older instance being destroyed from clearing references that a
        // newer instance has already published.
        if (tabLayout === binding?.tabLayout) tabLayout = null
        if (instance === this) instance = null
        binding = null

        val activity = activity
        if (activity is MainActivity) {
            // Paired with onFavoritesOpened in onViewCreated so MainActivity knows the favorites
            // screen has closed.
            activity.onFavoritesClosed()
        }

        // Also drops the stored callback reference; the dispatcher would remove it anyway because
        // it was registered with viewLifecycleOwner.
        removeBackPressHandler()
    }

    override fun onResume() {
        super.onResume()
        // Registered on every resume; handleBackPress removes the previous callback first, so only
        // one is active. Selection mode is detected as shuffleCard and selectAllLayout both being
        // visible; in that case back leaves selection mode instead of navigating.
        handleBackPress {
            // Both branches undo the same UI locks; they differ only in which selection list and
            // adapter are cleared.
            if (binding!!.shuffleCard.isVisible && binding!!.selectAllLayout.isVisible) {
                if (isRingtoneTab) {
                    favoriteViewModel.selectedSounds.clear()
                    favoriteViewModel.soundsAdapter?.updateSelection(favoriteViewModel.selectedSounds)
                    favoriteViewModel.soundsAdapter?.notifyDataSetChanged()

                    binding!!.selectAllText.text = "Select All"
                    // Child 0 of the TabLayout is its tab strip, whose children are the individual
                    // tab views; each one is re-enabled.
                    val tabStrip = binding!!.tabLayout.getChildAt(0) as ViewGroup
                    for (child in tabStrip) {
                        child.isEnabled = true
                    }
                    binding!!.tabLayout.apply {
                        setOnTouchListener(NoTouchListener())
                        alpha = 1f
                    }
                    binding!!.viewPager.isUserInputEnabled = true
                    binding!!.selectAllLayout.makeGone()
                    binding!!.ringtoneTab.isEnabled = true
                    binding!!.wallpaperTab.isEnabled = true
                    binding!!.shuffleCard.makeGone()
                } else {
                    favoriteViewModel.selectedWallpapers.clear()
                    favoriteViewModel.wallpapersAdapter?.updateSelection(favoriteViewModel.selectedWallpapers)
                    favoriteViewModel.wallpapersAdapter?.notifyDataSetChanged()

                    binding!!.selectAllText.text = "Select All"
                    val tabStrip = binding!!.tabLayout.getChildAt(0) as ViewGroup
                    for (child in tabStrip) {
                        child.isEnabled = true
                    }
                    binding!!.tabLayout.apply {
                        setOnTouchListener(NoTouchListener())
                        alpha = 1f
                    }
                    binding!!.viewPager.isUserInputEnabled = true
                    binding!!.selectAllLayout.makeGone()
                    binding!!.ringtoneTab.isEnabled = true
                    binding!!.wallpaperTab.isEnabled = true
                    binding!!.shuffleCard.makeGone()
                }
            } else {
                // Not in selection mode: navigate back
                val navigator = this.findNavController()
                navigator?.popBackStack()
            }
        }

        when (preferences.prefs?.getString("favoriteType", "ringtone")) {
            "ringtone" -> {
            }
            "wallpaper" -> {
            }
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These companion references are set on every view creation and cleared in
        // onDestroyView.
        instance = this
        // Published so code outside this class can reach the current tab layout through the
        // companion.
        tabLayout = binding!!.tabLayout

        // This polling loop runs on IO but calls loadRingtones on Main once a second until
        // the catalogue (AppConfig.animalsState) is non-empty. It stops only when that happens or when
        // lifecycleScope is cancelled, so an always-empty result keeps it retrying.
        if (AppConfig.animalsState.value.isEmpty()) {
            lifecycleScope.launch(Dispatchers.IO) {
                while (AppConfig.animalsState.value.isEmpty()) {
                    withContext(Dispatchers.Main) {
                        animalViewModel.loadRingtones()
                    }
                    delay(1000)
                }
            }
        }

        // This loop follows the same rule for the wallpaper list (animalViewModel.categoryList) and
        // runs in parallel with the ringtone loop.
        if (animalViewModel.categoryList.value.isEmpty()) {
            lifecycleScope.launch(Dispatchers.IO) {
                while (animalViewModel.categoryList.value.isEmpty()) {
                    withContext(Dispatchers.Main) {
                        animalViewModel.loadWallpapers()
                    }
                    delay(1000)
                }
            }
        }

        // Uses the same page transformer as the home screen's pager.
        binding!!.let {
            val pageTransformer = HomePageTransformer()
            it.viewPager.setPageTransformer(pageTransformer)
        }

        // Preference lookup: if prefs is null, the safe call yields null, which falls into the
        // else branch, so the wallpaper list is shown.
        when (preferences.prefs?.getString("favoriteType", "ringtone")) {
            "ringtone" -> {
                favoriteType = "ringtone"

//                Select Ringtone
                if (activity != null) {
                    // Styles the chosen tab with a highlighted background and bold font and the
                    // other with a primary background and medium font; this runs only while
                    // attached because it needs the activity.
                    binding!!.ringtoneTab.setBackgroundResource(R.drawable.square_btn)
                    binding!!.ringtoneTab.setTextColor(ContextCompat.getColor(activity!!, R.color.hightlight))
                    val typeface = ResourcesCompat.getFont(activity!!, R.font.h_suitbold)
                    binding!!.ringtoneTab.typeface = typeface
//                Select Wallpaper
                    binding!!.wallpaperTab.setBackgroundResource(R.drawable.square_primary_btn)
                    binding!!.wallpaperTab.setTextColor(ContextCompat.getColor(activity!!, R.color.primary))
                    val typeface1 = ResourcesCompat.getFont(activity!!, R.font.h_suitmedium)
                    binding!!.wallpaperTab.typeface = typeface1
                }
                // Sets the text colors again through requireContext, even when the activity check
                // above skipped the styling.
                setTabColors(binding!!.ringtoneTab, binding!!.wallpaperTab)

                showRingtones()
            }
            else -> {
                favoriteType = "wallpaper"
                if (activity != null) {
//                    Select Wallpaper
                    binding!!.wallpaperTab.setBackgroundResource(R.drawable.square_btn)
                    binding!!.wallpaperTab.setTextColor(ContextCompat.getColor(activity!!, R.color.hightlight))
                    val typeface = ResourcesCompat.getFont(activity!!, R.font.h_suitbold)
                    binding!!.wallpaperTab.typeface = typeface
//                Select Ringtone
                    binding!!.ringtoneTab.setBackgroundResource(R.drawable.square_primary_btn)
                    binding!!.ringtoneTab.setTextColor(ContextCompat.getColor(activity!!, R.color.primary))
                    val typeface1 = ResourcesCompat.getFont(activity!!, R.font.h_suitmedium)
                    binding!!.ringtoneTab.typeface = typeface1
                }
                setTabColors(binding!!.wallpaperTab, binding!!.ringtoneTab)

                showWallpapers()
            }
        }
        // Clears both selection lists; showRingtones or showWallpapers has just done the same, so
        // loadSounds is launched once more here.
        resetSelections()
        // Ad loading runs off the main thread in lifecycleScope, so it is cancelled with the
        // fragment and not with its view.
        lifecycleScope.launch(Dispatchers.IO) {
            loadAds()
        }

        // Tab selections scroll the pager and restyle the tab; page changes select the tab through
        // pageChangeListener, keeping the two in step.
        binding!!.tabLayout.addOnTabSelectedListener(tabSelectedListener)

        val activity = activity
        if (activity is MainActivity) {
            activity.onFavoritesOpened()
        }

        // Favorites are observed on IO for the lifetime of the fragment's lifecycleScope.
        lifecycleScope.launch(Dispatchers.IO) {
            observeFavorites()
        }


        // Debounced at 600 ms. Enters selection mode and then calls selectAllClick, so the first
        // tap selects every item. If the current list is empty, 0 equals 0, so selectAllClick
        // takes its "all selected" branch and leaves selection mode straight away.
        binding!!.selectButton.setOnClickListener(DebouncedClickListener(null, 600L, "", {
            val tabStrip = binding!!.tabLayout.getChildAt(0) as ViewGroup
            for (i in 0 until tabStrip.childCount) {
                tabStrip.getChildAt(i)?.isEnabled = false
            }
            binding!!.tabLayout.apply {
                setOnTouchListener(NoTouchListener())
                alpha = 0.5f
            }
            binding!!.viewPager.isUserInputEnabled = false
            binding!!.selectAllLayout.apply {
                makeVisible()
            }
            binding!!.ringtoneTab.isEnabled = false
            binding!!.wallpaperTab.isEnabled = false
            binding!!.shuffleCard.apply {
                makeVisible()
            }
            selectAllClick()
        }))

        // Tab clicks rebuild the pager adapter, which also clears any selection through
        // resetSelections.
        binding!!.ringtoneTab.clickListener {
            showRingtones()
            setTabColors(binding!!.ringtoneTab, binding!!.wallpaperTab)
        }
        binding!!.wallpaperTab.clickListener {
            showWallpapers()
            setTabColors(binding!!.wallpaperTab, binding!!.ringtoneTab)
        }

        // The back button pops navigation directly, without the selection-mode handling of the
        // back-press callback.
        binding!!.backButton.clickListener { findNavController()?.popBackStack() }
        // shuffleCard is visible only in selection mode; tapping it removes the selected items
        // from favorites.
        binding!!.shuffleCard.clickListener { shuffleClick() }
        binding!!.selectAllLayout.clickListener { selectAllClick() }

    }

    // ================================================== Helper Functions ==================================================
    private var backPressHandler: OnBackPressedCallback? = null

    /** Back presses go to [onBack] while this view lives (one handler at a time). */
    private fun handleBackPress(onBack: () -> Unit) {
        removeBackPressHandler()
        // Enabled from creation; handleOnBackPressed simply delegates to the lambda passed in.
        val handler = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = onBack()
        }
        backPressHandler = handler
        // Bound to viewLifecycleOwner so the dispatcher stops calling it once the view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, handler)
    }

    private fun removeBackPressHandler() {
        backPressHandler?.remove()
        backPressHandler = null
    }

    /**
     * Changes only text colors; backgrounds and fonts are set in onViewCreated.
     */
    private fun setTabColors(
        selectedTab: android.widget.TextView,
        unselectedTab: android.widget.TextView
    ) {
        selectedTab.setTextColor(ContextCompat.getColor(requireContext(), R.color.hightlight))
        unselectedTab.setTextColor(ContextCompat.getColor(requireContext(), R.color.primary))
    }
    /**
     * Every call first enters selection mode and then toggles the sound in or out by equality.
     * With allSounds at 3, going from 2 to 3 selected shows "UnSelect All", and going from 1 to 0
     * leaves selection mode. The all-selected check runs first, so if allSounds is empty, an empty
     * selection matches it and the mode stays on.
     */
    fun toggleSoundSelection(sound: SoundsModel) {

        binding!!.tabLayout.disableTabs()

        binding!!.viewPager.isUserInputEnabled = false
        binding!!.selectAllLayout.apply {
            makeVisible()
        }
        binding!!.ringtoneTab.isEnabled = false
        binding!!.wallpaperTab.isEnabled = false
        binding!!.shuffleCard.apply {
            makeVisible()
        }

        if (favoriteViewModel.selectedSounds.contains(sound)) {
            favoriteViewModel.selectedSounds.remove(sound)
        } else {
            favoriteViewModel.selectedSounds.add(sound)
        }
        // The adapter receives the updated set; a full notifyDataSetChanged is issued only when
        // leaving selection mode.
        favoriteViewModel.soundsAdapter?.updateSelection(favoriteViewModel.selectedSounds)
        if (favoriteViewModel.selectedSounds.size == favoriteViewModel.allSounds.size) {
            binding!!.selectAllText.text = "UnSelect All"
        } else if (favoriteViewModel.selectedSounds.isEmpty()) {
            // Nothing selected any more: enable views again
            binding!!.tabLayout.enableTabs()

            binding!!.viewPager.isUserInputEnabled = true
            binding!!.selectAllLayout.apply {
                makeGone()
            }
            binding!!.ringtoneTab.isEnabled = true
            binding!!.wallpaperTab.isEnabled = true
            binding!!.shuffleCard.apply {
                makeGone()
            }

            favoriteViewModel.soundsAdapter?.notifyDataSetChanged()

        } else {
            binding!!.selectAllText.text = "Select All"
        }
    }
    /**
     * Mirror of toggleSoundSelection for wallpapers, with the same ordering of the all-selected
     * and empty checks.
     */
    fun toggleWallpaperSelection(wallpaper: SoundsModelWallpaper) {

        binding!!.tabLayout.disableTabs()

        binding!!.viewPager.isUserInputEnabled = false
        binding!!.selectAllLayout.apply {
            makeVisible()
        }
        binding!!.ringtoneTab.isEnabled = false
        binding!!.wallpaperTab.isEnabled = false
        binding!!.shuffleCard.apply {
            makeVisible()
        }

        // Membership uses SoundsModelWallpaper equality for contains and remove.
        if (favoriteViewModel.selectedWallpapers.contains(wallpaper)) {
            favoriteViewModel.selectedWallpapers.remove(wallpaper)
        } else {
            favoriteViewModel.selectedWallpapers.add(wallpaper)
        }
        favoriteViewModel.wallpapersAdapter?.updateSelection(favoriteViewModel.selectedWallpapers)
        if (favoriteViewModel.selectedWallpapers.size == favoriteViewModel.allWallpapers.size) {
            binding!!.selectAllText.text = "UnSelect All"
        } else if (favoriteViewModel.selectedWallpapers.isEmpty()) {

            // Nothing selected any more: enable views again
            binding!!.tabLayout.enableTabs()

            binding!!.viewPager.isUserInputEnabled = true
            binding!!.selectAllLayout.apply {
                makeGone()
            }
            binding!!.ringtoneTab.isEnabled = true
            binding!!.wallpaperTab.isEnabled = true
            binding!!.shuffleCard.apply {
                makeGone()
            }

            favoriteViewModel.wallpapersAdapter?.notifyDataSetChanged()

        } else {
            binding!!.selectAllText.text = "Select All"
        }
    }

    private fun showRingtones() {
        isRingtoneTab = true
        // Clears the previous selection before the adapter is replaced.
        resetSelections()
        ringtoneAdapter = FavoriteAdapter(this, "ringtone")
        binding!!.viewPager.registerOnPageChangeCallback(pageChangeListener)
        binding!!.viewPager.adapter = ringtoneAdapter
    }
    private fun showWallpapers() {
        isRingtoneTab = false
        resetSelections()
        wallpaperAdapter = FavoriteAdapter(this, "wallpaper")
        binding!!.viewPager.apply {
            registerOnPageChangeCallback(pageChangeListener)
            // Keeps one page on each side of the current one built while the wallpaper adapter is
            // shown.
            offscreenPageLimit = 1
            adapter = wallpaperAdapter
        }
    }

    /**
     * Keeps the TabLayout in step with swipes, and flags scroll state to the shared view model.
     */
    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        override fun onPageSelected(position: Int) {
            // Selecting the tab triggers tabSelectedListener, which sets the pager to this same
            // position.
            binding!!.tabLayout.selectTab(binding!!.tabLayout.getTabAt(position), true)
        }

        override fun onPageScrollStateChanged(state: Int) {
            // Sets isScrollEnabled to false on every scroll state change, whatever the new state
            // is.
            animalViewModel.isScrollEnabled.value = false
        }
    }
    /**
     * Clears both selection lists and pushes the empty lists to both adapters; loadSounds runs on
     * IO in parallel, so it may finish after this method returns.
     */
    private fun resetSelections() {
        lifecycleScope.launch(Dispatchers.IO) {
            loadSounds()
        }

        favoriteViewModel.selectedSounds.clear()

        // Notify adapters about the change
        favoriteViewModel.soundsAdapter?.updateSelection(favoriteViewModel.selectedSounds) // Clear Selection
        favoriteViewModel.soundsAdapter?.notifyDataSetChanged() // Refresh UI

        favoriteViewModel.selectedWallpapers.clear()

        favoriteViewModel.wallpapersAdapter?.updateSelection(favoriteViewModel.selectedWallpapers) // Clear Selection
        favoriteViewModel.wallpapersAdapter?.notifyDataSetChanged() // Refresh UI

    }
    // ================================================== Functionality ==================================================
    // Shuffle
    private fun shuffleClick() {
        // Acts only in selection mode and removes the selected items of the current tab's adapter
        // from favorites.
        if (binding!!.shuffleCard.isVisible) {
            if (isRingtoneTab) favoriteViewModel.soundsAdapter?.removeSelectedFromFavorites()
            else favoriteViewModel.wallpapersAdapter?.removeSelectedFromFavorites()
        }
    }
    // Select All
    private fun selectAllClick() {
        // Works as a toggle against the full list: with 5 sounds and 2 selected, sizes differ, so
        // all 5 become selected and the UI is locked; with 5 of 5 selected, the list is cleared
        // and the UI unlocked.
        if (isRingtoneTab) {
            val allSoundsSelected = favoriteViewModel.selectedSounds.size == favoriteViewModel.allSounds.size
            if (allSoundsSelected) {
                // Clear selection, enable full list
                favoriteViewModel.selectedSounds.clear()
                enableSoundSelectionUI()

            } else {
                // Select all, disable full list
                favoriteViewModel.selectedSounds.clear()
                favoriteViewModel.selectedSounds.addAll(favoriteViewModel.allSounds)
                disableSoundSelectionUI()
            }
        } else {
            val allWallpapersSelected = favoriteViewModel.selectedWallpapers.size == favoriteViewModel.allWallpapers.size
            if (allWallpapersSelected) {
                // Clear selection, enable full list
                favoriteViewModel.selectedWallpapers.clear()
                enableWallpaperSelectionUI()
            } else {
                // Select all, disable full list
                favoriteViewModel.selectedWallpapers.clear()
                favoriteViewModel.selectedWallpapers.addAll(favoriteViewModel.allWallpapers)
                disableWallpaperSelectionUI()
            }
        }
    }

    /**
     * Locks the UI for the "everything selected" state. The "UnSelect All" label and tab disabling
     * apply only when more than one wallpaper is selected; with a single wallpaper the label stays
     * "Select All".
     */
    private fun disableWallpaperSelectionUI() {
        binding!!.selectAllText.alpha = 0.5f

        binding!!.tabLayout.apply {
            setOnTouchListener(NoTouchListener())
            alpha = 0.5f
        }
        binding!!.viewPager.isUserInputEnabled = false

        binding!!.selectAllLayout.apply {
            makeVisible()
        }
        binding!!.ringtoneTab.isEnabled = false
        binding!!.wallpaperTab.isEnabled = false
        binding!!.shuffleCard.apply {
            makeVisible()
        }

        if (favoriteViewModel.selectedWallpapers.size > 1) {
            binding!!.selectAllText.text = "UnSelect All"

            val tabStrip = binding!!.tabLayout.getChildAt(0) as ViewGroup
            for (i in 0 until tabStrip.childCount) {
                tabStrip.getChildAt(i)?.isEnabled = false
            }
        } else {
            binding!!.selectAllText.text = "Select All"
        }
        // Only the item at index size - 1 is notified, for example position 4 when 5 wallpapers
        // are selected.
        favoriteViewModel.wallpapersAdapter?.updateSelection(favoriteViewModel.selectedWallpapers)
        favoriteViewModel.wallpapersAdapter?.notifyItemChanged(
            favoriteViewModel.selectedWallpapers.size - 1
        )

    }
    /**
     * Leaves selection mode: pushes the cleared selection, redraws every item and re-enables the
     * tabs, the pager and both tab buttons.
     */
    private fun enableWallpaperSelectionUI() {
        favoriteViewModel.wallpapersAdapter?.updateSelection(favoriteViewModel.selectedWallpapers) // Clear Selection
        favoriteViewModel.wallpapersAdapter?.notifyDataSetChanged()
        binding!!.selectAllText.text = "Select All"
        binding!!.selectAllText.alpha = 1f

        binding!!.tabLayout.apply {
            setOnTouchListener(NoTouchListener())
            alpha = 1.0f
        }
        binding!!.viewPager.isUserInputEnabled = true
        binding!!.selectAllLayout.apply {
            makeGone()
        }
        binding!!.ringtoneTab.isEnabled = true
        binding!!.wallpaperTab.isEnabled = true
        binding!!.shuffleCard.apply {
            makeGone()
        }

        val tabStrip = binding!!.tabLayout.getChildAt(0) as ViewGroup
        for (i in 0 until tabStrip.childCount) {
            tabStrip.getChildAt(i)?.isEnabled = true
        }
    }
    /**
     * Same as disableWallpaperSelectionUI, applied to the sounds list and adapter.
     */
    private fun disableSoundSelectionUI() {
        binding!!.selectAllText.alpha = 0.5f

        binding!!.tabLayout.apply {
            setOnTouchListener(NoTouchListener())
            alpha = 0.5f
        }
        binding!!.viewPager.isUserInputEnabled = false

        binding!!.selectAllLayout.apply {
            makeVisible()
        }
        binding!!.ringtoneTab.isEnabled = false
        binding!!.wallpaperTab.isEnabled = false
        binding!!.shuffleCard.apply {
            makeVisible()
        }
        if (favoriteViewModel.selectedSounds.size > 1) {
            binding!!.selectAllText.text = "UnSelect All"

            val tabStrip = binding!!.tabLayout.getChildAt(0) as ViewGroup
            for (i in 0 until tabStrip.childCount) {
                tabStrip.getChildAt(i)?.isEnabled = false
            }
        } else {
            binding!!.selectAllText.text = "Select All"
        }
        favoriteViewModel.soundsAdapter?.updateSelection(favoriteViewModel.selectedSounds)
        favoriteViewModel.soundsAdapter?.notifyItemChanged(
            favoriteViewModel.selectedSounds.size - 1
        )

    }
    /**
     * Same as enableWallpaperSelectionUI, applied to the sounds list and adapter.
     */
    private fun enableSoundSelectionUI() {
        favoriteViewModel.soundsAdapter?.updateSelection(favoriteViewModel.selectedSounds) // Clear Selection
        favoriteViewModel.soundsAdapter?.notifyDataSetChanged()

        binding!!.selectAllText.text = "Select All"
        binding!!.selectAllText.alpha = 1f

        binding!!.tabLayout.apply {
            setOnTouchListener(NoTouchListener())
            alpha = 1.0f
        }
        binding!!.viewPager.isUserInputEnabled = true
        binding!!.selectAllLayout.apply {
            makeGone()
        }
        binding!!.ringtoneTab.isEnabled = true
        binding!!.wallpaperTab.isEnabled = true
        binding!!.shuffleCard.apply {
            makeGone()
        }


        val tabStrip = binding!!.tabLayout.getChildAt(0) as ViewGroup
        for (i in 0 until tabStrip.childCount) {
            tabStrip.getChildAt(i)?.isEnabled = true
        }
    }

    /**
     * Drives the pager from tab taps and logs an analytics event built from the tab text, for
     * example "Ringtone" gives "hs_Ringtone_clicked", and a null text gives "hs_null_clicked".
     */
    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            tab?.let {
                binding!!.viewPager.setCurrentItem(it.position, true)
                updateTabStyle(it, true)
                logAnalyticsEvent("hs_${tab.text}_clicked")
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            // Styles the unselected tab only while attached; updateTabStyle checks the activity
            // again itself.
            if (activity != null) {
                updateTabStyle(tab, false)
            }
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {}
    }
    /**
     * Works only for tabs with a custom view containing R.id.layout, R.id.tabIcon and R.id.title;
     * any missing view is skipped through the safe calls. Both states clear the background tint.
     * Selected shows the icon with highlight text, and unselected hides the icon with black text.
     */
    private fun updateTabStyle(tab: TabLayout.Tab?, isSelected: Boolean) {
        val customView = tab?.customView
        val backgroundView = customView?.findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.layout)
        val iconView = customView?.findViewById<ImageView>(R.id.tabIcon)
        val textView = customView?.findViewById<TextView>(R.id.title)

        if (isSelected) {
            activity?.let {
                // **Selected State**
                backgroundView?.backgroundTintList = null
                iconView?.visibility = View.VISIBLE
                textView?.setTextColor(ContextCompat.getColor(it, R.color.hightlight))
            }
        } else {
            activity?.let {
                // **Unselected State**
                backgroundView?.backgroundTintList = null // Reset tint
                iconView?.makeGone()
                textView?.setTextColor(ContextCompat.getColor(it, R.color.black))
            }
        }
    }

    /**
     * Static references to the current view's fragment and tab layout; they are non-null only
     * between onViewCreated and onDestroyView of the instance that set them.
     */
    companion object {
        var tabLayout: TabLayout? = null
        var instance: FavoriteParentFragment? = null

    }
}
