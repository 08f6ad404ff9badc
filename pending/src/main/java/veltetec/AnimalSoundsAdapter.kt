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
import androidx.recyclerview.widget.RecyclerView
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.activities.MainActivity
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ads.native_ad.NativeAdView
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.model.animalModel.SoundsModel
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.ui.animal_category.VelteTecFragment
import com.airbnb.lottie.LottieAnimationView
import java.util.Locale
import app.ui.binding.ListScreenBinding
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

/**
 * Adapter over a fixed list of sounds. The context supplies preferences, ad resources and colours.
 * The fragment is kept for the click and bind actions.
 */
class AnimalSoundsAdapter(
    private val animals: List<SoundsModel>,
    private val context: Context,
    val fragment: VelteTecFragment
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private lateinit var nativeBinding: NativeAdCardBinding
    private val preferences = PreferencesManager(context)


    override fun getItemCount(): Int {
        return animals.size
    }

    /**
     * The returned type must match a branch in onCreateViewHolder, or creation throws
     * IllegalArgumentException.
     */
    override fun getItemViewType(position: Int): Int {
        // Every item uses the sound layout
        return 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            1 -> {
                val viewHolder = holder as SoundViewHolder
                with(viewHolder.binding) {
                    // Hide the divider and the progress bar
                    divider.makeGone()
                    progressBar.makeInvisible()


                    // Update text
                    if (viewHolder.position in 0 until animals.size) {
                        // The range check above skips text binding when the holder has no valid
                        // position, such as -1, or one past the list end. Without it, indexing
                        // would throw IndexOutOfBoundsException.
                        val currentSound = animals[viewHolder.position]

                        // Direction follows the saved app language, not the device locale. For
                        // example, a saved "ar" yields RTL even on an English device.
                        val currentLang = preferences.getLocalizedString("currentLanguage")
                        val locale = Locale(currentLang)
                        val direction = TextUtils.getLayoutDirectionFromLocale(locale)

                        // Any direction other than LTR is treated as RTL.
                        if (direction == View.LAYOUT_DIRECTION_LTR) {
                            titleText.textDirection = View.TEXT_DIRECTION_LTR
                        } else {
                            titleText.textDirection = View.TEXT_DIRECTION_RTL
                        }

                        // Each space-separated word is lowercased with the device locale and
                        // passed to ca.k_2.n, then the words are rejoined with single spaces.
                        // Repeated spaces give empty words that stay as extra spaces.
                        titleText.text = ca.o_2.b0(currentSound.name, ".").split(" ")
                            .joinToString(" ") { ca.k_2.n(it.lowercase(Locale.getDefault())) }
                    }

                    // Bind the rest of the item on a coroutine
                    ea.f_2.b(ea.G_2.a(ea.V_2.b), null, null, BindImageCoroutine(viewHolder, this@AnimalSoundsAdapter, this), 3)

                    // Setup click listeners
                    val increase = nextButton
                    // Listeners are replaced on every bind, so a recycled row drops the actions
                    // captured for its earlier holder.
                    durationText.setClickListener { WallpaperClickAction(viewHolder, this@AnimalSoundsAdapter).invoke(it) }
                    // nextButton starts playback. The auto play code finds this same view by
                    // R.id.next_button and uses it as the fragment's playButton.
                    increase.setClickListener { PlaySoundAction(viewHolder, this@AnimalSoundsAdapter, this).invoke(it) }
                    previousButton.setClickListener { InfoClickAction(viewHolder, this@AnimalSoundsAdapter).invoke(it) }
                    elapsedText.setClickListener { MoreClickAction(viewHolder, this@AnimalSoundsAdapter).invoke(it) }
                }

            }

            2 -> {
                val viewHolder = holder as AdViewHolder
                val binding = viewHolder.binding
                // Only the most recently bound ad row is kept. Reading nativeBinding before any ad
                // row binds throws UninitializedPropertyAccessException.
                nativeBinding = binding


                nativeBinding.textView.text = "Advertisement"

                // A recycled ad row that already holds an ad keeps it instead of requesting
                // another.
                if (binding.nativeAdView.adFrame.childCount == 0) {
                    // With purchases or analytics disabled, no request is made and the ad view is
                    // hidden below.
                    if (!PurchaseManager.hasPurchases && AppConfig.analyticsEnabled) {
                        val adConfig = NativeAdConfig(
                            adView = nativeBinding.nativeAdView,
                            adFrame = nativeBinding.nativeAdView.adFrame,
                            loadingAdFrame = nativeBinding.nativeAdView.loadingAdFrame,
                            adLayout = AdLayoutId.VIEWPAGER,
                            adId = context.getString(R.string.native_ad),
                            adLoaderColor = J.b_2.getColor(context, R.color.white_gray),
                            adLoaderColor2 = J.b_2.getColor(context, 2131099676),
                            adLabelColor = J.b_2.getColor(context, R.color.black_white),
                            closeButtonColor = J.b_2.getColor(context, R.color.black_white),
                            animation = 5,
                            loadingBackground = when (AppConfig.themeMode) {
                                // Light mode and any unmatched mode share one loading background;
                                // only night mode differs.
                                AppCompatDelegate.MODE_NIGHT_NO -> 2131231002
                                AppCompatDelegate.MODE_NIGHT_YES -> 2131230859
                                else -> 2131231002
                            },
                            loadingTextColor = when (AppConfig.themeMode) {
                                // Outside night mode no loading text colour is passed.
                                AppCompatDelegate.MODE_NIGHT_YES -> AppConfig.loadingTextColorDark
                                else -> null
                            }
                        )

                        // Load the native ad
                        NativeAdLoader(MainActivity.instance).requestNativeAd(adConfig) { _, _ -> }
                    }
                     else {
                    nativeBinding.nativeAdView.makeGone()
                }
                }



            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Id of the child view looked up last, named in the error when it is missing
        var missingId = 2131362015

        return when (viewType) {
            1 -> {
                // Each required child is looked up in order. missingId is set just before each
                // lookup, so the error names the first child that is absent.
                val view = inflater.inflate(2131558583, parent, false)
                val titleText = Q0.a_2.a(2131362015, view) as TextView?
                if (titleText != null) {
                    missingId = 2131362122
                    val previousButton = Q0.a_2.a(2131362122, view) as ImageButton?
                    if (previousButton != null) {
                        missingId = R.id.next_button
                        val nextButton = Q0.a_2.a(R.id.next_button, view) as ImageButton?
                        if (nextButton != null) {
                            missingId = 2131362140
                            val elapsedText = Q0.a_2.a(2131362140, view) as TextView?
                            if (elapsedText != null) {
                                missingId = 2131362151
                                val durationText = Q0.a_2.a(2131362151, view) as TextView?
                                if (durationText != null) {
                                    missingId = 2131362434
                                    // This Group must exist but is not kept in the binding.
                                    if (Q0.a_2.a(2131362434, view) as Group? != null) {
                                        missingId = 2131362487
                                        val image = Q0.a_2.a(2131362487, view) as ImageFilterView?
                                        if (image != null) {
                                            missingId = R.id.progress_bar
                                            val progressBar = Q0.a_2.a(R.id.progress_bar, view) as ProgressBar?
                                            if (progressBar != null) {
                                                missingId = 2131362920
                                                // This ImageView must exist but is not kept in the
                                                // binding.
                                                if (Q0.a_2.a(2131362920, view) as ImageView? != null) {
                                                    missingId = R.id.wave_animation
                                                    val waveAnimation = Q0.a_2.a(R.id.wave_animation, view) as LottieAnimationView?
                                                    if (waveAnimation != null) {
                                                        // The inflated root must be a ConstraintLayout, or
                                                        // this cast throws ClassCastException.
                                                        val root = view as ConstraintLayout
                                                        missingId = 2131363177
                                                        // The divider is only checked for presence; any view
                                                        // type is accepted.
                                                        val divider = Q0.a_2.a(2131363177, view)
                                                        if (divider != null) {
                                                            val binding = ListScreenBinding(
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
                // Reached only when some lookup above returned null.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
            }

            2 -> {
                val view = inflater.inflate(2131558597, parent, false)
                // The first lookup reuses the initial missingId, so a missing first child is still
                // reported by name.
                val textView = Q0.a_2.a(2131362015, view) as TextView?
                if (textView != null) {
                    missingId = 2131362848
                    val nativeAdView = Q0.a_2.a(2131362848, view) as NativeAdView?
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
     * Inner class, so each holder keeps a reference to its adapter.
     */
    inner class SoundViewHolder(val binding: ListScreenBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class AdViewHolder(val binding: NativeAdCardBinding) :
        RecyclerView.ViewHolder(binding.root)
}
