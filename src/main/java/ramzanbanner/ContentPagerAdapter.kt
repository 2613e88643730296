package ramzanbanner

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.bumptech.glide.Glide

/** The banner pages of a Ramadan update: one page a picture URL. */
class ContentPagerAdapter(fm: FragmentManager, private val urls: ArrayList<String>) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = urls.size

    override fun getItem(position: Int): Fragment = BannerPage().apply {
        arguments = Bundle().apply { putString("url", urls[position]) }
    }

    /** One banner picture. */
    class BannerPage : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            val image = ImageView(inflater.context)
            image.scaleType = ImageView.ScaleType.FIT_CENTER
            Glide.with(this).load(arguments?.getString("url")).into(image)
            return image
        }
    }
}
