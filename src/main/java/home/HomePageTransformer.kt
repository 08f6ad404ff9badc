package home

import android.view.View
import androidx.viewpager2.widget.ViewPager2

/** Page transformer of the home pager; pages keep their plain slide (no extra effect is known). */
class HomePageTransformer : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
    }
}
