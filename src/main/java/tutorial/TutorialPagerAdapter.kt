package tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.bumptech.glide.Glide
import com.galbenia.jazzworld.usecase.inapptutorial.InAppTutorialClickListener

/**
 * The in-app tutorial's pages: one page an image of the tutorial, the screen's click listener handed
 * to each page in its arguments.
 */
@Suppress("DEPRECATION")
class TutorialPagerAdapter(
    fragmentManager: FragmentManager,
    private val images: ArrayList<String>,
    private val clickListener: InAppTutorialClickListener
) : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = images.size

    override fun getItem(position: Int): Fragment = TutorialImageFragment.newInstance(images[position], clickListener)

    /** One tutorial page: its image. */
    class TutorialImageFragment : Fragment() {

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            val image = ImageView(inflater.context)
            image.scaleType = ImageView.ScaleType.FIT_CENTER
            image.contentDescription = arguments?.getString(KEY_IMAGE)
            Glide.with(this).load(arguments?.getString(KEY_IMAGE)).into(image)
            return image
        }

        companion object {
            private const val KEY_IMAGE = "tutorial_image"
            private const val KEY_LISTENER = "tutorial_click_listener"

            fun newInstance(image: String, clickListener: InAppTutorialClickListener): TutorialImageFragment {
                val fragment = TutorialImageFragment()
                fragment.arguments = Bundle().apply {
                    putString(KEY_IMAGE, image)
                    putParcelable(KEY_LISTENER, clickListener)
                }
                return fragment
            }
        }
    }
}
