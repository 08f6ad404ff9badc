/*
 * Shows languages with their flags in a RecyclerView, marks the one saved under appLanguage and
 * colors the part of each name that matches the current search. filterLanguages refills the shared
 * list and stores the query that onBindViewHolder later reads for highlighting, so the highlight
 * follows whichever query was set last. Taps on a row or on its check image go back to the
 * presenter through LanguageSelector, and the fast scroller asks onChange for each row's popup
 * letter.
 */
package app.language

import android.text.Spanned
import android.os.Handler
import android.os.Looper
import base.BaseFragment
import app.config.AppConfig
import language.LanguageItem
import app.prefs.PreferencesManager
import callbacks.LanguageSelector
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R
import app.ui.adlayout.setClickListener
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import android.graphics.Color
import android.text.Spannable
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.qtalk.recyclerviewfastscroller.RecyclerViewFastScroller
import java.util.Locale

class LanguageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>, RecyclerViewFastScroller.OnPopupTextUpdate {

    val languages: ArrayList<LanguageItem>
    val presenter: BaseFragment
    val preferences: PreferencesManager
    val selectedIndicator: ImageView
    var searchQuery: String

    constructor(
        owner: FragmentActivity,
        languageList: ArrayList<LanguageItem>,
        presenter: LanguageSelector,
        prefs: PreferencesManager,
        selectedIndicator: ImageView
    ) : super() {
        // The list is kept by reference, so filterLanguages clears and refills the caller's list
        // as well.
        this.languages = languageList
        this.searchQuery = ""
        // The presenter has to be both a LanguageSelector and a BaseFragment: this cast throws
        // otherwise, and the click handlers cast it back.
        this.presenter = presenter as BaseFragment
        this.preferences = prefs
        this.selectedIndicator = selectedIndicator
    }

    inner class LanguageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val container: ConstraintLayout
        val nameText: TextView
        val checkImage: ImageView
        val flagImage: ImageView

        init {
            val findViewById = view.findViewById<ImageView>(R.id.languageFlag)
            container = view.findViewById(R.id.imageView2)
            nameText = view.findViewById<TextView>(R.id.languageText)
            checkImage = view.findViewById<View>(R.id.languageCheck) as ImageView
            flagImage = findViewById
        }
    }


    override fun onChange(position: Int): CharSequence {
        // Takes the first character of the name for the scroller popup; an empty name would throw.
        return languages[position].name[0].toString()
    }

    override fun getItemCount(): Int {
        return languages.size
    }

    override fun getItemViewType(position: Int): Int {
        // Every position gets its own view type, so a holder is only recycled back into the same
        // position.
        return position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.item_language, parent, false)
        return LanguageViewHolder(inflate)
    }

        fun filterLanguages(text: String, searchedList: List<LanguageItem>) {
        var query: String = text
        val languages = this.languages
        languages.clear()
        // An empty query restores the full list from AppConfig.languages; any other query shows
        // searchedList as given.
        if (query == "") {
            languages.addAll(AppConfig.languages)
            query = ""
        } else {
            languages.addAll(searchedList)
        }
        this.searchQuery = query
        // RecyclerView throws if this runs during layout or scroll; the failure is logged and the
        // redraw posted to run afterwards.
        try {
            notifyDataSetChanged()
        } catch (e: Exception) {
            Log.i("Tlogs", ": " + e.message)
            Handler(Looper.getMainLooper()).post { notifyDataSetChanged() }
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as LanguageViewHolder
        val languages = this.languages
        val languageName = languages[position].name
        val text = holder.nameText
        text.text = languageName
        val flag = languages[position].flag
        holder.flagImage.setImageResource(flag)
        // While selectedIndicator is selected, every row is drawn unchecked with no background,
        // whatever language is saved.
        if (this.selectedIndicator.isSelected) {
            holder.checkImage.isSelected = false
            holder.container.setBackgroundResource(0)
            holder.checkImage.setImageResource(R.drawable.ic_round_uncheck_24)
        } else {
            // A row is checked only when its code equals the saved appLanguage preference.
            holder.checkImage.isSelected = languages[position].code == this.preferences.getString("appLanguage")
            if (holder.checkImage.isSelected) {
                holder.container.setBackgroundResource(R.drawable.option_ripple)
                holder.checkImage.setImageResource(R.drawable.ic_round_checked_24)
            } else {
                holder.container.setBackgroundResource(0)
                holder.checkImage.setImageResource(R.drawable.ic_round_uncheck_24)
            }
        }

        // The lambda captures position at bind time, and the row and its check image both report
        // the same code to the selector.
        holder.itemView.setClickListener(rateMills = 100) {
            val selector: LanguageSelector = this.presenter as LanguageSelector
            selector.onLanguageSelected(languages[position].code, holder.checkImage, holder.container)
        }

        holder.checkImage.setClickListener(rateMills = 100) {
            val selector: LanguageSelector = this.presenter as LanguageSelector
            selector.onLanguageSelected(languages[position].code, holder.checkImage, holder.container)
        }
        val locale = Locale.getDefault()
        val lowerName = languageName.lowercase(locale)
        // The name is lowercased with the default locale, but the query is compared as stored and
        // case-sensitively; an empty query matches at 0 and gives a zero-length span.
        val contains = lowerName.contains(this.searchQuery, false)
        if (contains) {
            // Highlight the part of the name that matches the search query
            val start = lowerName.indexOf(this.searchQuery)
            // For English and the query gl the lowercased name is english, so start is 2, end is 4
            // and the letters gl are colored.
            val end = this.searchQuery.length + start
            val newSpannable = Spannable.Factory.getInstance().newSpannable(text.text)
            newSpannable.setSpan(ForegroundColorSpan(Color.rgb(250, 189, 59)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            text.setText(newSpannable)
        }
    }
}
