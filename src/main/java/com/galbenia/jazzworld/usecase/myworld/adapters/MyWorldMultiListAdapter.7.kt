package com.galbenia.jazzworld.usecase.myworld.adapters

import android.app.Activity
import android.os.Handler
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.WidgetModel
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetadspace.AdSpaceModel
import com.galbenia.jazzworld.appmodels.myworld.response.WidgetMainResponseList
import com.galbenia.jazzworld.listeners.WidgetBannerClickListener
import com.galbenia.jazzworld.usecase.myworld.MyWorldNavigator
import com.galbenia.jazzworld.usecase.tictacgame.TodayGameRecyclerViewHolder
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import com.galbenia.jazzworld.widgets.JazzRegularTextView
import contract.AdClickCallback
import contract.CardClickListener
import contract.CarouselActionListener
import contract.WidgetListener

class MyWorldMultiListAdapter(
    private val activity: Activity,
    private var widgetList: List<WidgetMainResponseList>?,
    private val widgetListener: WidgetListener,
    private val navigator: MyWorldNavigator,
    private val widgetBannerClickListener: WidgetBannerClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), AdClickCallback, CarouselActionListener, CardClickListener {

    private val CAROUSEL_ID = "specific_widget_for_today_jokes"

    private var widgetModel: WidgetModel? = null
    private var todayGameViewHolder: TodayGameRecyclerViewHolder? = null
    private var runnableMap: HashMap<String, Runnable>? = null
    private var handler: Handler? = null
    private var adSpaceList: ArrayList<AdSpaceModel>? = null

    // Holder for the joke card: binds its data and handles the share and item clicks.
    inner class JokeViewHolder : RecyclerView.ViewHolder {
        private var mJokeComicModel: WidgetMainResponseList? = null

        constructor(itemView: View) : super(itemView) {
            val todayJokesShare = itemView.findViewById<ImageView>(R.id.iv_today_jokes_share)
            todayJokesShare?.setOnClickListener {
                // Resolved by adapterPosition at click time, so a click after the list changed
                // reads the row the holder now shows, not the one bound earlier.
                val isTodayJokes = widgetList?.get(adapterPosition)?.getWidgetTypeFormated().equals(CAROUSEL_ID,true)
                if (isTodayJokes) {
                    // Sharing needs shareable text and a first carousel item with a valid
                    // description; the !! on these lines assume widgetList and the row are
                    // non-null.
                    if (Tools.isValidValue(widgetList?.get(adapterPosition)?.getWidgetShareableText()) &&
                        widgetList?.get(adapterPosition)!!.getCarouselWidgetList() != null && widgetList?.get(adapterPosition)!!.getCarouselWidgetList()!!.size > 0
                        && Tools.isValidValue(widgetList?.get(adapterPosition)!!.getCarouselWidgetList()!![0].description)) {
                        // The shared text is the shareable text, a blank line, the first item's
                        // description, a blank line, then the download line.
                        forwardShareDailyQuote(
                            ((widgetList?.get(adapterPosition)!!.getWidgetShareableText()) + "\n\n") + widgetList?.get(adapterPosition)!!.getCarouselWidgetList()!![0].description + "\n\n" + itemView!!.context.getString(R.string.download_title_url)
                        )
                    }
                }
                // Fires on every share tap, even when the row is not the jokes carousel or nothing
                // was shared.
                forwardCarousalClicked(mJokeComicModel)
            }

            itemView.setOnClickListener{
                forwardCarousalClicked(mJokeComicModel)
            }
        }

        private fun bindContent(todayJokesModel: WidgetMainResponseList?) {

            if (Tools.isValidValue(todayJokesModel?.widgetHeading)) {
                (itemView.findViewById<JazzBoldTextView>(R.id.tv_today_jokes))?.setText(todayJokesModel?.widgetHeading)
            }


            // Description and image come from the first carousel item only; when the carousel list
            // is null or empty, those views keep what a previous row set.
            if (todayJokesModel?.carouselWidgetList != null && todayJokesModel?.carouselWidgetList!!.isNotEmpty()) {
                if (Tools.isValidValue(todayJokesModel?.carouselWidgetList!![0].description)) {
                    (itemView.findViewById<JazzRegularTextView>(R.id.tv_today_jokes_desc))?.setText(todayJokesModel?.carouselWidgetList!![0].description)
                }

                // The emoji is hidden rather than left showing a recycled image when the first
                // item has no valid image.
                if (Tools.isValidValue(todayJokesModel?.carouselWidgetList!![0].mainImage)) {
                    Tools.loadImageWithoutPlaceholder2(activity, todayJokesModel?.carouselWidgetList!![0].mainImage!!, itemView.findViewById<ImageView>(R.id.iv_today_jokes_emoji))
                    itemView.findViewById<ImageView>(R.id.iv_today_jokes_emoji).visibility = View.VISIBLE
                } else {
                    itemView.findViewById<ImageView>(R.id.iv_today_jokes_emoji).visibility = View.GONE
                }
            }

            // Read from widgetList by adapterPosition, not from the bound model; the flag matches
            // "1" ignoring case, and any other value, including null, hides the share icon.
            val widgetIsShareableStatus = widgetList?.get(adapterPosition)?.getWidgetIsShareable().equals("1", true)
            val widgetShareableText = itemView.findViewById<ImageView>(R.id.iv_today_jokes_share)
            widgetShareableText?.visibility = if (widgetIsShareableStatus) {
                View.VISIBLE
            } else {
                // INVISIBLE, not GONE, so the icon keeps its space in the layout.
                View.INVISIBLE
            }

            if (Tools.isValidValue(todayJokesModel?.widgetDescription)) {
                itemView.findViewById<JazzRegularTextView>(R.id.tv_jokes_powerby)?.visibility = View.VISIBLE
                (itemView.findViewById<JazzRegularTextView>(R.id.tv_jokes_powerby))?.setText(todayJokesModel?.widgetDescription)
            } else {
                itemView.findViewById<JazzRegularTextView>(R.id.tv_jokes_powerby)?.visibility = View.GONE
            }
        }

        /**
         * A null model binds nothing and reports no view, leaving the holder's views and stored
         * model as they were.
         */
        fun bind(todayJokesModel: WidgetMainResponseList?) {
            if (todayJokesModel != null) {
                // Stored before binding so the click listeners report the row currently shown.
                mJokeComicModel = todayJokesModel
                bindContent(todayJokesModel)
                forwardCarousalViewed(todayJokesModel)
            }
        }
    }
}
