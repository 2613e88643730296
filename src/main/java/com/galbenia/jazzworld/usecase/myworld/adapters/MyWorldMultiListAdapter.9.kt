package com.galbenia.jazzworld.usecase.myworld.adapters

import android.app.Activity
import android.os.Handler
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import callbacks.AdClickCallback
import callbacks.CardClickListener
import callbacks.CarouselActionListener
import callbacks.WidgetActionListener
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetadspace.AdSpaceModel
import com.galbenia.jazzworld.appmodels.myworld.response.WidgetMainResponseList
import com.galbenia.jazzworld.appmodels.myworld.response.forex.ForexItem
import com.galbenia.jazzworld.listeners.WidgetBannerClickListener
import com.galbenia.jazzworld.usecase.myworld.MyWorldNavigator
import com.galbenia.jazzworld.usecase.tictacgame.TodayGameRecyclerViewHolder
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import com.galbenia.jazzworld.widgets.JazzRegularTextView

/**
 * This adapter serves the My World list and forwards card, carousel and ad callbacks to the given
 * listeners.
 */
class MyWorldMultiListAdapter(
    private val activity: Activity,
    private val fragment: Fragment,
    private val listener: WidgetActionListener,
    private val navigator: MyWorldNavigator,
    private val bannerClickListener: WidgetBannerClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), AdClickCallback, CarouselActionListener,
    CardClickListener {

    private var todayGameViewHolder: TodayGameRecyclerViewHolder? = null
    private var widgetList: MutableList<WidgetMainResponseList>? = null
    private var runnableMap: HashMap<String, Runnable>? = null
    private var handler: Handler? = null
    private var adSpaceList: ArrayList<AdSpaceModel>? = null

    /**
     * Following codeS are related to market widget
     */
    inner class MarketViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Set in bind and read by both click handlers, so clicks report the model last bound to
         * this holder.
         */
        private var currentItem: WidgetMainResponseList? = null
        private var currencyAdapter: CurrencyAdapter? = null

        /**
         * Listeners are attached once per holder, not per bind. They read currentItem at click
         * time.
         */
        init {
            itemView.findViewById<ImageView>(R.id.iv_market_share).setOnClickListener {
                onShareClick(itemView, it)
            }
            itemView.setOnClickListener { onItemClick(it) }
        }

        private fun onShareClick(itemView: View, view: View?) {
            // Sharing happens only for the market widget type, matched case-insensitively. The
            // carousel click below is forwarded whether or not a share happened.
            if (widgetList?.get(adapterPosition)?.widgetTypeFormated?.equals(
                    "specific_widget_for_market",
                    true
                ) == true
            ) {
                // The shared text is the widget text, a blank line, then the download string.
                // Nothing is shared when the widget text is not valid.
                if (Tools.isValidValue(widgetList?.get(adapterPosition)?.widgetShareableText)) {
                    forwardShareDailyQuote(
                        "${widgetList?.get(adapterPosition)?.widgetShareableText}\n\n${
                            itemView.context.getString(
                                R.string.download_title_url
                            )
                        }"
                    )
                }
            }
            forwardCarousalClicked(currentItem)
            return
        }

        private fun onItemClick(view: View?) {
            forwardCarousalClicked(currentItem)
            return
        }

        fun bind(todayMarketeModel: WidgetMainResponseList?) {
            currentItem = todayMarketeModel

            // When a value is not valid, its label is left untouched. A recycled holder then keeps
            // the text from its previous bind.
            if (Tools.isValidValue(todayMarketeModel?.widgetHeading)) {
                itemView.findViewById<JazzBoldTextView>(R.id.tv_market_title).text =
                    todayMarketeModel?.widgetHeading
            }

            // The text is built as the petrol title, then the price, then the litre suffix.
            if (Tools.isValidValue(todayMarketeModel?.petrolPrice)) {
                itemView.findViewById<JazzRegularTextView>(R.id.petrolValue).text =
                    itemView?.context?.getString(R.string.petrol_title) + todayMarketeModel?.petrolPrice + itemView.context.getString(
                        R.string.liter_title
                    )
            }

            // The text is built as the diesel title, then the price, then the litre suffix.
            if (Tools.isValidValue(todayMarketeModel?.dieselPrice)) {
                itemView.findViewById<JazzRegularTextView>(R.id.diselValue).text =
                    itemView?.context?.getString(R.string.disel_title) + todayMarketeModel?.dieselPrice + itemView.context.getString(
                        R.string.liter_title
                    )
            }

            // The description label is hidden when there is no valid description, so an older
            // description is not left showing.
            if (Tools.isValidValue(todayMarketeModel?.widgetDescription)) {
                itemView.findViewById<JazzRegularTextView>(R.id.tv_market_powerdby).visibility =
                    View.VISIBLE
                itemView.findViewById<JazzRegularTextView>(R.id.tv_market_powerdby).text =
                    todayMarketeModel?.widgetDescription
            } else {
                itemView.findViewById<JazzRegularTextView>(R.id.tv_market_powerdby).visibility =
                    View.GONE
            }

            /**
             * Add list for currencies
             */
            if (todayMarketeModel?.currencyForexList?.isNotEmpty() == true) {
                if (todayMarketeModel?.currencyForexList?.get(0) != null) {
                    if (Tools.isValidValue(todayMarketeModel?.currencyForexList?.get(0)?.pubdate)) {
                        // pubdate is split on commas and only the third piece, trimmed, is shown.
                        // For example, "a, b, c" shows "c", while a value with fewer than three
                        // pieces leaves the label unchanged.
                        val dateSplit = todayMarketeModel?.currencyForexList?.get(0)?.pubdate?.split(',')
                        if (!dateSplit.isNullOrEmpty() && dateSplit.size > 2) {
                            itemView.findViewById<JazzBoldTextView>(R.id.tv_market_currency_last_update).text =
                                activity.resources.getString(R.string.last_update_title) + dateSplit[2].trim()
                        }
                    }
                }

                // A new CurrencyAdapter is created on every bind and replaces the one already set
                // on the recycler.
                currencyAdapter =
                    CurrencyAdapter(activity, todayMarketeModel?.currencyForexList!! as ArrayList<ForexItem>)
                itemView?.findViewById<RecyclerView>(R.id.recycler_market_currency)?.adapter =
                    currencyAdapter
            }
            /**
             * Add list of gold
             */
            if (todayMarketeModel?.goldList != null) {
                if (todayMarketeModel?.goldList?.isNotEmpty() == true) {
                    /**
                     * Add date of update
                     */
                    if (todayMarketeModel?.goldList?.get(0) != null) {
                        if (Tools.isValidValue(todayMarketeModel?.goldList?.get(0)?.pubdate)) {
                            // Gold uses the same rule as currencies: the third comma-separated
                            // piece of the first item's pubdate, or no change when there are fewer
                            // than three pieces.
                            val dateSplit = todayMarketeModel?.goldList?.get(0)?.pubdate?.split(',')
                            if (!dateSplit.isNullOrEmpty() && dateSplit.size > 2) {
                                itemView.findViewById<JazzBoldTextView>(R.id.tv_market_gold_last_update).text =
                                    activity.resources.getString(R.string.last_update_title) + dateSplit[2].trim()
                            }
                        }
                    }
                    /**
                     * Add price value of 24K and show at right place
                     */
                    for (i in todayMarketeModel?.goldList?.indices!!) {
                        // Rows are matched case-insensitively on "per Tola" and "per 10 Gram".
                        // Other rows are ignored, and a later matching row overwrites an earlier
                        // one.
                        if (Tools.isValidValue(todayMarketeModel?.goldList?.get(i)?.gold_24K) && Tools
                                .isValidValue(todayMarketeModel?.goldList?.get(i)?.item)
                            && "per Tola".equals(todayMarketeModel?.goldList?.get(i)?.item, true)
                        ) {
                            itemView.findViewById<JazzRegularTextView>(R.id.tv_per_tola).text =
                                activity.resources.getString(R.string.per_tola_title) + todayMarketeModel?.goldList?.get(i)?.gold_24K
                        } else if (Tools
                                .isValidValue(todayMarketeModel?.goldList?.get(i)?.gold_24K) && Tools
                                .isValidValue(todayMarketeModel?.goldList?.get(i)?.item)
                            && "per 10 Gram".equals(todayMarketeModel?.goldList?.get(i)?.item, true)
                        ) {
                            itemView.findViewById<JazzRegularTextView>(R.id.tv_10_gram).text =
                                activity.resources.getString(R.string.gram_10_title) + todayMarketeModel?.goldList?.get(i)?.gold_24K
                        }

                    }
                    // The gold icon is only ever made visible here. Binding a model without gold
                    // never hides it again.
                    if (itemView.findViewById<ImageView>(R.id.iv_gold_icon).visibility != View.VISIBLE) {
                        itemView.findViewById<ImageView>(R.id.iv_gold_icon).visibility =
                            View.VISIBLE
                    }

                }
            }

            // The view event is forwarded on every bind, including when a holder is rebound to the
            // same model.
            forwardCarousalViewed(todayMarketeModel)

        }
    }

}
