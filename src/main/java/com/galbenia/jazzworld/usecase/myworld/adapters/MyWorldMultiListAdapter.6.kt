package com.galbenia.jazzworld.usecase.myworld.adapters

import android.app.Activity
import android.os.Handler
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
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
import contract.WidgetActionListener
import java.util.ArrayList
import java.util.HashMap

class MyWorldMultiListAdapter(
    private val activity: Activity,
    private var widgetList: List<WidgetMainResponseList>?,
    /**
     * Widget action listener.
     */
    val listener: WidgetActionListener,
    val navigator: MyWorldNavigator?,
    private val bannerClickListener: WidgetBannerClickListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), AdClickCallback, CarouselActionListener,
    CardClickListener {


    private var pendingRunnables: HashMap<String, Runnable>? = null
    private var handler: Handler? = null


    override fun onCardButtonClicked(listDate: Any?, pos: Int) {
    }

    override fun onCardNonButtonClicked(listDate: Any?) {
    }


    private lateinit var widgetModel: WidgetModel

    private lateinit var adModel: WidgetModel

    private lateinit var carouselWidget: WidgetModel

    private var todayGameViewHolder: TodayGameRecyclerViewHolder? = null

    private var adSpaces: ArrayList<AdSpaceModel>? = null


    inner class WeatherViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private var weatherModel: WidgetMainResponseList? = null


        fun bindWeather(weatherModel: WidgetMainResponseList?) {
            weatherModel?.let {

                this.weatherModel = weatherModel
                // convertMillitoDate runs before the view is reported, and only for a non-null
                // model.
                convertMillitoDate(weatherModel)
                forwardCarousalViewed(weatherModel)
            }
        }
    }

    /**
     * ViewHolder for daily quotes widget.
     * */

    inner class DailyQuoteViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private var dailyQuoteModel: WidgetMainResponseList? = null

        init {
            val shareCard = itemView.findViewById<ImageView>(R.id.iv_daily_quotes_share)
            shareCard?.setOnClickListener{
                // adapterPosition is read when the click fires, not when the row was bound, so the
                // share text comes from whatever item now sits at this row. A click while the row
                // is being removed can give NO_POSITION (-1), which makes get() throw.
                val isDailyQuote = widgetList?.get(adapterPosition)?.widgetTypeFormated
                    ?.equals(
                        "specific_widget_for_daily_quotes",
                        ignoreCase = true
                    ) == true
                if (isDailyQuote) {
                    // Sharing needs at least one carousel entry, and the first entry must have
                    // both a description and a subDescription. If either is missing, nothing is
                    // shared, but the click is still forwarded below.
                    if (widgetList?.get(adapterPosition)?.carouselWidgetList != null && widgetList?.get(adapterPosition)?.carouselWidgetList?.size!! > 0) {
                        if (Tools
                                .isValidValue(widgetList?.get(adapterPosition)?.carouselWidgetList?.get(0)?.description) &&
                            Tools
                                .isValidValue(widgetList?.get(adapterPosition)?.carouselWidgetList?.get(0)?.subDescription)
                        ) {
                            // The shared text is the shareable text, a blank line, the quote, a
                            // new line, the writer, a blank line, then the download string. A null
                            // widgetShareableText is written out as the text "null".
                            forwardShareDailyQuote(
                                widgetList?.get(adapterPosition)?.widgetShareableText + " \n\n" + widgetList?.get(adapterPosition)?.carouselWidgetList?.get(0)?.description + " \n" + widgetList?.get(adapterPosition)?.carouselWidgetList?.get(0)?.subDescription + "\n\n" + itemView.context.getString(
                                    R.string.download_title_url
                                )
                            )
                        }
                    }
                }

                // The click is forwarded for every share tap, whether or not the row is a daily
                // quote and whether or not a share went out.
                forwardCarousalClicked(this.dailyQuoteModel)
            }
            itemView.setOnClickListener {
                // Uses the model stored by the last bind, so a tap before any non-null bind
                // forwards null.
                forwardCarousalClicked(this.dailyQuoteModel)
            }
        }


        /**
         * Views are only written when their value is valid, so a row reused from another quote
         * keeps the old heading, text, writer or image wherever the new value is invalid.
         */
        private fun renderDailyQuote(dailyQuoteModel: WidgetMainResponseList?) {
            /*
             * Rendering daily quote view.
             */
            val tools = Tools
            if (tools.isValidValue(dailyQuoteModel?.widgetHeading)) {
                val dailyQuoteHeading: JazzBoldTextView? = itemView.findViewById(R.id.tv_dailyQuote)
                dailyQuoteHeading?.text = dailyQuoteModel?.widgetHeading
            }

            if (dailyQuoteModel?.carouselWidgetList?.isNotEmpty() == true) {
                if (tools.isValidValue(dailyQuoteModel?.carouselWidgetList?.get(0)?.description)) {
                    val dailyQuoteHeadingText: JazzRegularTextView? =
                        itemView.findViewById(R.id.tv_dailyQuote_text)
                    dailyQuoteHeadingText?.text =
                        dailyQuoteModel?.carouselWidgetList?.get(0)?.description
                }

                if (tools.isValidValue(dailyQuoteModel?.carouselWidgetList?.get(0)?.subDescription)) {
                    val dailyQuoteHeadingWriter: JazzBoldTextView? =
                        itemView.findViewById(R.id.tv_dailyQuote_writer)
                    dailyQuoteHeadingWriter?.text =
                        dailyQuoteModel?.carouselWidgetList?.get(0)?.subDescription
                }
                if (tools.isValidValue(dailyQuoteModel?.carouselWidgetList?.get(0)?.mainImage)) {
                    val dailyQuoteImage: AppCompatImageView =
                        itemView.findViewById(R.id.iv_daily_quotes)
                    // The !! cannot fail here because isValidValue was just checked on the same
                    // mainImage.
                    tools.loadImageWithoutPlaceholder2(
                        activity, dailyQuoteModel?.carouselWidgetList?.get(0)?.mainImage!!,
                        dailyQuoteImage
                    )
                }
            }

            // Reads the shareable flag from widgetList at adapterPosition instead of from
            // dailyQuoteModel. Only "1", in any case, shows the share icon.
            if (widgetList?.get(adapterPosition)?.widgetIsShareable?.equals("1", ignoreCase = true) == true) {
                val dailyQuoteShareImage: ImageView? =
                    itemView.findViewById(R.id.iv_daily_quotes_share)
                dailyQuoteShareImage?.visibility = View.VISIBLE
            } else {
                val dailyQuoteShareImage: ImageView? =
                    itemView.findViewById(R.id.iv_daily_quotes_share)
                // INVISIBLE, not GONE, keeps the icon's space so the layout does not shift between
                // shareable and non-shareable quotes.
                dailyQuoteShareImage?.visibility = View.INVISIBLE
            }
            if (tools.isValidValue(dailyQuoteModel?.widgetDescription)) {
                val powerByText: JazzRegularTextView? =
                    itemView.findViewById(R.id.tv_powerby_daily_quotes)
                powerByText?.visibility = View.VISIBLE
                val dailyQuotePoweredByText: JazzRegularTextView? =
                    itemView.findViewById(R.id.tv_powerby_daily_quotes)
                dailyQuotePoweredByText?.text = dailyQuoteModel?.widgetDescription
            } else {
                val powerByText: JazzRegularTextView? =
                    itemView.findViewById(R.id.tv_powerby_daily_quotes)
                // GONE removes the powered-by line entirely when there is no description.
                powerByText?.visibility = View.GONE
            }
        }

        fun bindDailyQuote(dailyQuoteModel: WidgetMainResponseList?) {
            // A null model leaves the row exactly as its previous bind left it, and nothing is
            // reported as viewed.
            dailyQuoteModel?.let {
                this.dailyQuoteModel = dailyQuoteModel
                renderDailyQuote(dailyQuoteModel)
                // The view is reported after rendering, on every bind, so scrolling a row back
                // into view reports it again.
                forwardCarousalViewed(dailyQuoteModel)
            }
        }


    }

}
