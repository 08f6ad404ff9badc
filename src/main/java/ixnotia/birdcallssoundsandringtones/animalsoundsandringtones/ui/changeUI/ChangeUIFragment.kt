/*
 * Lets the user pick an app theme from a palette list and a swipeable pager of background
 * previews, keeping the two in step by index. onViewCreated builds the PaletteAdapter from
 * seventeen ClockListViewAdapter entries and the pager from seventeen drawables in the same order,
 * so one index names the same theme in both. Both start at PreferencesManager.getAppTheme().
 * Palette taps move the pager through onPaletteClick, and the page-change, title, close and back
 * callbacks each receive this fragment. Entering the screen also destroys any ad view held in
 * AdHolder.
 */
package ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.changeUI

import changeui.ChangeUiBackPressedCallback
import changeui.ClockListViewAdapter
import changeui.CloseClickListener
import changeui.PageTransformer
import changeui.PaletteAdapter
import changeui.ThemePageChangeCallback
import changeui.ThemeViewPagerAdapter
import changeui.TitleClickListener
import palette.MenuPaletteEntry
import app.prefs.PreferencesManager
import app.ui.binding.ViewPagerScreenBinding
import ads.AdHolder

import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.CompositePageTransformer

class ChangeUIFragment : Fragment(), PaletteAdapter.OnPaletteClickListener {
    private lateinit var binding: ViewPagerScreenBinding
    private lateinit var themeViewPagerAdapter: ThemeViewPagerAdapter
    private var savedIndex = 0
    lateinit var  paletteAdapter: PaletteAdapter
    private lateinit var preferencesValues: PreferencesManager
    private lateinit var backPressedCallback: ChangeUiBackPressedCallback


    override fun onCreateView(
        inflater: android.view.LayoutInflater,
        container: android.view.ViewGroup?,
        savedInstanceState: android.os.Bundle?,
    ): android.view.View {
        // The binding is kept in a field because onViewCreated and onPaletteClick reach views
        // through it, so it must be set before either runs.
        binding = ViewPagerScreenBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(
        view: android.view.View,
        savedInstanceState: android.os.Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // preferencesValues is assigned only when an activity is present, yet it is read
        // unconditionally below, so this relies on the fragment being attached here; otherwise the
        // lateinit read throws.
        activity?.let {
            preferencesValues = PreferencesManager(it)
        }

        // Entry order must match the drawable list below, because a palette index is passed
        // directly as a pager position. For example, index 13 is NEBULA here and
        // ic_background_nebula there.
        val itemsList = arrayListOf(
                ClockListViewAdapter(MenuPaletteEntry.DARK_SQUARE),
                ClockListViewAdapter(MenuPaletteEntry.LIGHT_SQUARE),
                ClockListViewAdapter(MenuPaletteEntry.BROWN_SQUARE),
                ClockListViewAdapter(MenuPaletteEntry.GREEN_SQUARE),
                ClockListViewAdapter(MenuPaletteEntry.FROZEN),
                ClockListViewAdapter(MenuPaletteEntry.GLASS),
                ClockListViewAdapter(MenuPaletteEntry.PURPLE),
                ClockListViewAdapter(MenuPaletteEntry.RED_YELLOW),
                ClockListViewAdapter(MenuPaletteEntry.LIGHT_BLUE),
                ClockListViewAdapter(MenuPaletteEntry.DARK_BLUE),
                ClockListViewAdapter(MenuPaletteEntry.ORANGE),
                ClockListViewAdapter(MenuPaletteEntry.PINK),
                ClockListViewAdapter(MenuPaletteEntry.NEW_YEAR),
                ClockListViewAdapter(MenuPaletteEntry.NEBULA),
                ClockListViewAdapter(MenuPaletteEntry.ZODIAC_DARK),
                ClockListViewAdapter(MenuPaletteEntry.ZODIAC_LIGHT),
                ClockListViewAdapter(MenuPaletteEntry.VALENTINE),
            )


        paletteAdapter = PaletteAdapter().apply {
            items = itemsList
        }
        binding.itemList.adapter = paletteAdapter
    // The saved theme index becomes the highlighted row; for example, a saved value of 4 marks
    // FROZEN. notifyItemChanged then redraws only that row.
    paletteAdapter.selectedIndex = preferencesValues.getAppTheme()
        paletteAdapter.notifyItemChanged(preferencesValues.getAppTheme())

        // Initialize the listener
        paletteAdapter.clickListener = this

        val images =
            listOf(
                R.drawable.ic_icon_dark_square,
                R.drawable.ic_background_light_square,
                R.drawable.ic_icon_brown_square,
                R.drawable.ic_background_green_square,
                R.drawable.ic_background_frozen,
                R.drawable.ic_background_glass,
                R.drawable.ic_background_purple,
                R.drawable.ic_background_red,
                R.drawable.ic_background_light_blue,
                R.drawable.ic_icon_dark_blue,
                R.drawable.ic_background_orange_square,
                R.drawable.ic_background_pink,
                R.drawable.ic_background_new_year,
                R.drawable.ic_background_nebula,
                R.drawable.ic_background_zodaic_dark,
                R.drawable.ic_background_zodaic_light,
                R.drawable.ic_background_valentine,
            )
        themeViewPagerAdapter = ThemeViewPagerAdapter(
            images = images,
        )

        // Turning clipping off and keeping three offscreen pages on each side lets neighbouring
        // previews stay laid out and be drawn beside the current page for the transformer to act
        // on.
        binding.pager.adapter = themeViewPagerAdapter
        binding.pager.clipToPadding = false
        binding.pager.clipToPadding = false
        binding.pager.clipChildren = false
        binding.pager.offscreenPageLimit = 3
        // A composite transformer is used, so further transformers can be added next to
        // PageTransformer without replacing it.
        val compositePageTransformerViewpage = CompositePageTransformer()
        compositePageTransformerViewpage.addTransformer(PageTransformer())
        binding.pager.setPageTransformer(compositePageTransformerViewpage)

        // The callback is registered before the jump to the saved theme below, so that a change of
        // page is reported to it.
        val pageChangeCallback = ThemePageChangeCallback(this)
        binding.pager.registerOnPageChangeCallback(pageChangeCallback)


        binding.titleText.setOnClickListener(TitleClickListener(this))
        binding.closeButton.setOnClickListener(CloseClickListener(this, 0))
        // With a single argument, setCurrentItem scrolls smoothly to the saved theme's page.
        binding.pager.setCurrentItem(preferencesValues.getAppTheme())
        // AdHolder is shared state: the view is destroyed and the reference and flag are both
        // reset, so later code that checks adLoaded does not reuse a destroyed view.
        if (AdHolder.adLoaded) {

            AdHolder.adView?.destroy()
            AdHolder.adView = null
            AdHolder.adLoaded = false
        }
        activity?.let {
            backPressedCallback = ChangeUiBackPressedCallback(this, it)
            // The callback's lifetime is tied to this screen's view, so it leaves with the screen.
            it.onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        }
    }

    /** A palette tap shows that background in the pager (whose callback then selects the entry). */
    override fun onPaletteClick(index: Int) {
        binding.pager.currentItem = index
    }

}
