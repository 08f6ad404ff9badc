/*
 * RecyclerView adapter that shows a list of SoundsModel entries. onCreateViewHolder inflates a
 * layout and checks each required child view in turn to build a binding. onBindViewHolder fills a
 * sound row with a title whose direction follows the saved language and a name tidied from the
 * file name. It also hands further binding to bindImageCoroutine on an IO coroutine and attaches
 * click actions that get the holder and this adapter. Because getItemViewType returns 1, sound
 * rows are what get built. The type-2 branch builds an ad card and requests a native ad into it.
 */
package veltetec

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import androidx.recyclerview.widget.RecyclerView
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.activities.MainActivity
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ads.native_ad.NativeAdView
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalModel.SoundsModel
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.animal_category.VelteTecFragment
import com.airbnb.lottie.LottieAnimationView
import java.util.Locale
import app.ui.binding.MediaControlsBinding
import app.ui.binding.NativeAdCardBinding
import ads.nativead.AdLayoutId
import ads.nativead.NativeAdConfig
import ads.nativead.NativeAdLoader
import app.ui.adlayout.makeGone
import app.ui.adlayout.makeInvisible
import app.ui.adlayout.setClickListener
import app.billing2.PurchaseManager
import app.config.AppConfig
import app.prefs.PreferencesManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AnimalSoundsAdapter(
    val animals: List<SoundsModel>,
    val context: Context,
    val fragment: VelteTecFragment
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds the binding of the ad row bound last. It is assigned in the type-2 branch before it is
     * read, so reading it before any ad row is bound would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var nativeBinding: NativeAdCardBinding
    /**
     * Read on every bind to get the currentLanguage setting that decides the title's text
     * direction.
     */
    private val preferences = PreferencesManager(context)


    /**
     * The row count follows animals directly, so a change to that list must be reported to the
     * adapter before RecyclerView sees it.
     */
    override fun getItemCount(): Int {
        return animals.size
    }

    /**
     * Because 1 comes back for every position, onCreateViewHolder only reaches its type-2 branch
     * and AdViewHolder if this method changes.
     */
    override fun getItemViewType(position: Int): Int {
        // Every item uses the sound layout
        return 1
    }

    /**
     * Dispatches on the holder's view type. Type 1 fills a sound row and type 2 fills an ad card.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            1 -> {
                // The cast throws ClassCastException if a holder of another class arrives with
                // type 1.
                val viewHolder = holder as SoundViewHolder
                with(viewHolder.binding) {
                    // Hide the divider and the progress bar
                    divider.makeGone()
                    progressBar.makeInvisible()


                    // Update text
                    if (viewHolder.position in 0 until animals.size) {
                        // Example for the title below: "BLUE jay.mp3" loses its last dot suffix to
                        // give "BLUE jay", which is shown as "Blue Jay". A name without a dot
                        // keeps its full text.
                        val currentSound = animals[viewHolder.position]

                        val currentLang = preferences.getLocalizedString("currentLanguage")
                        val locale = Locale(currentLang)
                        val direction = TextUtils.getLayoutDirectionFromLocale(locale)

                        // Example: a saved language such as "ar" gives RTL text direction for the
                        // title, and "en" gives LTR.
                        if (direction == View.LAYOUT_DIRECTION_LTR) {
                            titleText.textDirection = View.TEXT_DIRECTION_LTR
                        } else {
                            titleText.textDirection = View.TEXT_DIRECTION_RTL
                        }

                        // Each space-separated word is lowercased with the device locale and
                        // capitalised (replaceFirstChar), then the words are rejoined with single spaces.
                        // Repeated spaces give empty words that stay as extra spaces.
                        titleText.text = currentSound.name.substringBeforeLast(".").split(" ")
                            .joinToString(" ") { it.lowercase(Locale.getDefault()).replaceFirstChar { c -> c.uppercase() } }
                    }

                    // Bind the rest of the item on a coroutine
                    CoroutineScope(Dispatchers.IO).launch { bindImageCoroutine(viewHolder, this@AnimalSoundsAdapter, this@with) }

                    // Setup click listeners
                    val increase = nextButton
                    // The four listeners are set again on every bind, so a recycled row acts on
                    // its current holder. PlaySoundAction also receives the binding itself.
                    durationText.setClickListener(action = WallpaperClickAction(viewHolder, this@AnimalSoundsAdapter))
                    increase.setClickListener(action = PlaySoundAction(viewHolder, this@AnimalSoundsAdapter, this))
                    previousButton.setClickListener(action = InfoClickAction(viewHolder, this@AnimalSoundsAdapter))
                    elapsedText.setClickListener(action = MoreClickAction(this@AnimalSoundsAdapter, viewHolder))
                }

            }

            // Ad card: it stores the binding and sets the label. A native ad is requested only
            // when the ad frame has no children, so a recycled card that already holds an ad keeps
            // it.
            2 -> {
                val viewHolder = holder as AdViewHolder
                val binding = viewHolder.binding
                nativeBinding = binding


                nativeBinding.textView.text = "Advertisement"

                if (binding.nativeAdView.adFrame.childCount == 0) {
                    // The request runs only for users without purchases and when analyticsEnabled
                    // is true.
                    if (!PurchaseManager.hasPurchases && AppConfig.analyticsEnabled) {
                        // This config goes to a NativeAdLoader built from
                        // MainActivity.getInstance(), whose callback ignores both of its results.
                        // Colours are resolved against the adapter's context.
                        val adConfig = NativeAdConfig(
                            nativeAdContainer = nativeBinding.nativeAdView,
                            adFrame = nativeBinding.nativeAdView.adFrame,
                            loadingAdFrame = nativeBinding.nativeAdView.loadingAdFrame,
                            layoutId = AdLayoutId.VIEWPAGER,
                            adUnitId = context.getString(R.string.native_ad),
                            adFrameBackground = ContextCompat.getColor(context, R.color.white_gray),
                            adFrameStroke = ContextCompat.getColor(context, 2131099676),
                            headlineColor = ContextCompat.getColor(context, R.color.black_white),
                            bodyColor = ContextCompat.getColor(context, R.color.black_white),
                            adFrameCorner = 5,
                            ratingBackground = when (AppConfig.themeMode) {
                                // Day mode and any unlisted theme mode share one rating
                                // background, and only MODE_NIGHT_YES picks the other.
                                AppCompatDelegate.MODE_NIGHT_NO -> 2131231002
                                AppCompatDelegate.MODE_NIGHT_YES -> 2131230859
                                else -> 2131231002
                            },
                            ctaTextColor = when (AppConfig.themeMode) {
                                // A CTA text colour is passed only in night mode; otherwise null
                                // is given.
                                AppCompatDelegate.MODE_NIGHT_YES -> AppConfig.loadingTextColorDark
                                else -> null
                            }
                        )

                        // Load the native ad
                        NativeAdLoader(MainActivity.getInstance()).requestNativeAd(adConfig) { _, _ -> }
                    }
                     else {
                    // Reached when the frame is empty but the purchase or analytics check fails. A
                    // frame that already has children is left untouched.
                    nativeBinding.nativeAdView.makeGone()
                }
                }



            }
        }
    }

    /**
     * Builds bindings by hand. Each required child is looked up in a fixed order, and missingId is
     * set just before each lookup. When a lookup fails, the code falls through to the throw, which
     * names the first view that is missing. Example: if next_button is absent, the error names
     * R.id.next_button.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Id of the child view looked up last, named in the error when it is missing
        var missingId = 2131362015

        // Any view type other than 1 or 2 throws IllegalArgumentException.
        return when (viewType) {
            1 -> {
                val view = inflater.inflate(2131558583, parent, false)
                val titleText = ViewBindings.findChildViewById<View>(view, 2131362015) as TextView?
                if (titleText != null) {
                    missingId = 2131362122
                    val previousButton = ViewBindings.findChildViewById<View>(view, 2131362122) as ImageButton?
                    if (previousButton != null) {
                        missingId = R.id.next_button
                        val nextButton = ViewBindings.findChildViewById<View>(view, R.id.next_button) as ImageButton?
                        if (nextButton != null) {
                            missingId = 2131362140
                            val elapsedText = ViewBindings.findChildViewById<View>(view, 2131362140) as TextView?
                            if (elapsedText != null) {
                                missingId = 2131362151
                                val durationText = ViewBindings.findChildViewById<View>(view, 2131362151) as TextView?
                                if (durationText != null) {
                                    missingId = 2131362434
                                    // The Group is only checked for presence and is not stored in
                                    // the binding.
                                    if (ViewBindings.findChildViewById<View>(view, 2131362434) as Group? != null) {
                                        missingId = 2131362487
                                        val image = ViewBindings.findChildViewById<View>(view, 2131362487) as ImageFilterView?
                                        if (image != null) {
                                            missingId = R.id.progress_bar
                                            val progressBar = ViewBindings.findChildViewById<View>(view, R.id.progress_bar) as ProgressBar?
                                            if (progressBar != null) {
                                                missingId = 2131362920
                                                // This ImageView is likewise only checked for
                                                // presence.
                                                if (ViewBindings.findChildViewById<View>(view, 2131362920) as ImageView? != null) {
                                                    missingId = R.id.wave_animation
                                                    val waveAnimation = ViewBindings.findChildViewById<View>(view, R.id.wave_animation) as LottieAnimationView?
                                                    if (waveAnimation != null) {
                                                        // The cast throws ClassCastException if the layout
                                                        // root is not a ConstraintLayout.
                                                        val root = view as ConstraintLayout
                                                        missingId = 2131363177
                                                        val divider = ViewBindings.findChildViewById<View>(view, 2131363177)
                                                        if (divider != null) {
                                                            val binding = MediaControlsBinding(
                                                                root, titleText, previousButton, nextButton, elapsedText,
                                                                durationText, image, progressBar, waveAnimation, divider
                                                            )
                                                            return SoundViewHolder(binding)
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // getResourceName throws if missingId does not resolve to a resource.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            2 -> {
                val view = inflater.inflate(2131558597, parent, false)
                // Uses the same id as the title lookup, so the initial missingId already names it
                // if it is missing.
                val textView = ViewBindings.findChildViewById<View>(view, 2131362015) as TextView?
                if (textView != null) {
                    missingId = 2131362848
                    val nativeAdView = ViewBindings.findChildViewById<View>(view, 2131362848) as NativeAdView?
                    if (nativeAdView != null) {
                        val binding = NativeAdCardBinding(view as ConstraintLayout, textView, nativeAdView)
                        return AdViewHolder(binding)
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            else -> throw IllegalArgumentException("Invalid view type")
        }
    }


    /**
     * As inner classes, both holders keep a reference to their adapter instance.
     */
    inner class SoundViewHolder(val binding: MediaControlsBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class AdViewHolder(val binding: NativeAdCardBinding) :
        RecyclerView.ViewHolder(binding.root)
}
