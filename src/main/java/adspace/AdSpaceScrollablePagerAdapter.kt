package adspace

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetadspace.AdSpaceModel

/** The pager of an ad-space widget: one page per ad, each made by the item adapter. */
class AdSpaceScrollablePagerAdapter(
    private val itemAdapter: AdSpaceItemAdapter,
    private val ads: ArrayList<AdSpaceModel>?
) : PagerAdapter() {

    override fun getCount(): Int = ads?.size ?: 0

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = itemAdapter.createPage(container, position)
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
