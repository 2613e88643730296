package adapters

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.galbenia.jazzworld.usecase.login.welcome.tutorial.model.response.TutorialListItem

/** The welcome screen's tutorial pages: one page a tutorial item, with its title and description. */
@Suppress("DEPRECATION")
class TutorialPagerAdapter(fragmentManager: FragmentManager, private val items: ArrayList<TutorialListItem>) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Fragment =
        TutorialPageFragment.newInstance(items[position].title, items[position].description)

    /** One tutorial page. */
    class TutorialPageFragment : Fragment() {

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            val context = inflater.context
            val page = LinearLayout(context)
            page.orientation = LinearLayout.VERTICAL
            page.gravity = Gravity.CENTER
            val title = TextView(context)
            title.text = arguments?.getString(KEY_TITLE) ?: ""
            title.textSize = 20f
            title.gravity = Gravity.CENTER
            val description = TextView(context)
            description.text = arguments?.getString(KEY_DESCRIPTION) ?: ""
            description.gravity = Gravity.CENTER
            page.addView(title)
            page.addView(description)
            return page
        }

        companion object {
            private const val KEY_TITLE = "tutorial_title"
            private const val KEY_DESCRIPTION = "tutorial_description"

            fun newInstance(title: String?, description: String?): TutorialPageFragment {
                val fragment = TutorialPageFragment()
                fragment.arguments = Bundle().apply {
                    putString(KEY_TITLE, title)
                    putString(KEY_DESCRIPTION, description)
                }
                return fragment
            }
        }
    }
}
