package adspace

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetadspace.AdSpaceModel
import com.galbenia.jazzworld.listeners.WidgetAdClickListener

/**
 * Makes the page of one ad-space item of a widget: the ad's title; a tap on it is reported to the
 * click listener with the item's position.
 */
class AdSpaceItemAdapter(
    private val context: Context,
    private val imagePathList: ArrayList<AdSpaceModel>,
    private val adImageClickListener: WidgetAdClickListener,
    private val widgetId: String
) {
    /** The page for the ad at position, inflated into container (not attached). */
    fun createPage(container: ViewGroup, position: Int): View {
        val page = LayoutInflater.from(context).inflate(R.layout.item_ad_space_page, container, false)
        val ad = imagePathList[position]
        page.findViewById<TextView>(R.id.tv_ad_space_title)!!.text = ad.title
        page.contentDescription = "${widgetId}_$position"
        page.setOnClickListener { adImageClickListener.onAdClicked(position, ad) }
        return page
    }
}
