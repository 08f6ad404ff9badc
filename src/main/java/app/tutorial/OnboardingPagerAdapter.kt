/*
 * PagerAdapter for the two onboarding pages, both inflated from one layout and filled with a
 * page-specific image, title and description. inflater and context are lateinit and must be
 * assigned before the pager asks for its first item, or instantiateItem throws. Each page's root
 * view is added to the container on creation, removed on destroy, and serves as the page's key
 * object.
 */
package app.tutorial

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.PagerAdapter
import ixnotia.birdcallssoundsandringtones.animalsoundsandringtones.R

class OnboardingPagerAdapter : PagerAdapter() {
    lateinit var inflater: LayoutInflater
    lateinit var context: FragmentActivity
    override fun getCount(): Int {
        return 2
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // Keys are the root views returned by instantiateItem, so an equality check matches a page
        // to its view. The cast assumes the layout root is a ConstraintLayout.
        return view == `object` as ConstraintLayout
    }

    override fun instantiateItem(
        container: ViewGroup, position: Int
    ): Any {

        // attachToRoot is false because the view is added to the container explicitly below, as
        // PagerAdapter expects.
        val view: View = inflater.inflate(R.layout.intro_screen_two, container, false)

        val imageView: ImageView = view.findViewById(R.id.image)
        val textViewTitle: TextView = view.findViewById(R.id.textViewTitle)
        val textViewDescription: TextView = view.findViewById(R.id.textViewDescription)
        // A position other than 0 or 1 would keep the layout's default content, but getCount
        // limits the pager to these two.
        if (position == 0) {
            imageView.setImageResource(R.drawable.animal_img)
            textViewTitle.text = context.getString(R.string.discover_amazing_animal_sounds)
            textViewDescription.text =
                context.getString(R.string.explore_diverse_world_of_animal_sounds_and_ringtones)
        }
        if (position == 1) {
            imageView.setImageResource(R.drawable.animal_sound)
            textViewTitle.text = context.getString(R.string.animal_sounds)
            textViewDescription.text =
                context.getString(R.string.set_personalized_ringtones_with_animal_sounds)
        }

        container.addView(view)

        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as ConstraintLayout)
    }


}
