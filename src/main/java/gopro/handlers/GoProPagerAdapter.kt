/*
 * Supplies two pager pages, each inflated from the tutorial layout with its own image. The
 * inflated root view is added to the container and also returned as the page key, which
 * isViewFromObject compares and destroyItem removes.
 */
package gopro.handlers

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R

class GoProPagerAdapter(
) : PagerAdapter() {

    /**
     * Must be assigned before the pager asks for its first page, or instantiateItem fails on an
     * uninitialized property.
     */
    lateinit var inflater: LayoutInflater

    override fun getCount(): Int = 2

    override fun isViewFromObject(view: View, item: Any): Boolean {
        // Both this cast and the one in destroyItem require the tutorial layout's root to be a
        // ConstraintLayout.
        return view == (item as ConstraintLayout)
    }

    @SuppressLint("MissingInflatedId")
    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        val view = inflater.inflate(R.layout.tutorial, container, false)
        val imageView = view.findViewById<ImageView>(R.id.imageView)

        if (position == 0) imageView.setImageResource(R.drawable.image_1)
        if (position == 1) imageView.setImageResource(R.drawable.image_2)

        container.addView(view)

        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as ConstraintLayout)
    }
}
