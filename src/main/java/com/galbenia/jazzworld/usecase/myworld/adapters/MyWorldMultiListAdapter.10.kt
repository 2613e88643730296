package com.galbenia.jazzworld.usecase.myworld.adapters

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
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
import java.text.SimpleDateFormat
import java.util.Calendar
import org.jetbrains.anko.b

class MyWorldMultiListAdapter(
    private val activity: Activity,
    private val fragment: Fragment,
    private var widgetList: List<WidgetMainResponseList?>?,
    private val listener: WidgetActionListener,
    private var widgetModel: WidgetModel?,
    private val navigator: MyWorldNavigator?,
    private val widgetBannerClickListener: WidgetBannerClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), CarouselActionListener, CardClickListener, AdClickCallback {
    private var todayGameHolder: TodayGameRecyclerViewHolder? = null
    private var adSpaces: ArrayList<AdSpaceModel>? = null
    private lateinit var cachedTitles: ArrayList<String>

    inner class HoroscopeRecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var horoscopeWidget: WidgetMainResponseList? = null
        private var horoscopeAdapter: MyWorldHoroscopeAdapter? = null

        init {
            val tvHoroscopeSahre: ImageView? = itemView.findViewById(R.id.iv_horoscope_share)
            tvHoroscopeSahre?.setOnClickListener {

                // Reads the row at click time through adapterPosition, not a captured widget, so a
                // recycled holder shares the item it currently shows. The share only fires for the
                // horoscope widget type.
                if (widgetList?.get(adapterPosition)?.widgetTypeFormated?.equals("specific_widget_for_horoscope") == true) {

                    // Shares only when both the shareable text and the description are valid; the
                    // text is built as shareable text, a blank line, the description, a blank
                    // line, then the download line.
                    if (Tools.instance.isValidValue(widgetList?.get(adapterPosition)?.widgetShareableText) && Tools.instance.isValidValue(widgetList?.get(adapterPosition)?.widgetDescription)) {
                        forwardShareDailyQuote(widgetList?.get(adapterPosition)?.widgetShareableText + "\n\n"+widgetList?.get(adapterPosition)?.widgetDescription + "\n\n" + itemView.context.getString(R.string.download_title_url))
                        triggerCarouselClick()
                    }
                }
            }

            itemView.findViewById<ConstraintLayout>(R.id.horoscopeParentWrapper)?.setOnClickListener { view ->
                triggerCarouselClick()
            }
        }

        private fun triggerCarouselClick() {
            // Skips the click until bind() has stored a widget, since the closure reads it through
            // this holder.
            if (horoscopeWidget != null)
                try {
                    // Runs the click closure through b(); any exception it throws is caught and
                    // printed, so a failed carousel click never crashes the list.
                    b(null, MyWorldMultiListAdapterHoroscopeRecyclerViewHolderHoroscopeCarousalClickParentLevelClosure(this))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
        }

        private fun bindHoroscope(horoscopeWidget: WidgetMainResponseList?) {

            // Heading and description are only set when valid; otherwise the views keep their
            // earlier text.
            if (Tools.instance.isValidValue(horoscopeWidget?.widgetHeading)) {
                val widgetTitle: JazzBoldTextView? = itemView.findViewById(R.id.tv_horoscope_title)
                widgetTitle?.text = horoscopeWidget?.widgetHeading
            }
            if (Tools.instance.isValidValue(horoscopeWidget?.widgetDescription)) {
                val widgetDesc: JazzRegularTextView? = itemView.findViewById(R.id.tv_horoscope_desc)
                widgetDesc?.text = horoscopeWidget?.widgetDescription
            }
            // The date line shows today's date on the device, formatted like "05 March 2024", not
            // a date taken from the widget.
            val curFormater = SimpleDateFormat("dd MMMM yyyy")
            val tvHoroscopeDate: JazzRegularTextView? = itemView.findViewById(R.id.tv_horoscope_date)
            tvHoroscopeDate?.text = curFormater.format(Calendar.getInstance().getTime())

            // The hit rect of the inner list is taken before the scroll listener is attached, so
            // the listener gets the visible bounds as measured at bind time.
            val visiblePostion = Rect()

            itemView.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_horoscope_item)?.getHitRect(visiblePostion)
            try {
                horoscopeWidget?.carouselWidgetList?.let {
                    if(it?.isNotEmpty()==true){
                        if(it?.size>0) {
                            if (Tools.instance.isValidValue(it.get(0)?.title)) {
                                // Sets isEventAdded before logging, so each of the first two
                                // carousel items logs its view event once per model, even across
                                // rebinds. A null isEventAdded throws on the !! and is swallowed
                                // by the catch below, so no event is logged for that item.
                                if (!it.get(0)?.isEventAdded!!) {
                                    horoscopeWidget?.carouselWidgetList?.get(0)?.isEventAdded = true
                                    carouselItemViewedEvent(
                                            horoscopeWidget?.carouselWidgetList?.get(0)?.title,
                                            horoscopeWidget?.carouselWidgetList?.get(0)?.widgetId,
                                            horoscopeWidget?.widgetTypeFormated,
                                            horoscopeWidget?.widgetHeading)

                                }
                            }
                        }
                    }
                }
                horoscopeWidget?.carouselWidgetList?.let{
                    if(it?.isNotEmpty()==true){
                        // The second item is checked separately because both of the first two can
                        // be on screen at bind time; an index past the end is prevented by this
                        // size check.
                        if(it?.size>1) {
                            if (Tools.instance.isValidValue(it.get(1)?.title)) {
                                if (!it.get(1)?.isEventAdded!!) {
                                    horoscopeWidget?.carouselWidgetList?.get(1)?.isEventAdded = true
                                    carouselItemViewedEvent(
                                            horoscopeWidget?.carouselWidgetList?.get(1)?.title,
                                            horoscopeWidget?.carouselWidgetList?.get(1)?.widgetId,
                                            horoscopeWidget?.widgetTypeFormated,
                                            horoscopeWidget?.widgetHeading)

                                }
                            }
                        }
                    }
                }
            }catch (ex:Exception){

            }
            // Adds a new scroll listener on every bind without removing the old one, so a recycled
            // holder's list keeps the listeners from earlier binds.
            itemView.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_horoscope_item)
                ?.addOnScrollListener(HoroscopeScrollListener(visiblePostion,horoscopeWidget,this@MyWorldMultiListAdapter))
            // The inner adapter is only replaced when the carousel has items; with an empty or
            // null list the list keeps whatever adapter it had before.
            if (horoscopeWidget?.carouselWidgetList?.isNotEmpty() == true) {
                horoscopeAdapter = MyWorldHoroscopeAdapter(activity, horoscopeWidget)
                itemView.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_horoscope_item)?.adapter = horoscopeAdapter
            }

            // The powered-by line is hidden when pageDescription is invalid, so a recycled row
            // does not keep text from a previous widget.
            if (Tools.instance.isValidValue(horoscopeWidget?.pageDescription)) {
                itemView.findViewById<JazzRegularTextView>(R.id.tv_horoscop_powerby)?.visibility = View.VISIBLE
                val widgetPowerBy: JazzRegularTextView? = itemView.findViewById(R.id.tv_horoscop_powerby)
                widgetPowerBy?.text =
                    horoscopeWidget?.pageDescription
            } else itemView.findViewById<JazzRegularTextView>(R.id.tv_horoscop_powerby)?.visibility = View.GONE
        }

        // Stores the model before binding so clicks and getHoroscopeWidget see the current row.
        public fun bind(horoscopeWidgetModel: WidgetMainResponseList?) {
            horoscopeWidget = horoscopeWidgetModel
            bindHoroscope(horoscopeWidgetModel)
        }

        public fun getHoroscopeWidget(): WidgetMainResponseList? {
            return horoscopeWidget
        }
    }
}
