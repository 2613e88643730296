/*
 * Shows horoscope carousel items in a RecyclerView, reading them from the carousel widget list
 * inside the given widget response. onCreateViewHolder inflates each row, and onBindViewHolder
 * fills it through the holder's bindItem. onBindViewHolder also attaches a click listener that
 * opens a horoscope dialog for the item and logs an analytics event on a background task. The item
 * count comes straight from the carousel list, so the response and its list must be non-null
 * before the adapter is asked for its size.
 */
package com.galbenia.jazzworld.usecase.myworld.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.analytics.LogEvents
import com.galbenia.jazzworld.data.appmodels.myworld.CarouselWidgetList
import com.galbenia.jazzworld.data.appmodels.myworld.WidgetMainResponseList
import com.galbenia.jazzworld.utils.AppConstants
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.utils.dialogs.myworld.JazzMyWorldDialog
import kotlinx.android.synthetic.main.item_my_world_horoscope_inner.view.*
import org.jetbrains.anko.doAsync

class MyWorldHoroscopeAdapter(
    val context: Context,
    private var horoscopeList: WidgetMainResponseList?
) :
    RecyclerView.Adapter<MyWorldHoroscopeAdapter.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Binding and the click handler both read from the adapter's current list, so replacing
        // horoscopeList changes what later clicks open.
        holder.bindItem(horoscopeList?.carouselWidgetList, position)
        // The listener captures the position passed to this bind call, not the holder's current
        // adapter position.
        holder.itemView.setOnClickListener {

            // The dialog and the log event happen only when the list is non-empty and holds an
            // item at this position, otherwise the click does nothing.
            if (horoscopeList?.carouselWidgetList!=null && horoscopeList?.carouselWidgetList!!.isNotEmpty() && horoscopeList?.carouselWidgetList?.get(position)!=null) {
                JazzMyWorldDialog.showHoroscopeDialog(context,horoscopeList?.carouselWidgetList?.get(position))
                // Besides the item's title and widget id, the event carries the formatted widget
                // type, heading and redirection type of the whole widget response.
                holder.logItemClick(horoscopeList?.carouselWidgetList?.get(position)?.title, horoscopeList?.carouselWidgetList?.get(position)?.widgetId, horoscopeList?.widgetTypeFormated,
                    horoscopeList?.widgetHeading, horoscopeList?.redirectionType)
            }



        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_my_world_horoscope_inner, parent, false)
        )
    }

    /**
     * The !! operator throws a NullPointerException here if either the response or its carousel
     * list is null.
     */
    override fun getItemCount(): Int = horoscopeList?.carouselWidgetList?.size!!

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        override fun onClick(view: View?) {
            when (view?.id) {

            }
        }

        /**
         * Takes the whole list plus a position rather than a single item, and reads each field
         * through the element at that position.
         */
        fun bindItem(
            horoscopeList: List<CarouselWidgetList>?,
            position: Int
        ) {
            itemView.apply {
                // Each field is set when valid and cleared otherwise, so a recycled holder does not
                // keep its previous image or text for that field.
                if(Tools.isValidValue(horoscopeList?.get(position)?.mainImage)) {
                    Tools.loadImageWithPlaceholder(
                        this@MyWorldHoroscopeAdapter.context,
                        horoscopeList?.get(position)?.mainImage!!,
                        iv_horoscope_item,
                        R.drawable.p_holder
                    )
                } else {
                    // An invalid image value shows the placeholder drawable, the same one used
                    // while a valid image loads.
                    iv_horoscope_item?.setImageResource(R.drawable.p_holder)
                }

                if(Tools.isValidValue(horoscopeList?.get(position)?.title)) {
                    tv_horoscope_item_title?.text = horoscopeList?.get(position)?.title
                } else {
                    tv_horoscope_item_title?.text = ""
                }

                if(Tools.isValidValue(horoscopeList?.get(position)?.description)) {
                    // The item's description is shown in the date text view.
                    tv_horoscope_item_date?.text = horoscopeList?.get(position)?.description
                } else {
                    tv_horoscope_item_date?.text = ""
                }



            }


        }




        /**
         * Sends the card-widget event with the current analytics session id on a background task.
         */
        fun logItemClick(title: String? , widgetId: String?, widgetTypeFormated: String? , widgetHeading: String? , redirectionType: String?) {
            doAsync {
                try {
                    LogEvents.logCardWidget(title , widgetId, widgetTypeFormated, widgetHeading, redirectionType , AppConstants.AnalyticsSettings.currentSessionId())
                } catch (e: Exception) {
                    // Any exception from logging is printed and not rethrown, so the click
                    // handling is not affected by it.
                    e.printStackTrace()
                }
            }
        }

    }
}
