package com.galbenia.jazzworld.usecase.myworld.adapters

import android.app.Activity
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.WidgetModel
import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widgetadspace.AdSpaceModel
import com.galbenia.jazzworld.appmodels.islamic.FirebaseDatesResponse
import com.galbenia.jazzworld.appmodels.myworld.response.WidgetMainResponseList
import contract.AdClickCallback
import contract.CardClickListener
import contract.CarouselActionListener
import contract.WidgetActionListener
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.listeners.WidgetBannerClickListener
import locale.LanguageHelper
import preferences.AppInitializer
import com.galbenia.jazzworld.usecase.myworld.MyWorldNavigator
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.utils.DateUtils
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import com.galbenia.jazzworld.widgets.JazzRegularTextView
import de.hdodenhof.circleimageview.CircleImageView
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

class MyWorldMultiListAdapter(
    private val activity: Activity,
    private val fragment: Fragment,
    private var widgetList: List<WidgetMainResponseList>,
    private val listener: WidgetActionListener,
    private val myWorldNavigator: MyWorldNavigator,
    private val bannerClickListener: WidgetBannerClickListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), AdClickCallback, CarouselActionListener,
    CardClickListener {
    private var adSpaces: ArrayList<AdSpaceModel>? = null
    private var adModel: WidgetModel? = null
    private var cachedTitles: ArrayList<String>? = null

    /**
     * Shared by every adapter instance, so a value set through one adapter is seen by all others
     * in the process.
     */
    companion object {
        private var shareableText = ""
        private var defaultEvent: String = ""

        fun setShareableText(tText: String) {
            shareableText = tText
        }

        fun getShareableText(): String {
            return shareableText
        }

        fun getShareTextStore(): String {
            return defaultEvent
        }
    }

    inner class WeatherViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private var model: WidgetMainResponseList? = null

        /**
         * Returns a drawable resource id and never fails on null input; null or blank conditions
         * give ic_na_default.
         */
        private fun getWeatherIconRes(
            weatherIconCondition: String?,
            weatherCondition: String?,
            sunRise: String?,
            sunSet: String?,
        ): Int {
            val tools = Tools
            // Stays ic_na_default when the condition is missing or matches none of the keys below;
            // matching is exact and case-sensitive here.
            var weatherIcon = R.drawable.ic_na_default
            if (tools.isValidValue(weatherIconCondition)) {
                when (weatherIconCondition) {
                    "sunnyIcon" -> weatherIcon = R.drawable.ic_sun
                    "moonIcon" -> weatherIcon = R.drawable.ic_moon
                    "cloudy" -> weatherIcon = R.drawable.ic_cloud
                    "fog" -> weatherIcon = R.drawable.ic_fugycloud
                    "fogCloudy" -> weatherIcon = R.drawable.ic_fugycloud
                    "hail" -> weatherIcon = R.drawable.ic_hailstrom
                    "thunderstorm" -> weatherIcon = R.drawable.thunderstorm_new
                    "rainy" -> weatherIcon = R.drawable.weather_rainy
                    "snow" -> weatherIcon = R.drawable.ic_snow
                    "hailStorm" -> weatherIcon = R.drawable.ic_hailstrom
                    "windStorm" -> weatherIcon = R.drawable.ic_windstrom
                    "partlyCloudyDay" -> weatherIcon = R.drawable.ic_partlyclouded
                    "partlyCloudyNight" -> weatherIcon = R.drawable.ic_partly_clouded_night
                    "partlyCloudy (night)" -> weatherIcon = R.drawable.ic_partly_clouded_night
                    "partlyCloudy (day)" -> weatherIcon = R.drawable.ic_partlyclouded
                    "clear (day)" -> weatherIcon = R.drawable.ic_sun
                    "clear (night)" -> weatherIcon = R.drawable.ic_moon
                }

            }
            // This second pass can override the table result: for plain "clear" and any
            // partly-cloudy condition the icon follows the sunrise and sunset times instead of the
            // condition name.
            if (tools.isValidValue(weatherIconCondition) && tools.isValidValue(sunRise) && tools.isValidValue(
                    sunSet
                )
            ) {
                // Only an icon condition equal to "clear" (any case) reaches this branch; the
                // labelled forms "clear (day)" and "clear (night)" keep the icon chosen above,
                // because their fixed day or night wording already picks the drawable.
                if (weatherIconCondition!!.equals("clear", true)) {
                    val dayOrNight = tools.getDayOrNight(sunRise!!, sunSet!!)
                    // When getDayOrNight returns no usable value the moon icon is used, so only an
                    // explicit "Day" (any case) gives the sun.
                    weatherIcon =
                        if (tools.isValidValue(dayOrNight)) if (dayOrNight.equals(
                                "Day",
                                true
                            )
                        ) com.galbenia.jazzworld.R.drawable.ic_sun else com.galbenia.jazzworld.R.drawable.ic_moon else com.galbenia.jazzworld.R.drawable.ic_moon
                } else if (weatherIconCondition.contains(
                        "PartlyCloudy",
                        true
                    ) || weatherCondition!!.contains("Partly Cloudy", true)
                ) {
                    // For partly-cloudy conditions the night icon is used whenever getDayOrNight
                    // returns no usable value, so only an explicit "Day" (any case) gives the day
                    // icon.
                    val dayOrNight = tools.getDayOrNight(sunRise!!, sunSet!!)
                    weatherIcon =
                        if (tools.isValidValue(dayOrNight)) if (dayOrNight.equals(
                                "Day",
                                true
                            )
                        ) com.galbenia.jazzworld.R.drawable.ic_partlyclouded else com.galbenia.jazzworld.R.drawable.ic_partly_clouded_night else com.galbenia.jazzworld.R.drawable.ic_partly_clouded_night
                }
            }
            return weatherIcon
        }

        /**
         * Reads and may write the Islamic date config in AppPreferences as a side effect of
         * binding.
         */
        private fun updateIslamicDate() {
            val tools = Tools
            // Load saved date configuration or fetch from key lookup
            val preferences = AppPreferences.instance
            // A stored config takes priority; the key lookup value is only written when nothing
            // usable is saved, so later calls reuse it.
            if (!tools.isValidValue(preferences.getIslamicDateJson())) {
                preferences.saveIslamicDateConfig(AppInitializer.KeyLookup.getString("islamicDateConfig"))
            }

            if (tools.isValidValue(preferences.getIslamicDateJson())) {
                try {
                    val islamicDatesResponse = Gson().fromJson(
                        preferences.getIslamicDateJson(), FirebaseDatesResponse::class.java
                    )
                    val currentDate = Calendar.getInstance().time
                    // Days are matched as text, so entries must use this exact zero-padded
                    // pattern, e.g. 5 March 2024 becomes "05/03/2024".
                    val dateFormat = SimpleDateFormat("dd/MM/yyyy")
                    val currentMatchingDay = dateFormat.format(currentDate)

                    // A non-empty date list from the dashboard data replaces the list parsed from
                    // the stored JSON; an empty or missing one leaves the parsed list in place.
                    if (preferences.getDashboardData()?.islamicConfigurations?.islamicDateConfig?.dateList?.size != null
                        && preferences.getDashboardData()?.islamicConfigurations?.islamicDateConfig?.dateList?.size!! > 0
                    ) {
                        islamicDatesResponse?.dateList =
                            preferences.getDashboardData()?.islamicConfigurations?.islamicDateConfig?.dateList
                        Log.e("TTT", islamicDatesResponse?.dateList.toString())
                    }

                    if (islamicDatesResponse?.dateList != null && !islamicDatesResponse.dateList.isNullOrEmpty()) {
                        val size = islamicDatesResponse.dateList!!.size
                        for (i in 0 until size) {
                            val dateModel = islamicDatesResponse.dateList!![i]
                            if (dateModel.currentMatchingDay != null && dateModel.currentMatchingDay!! == currentMatchingDay) {
                                // Determine English and Urdu dates based on language preference
                                val dates =
                                    if (LanguageHelper.isUrdu(activity)) {
                                        dateModel.islamicEnglishDate
                                    } else if (dateModel.islamicUrduDate != null) {
                                        dateModel.islamicUrduDate!!.trim().split(" ")
                                    } else null
                            }
                        }
                    }
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            // Format and display current date
            try {
                // Uses the default locale for month names, e.g. "05 March 2024" in English.
                val sdf = SimpleDateFormat("dd MMMM yyyy")
                val date = Calendar.getInstance().time
                val dateText = sdf.format(date)
                itemView.findViewById<JazzRegularTextView>(R.id.tv_weather_date)?.text = dateText
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * All fields are optional; each section updates only when its value is valid, so missing
         * values leave the recycled view's earlier content in place except where a branch sets
         * visibility explicitly.
         */
        private fun bindWeather(model: WidgetMainResponseList?) {
            val tools = Tools
            // Load and display user profile image
            if (tools.isValidValue(DataManager.instance.userData?.profileImage)) {
                tools.loadImageWithPlaceholder(
                    activity,
                    DataManager.instance.userData?.profileImage!!,
                    itemView.findViewById<CircleImageView>(R.id.iv_weather_profile_pic),
                    R.drawable.user_pic_2
                )
            }

            // Display user's first name in welcome message
            if (tools.isValidValue(DataManager.instance.userData?.name)) {
                // Only the first space-separated word of the name is shown, e.g. "Ali Khan" gives
                // "Welcome Ali!".
                itemView.findViewById<JazzBoldTextView>(R.id.tv_weather_welcome_title)?.text =
                    "Welcome ${DataManager.instance.userData?.name?.split(" ")?.get(0) ?: ""}!"
            }

            // Display weather condition icon
            if (tools.isValidValue(model?.weatherConditionIcon)) {
                itemView.findViewById<AppCompatImageView>(R.id.iv_weather_icon)?.visibility =
                    View.VISIBLE
                itemView.findViewById<AppCompatImageView>(R.id.iv_weather_icon)?.setImageResource(
                    getWeatherIconRes(
                        model?.weatherConditionIcon,
                        model?.weatherCondition,
                        model?.sunRise,
                        model?.sunSet
                    )
                )
            } else {
                // INVISIBLE rather than GONE keeps the icon's space so the surrounding layout does
                // not shift between rows with and without an icon.
                itemView.findViewById<AppCompatImageView>(R.id.iv_weather_icon)?.visibility =
                    View.INVISIBLE
            }

            // Display weather condition based on language
            if (LanguageHelper.isUrdu(activity)) {
                if (tools.isValidValue(model?.weatherCondition)) {
                    itemView.findViewById<JazzRegularTextView>(R.id.tv_weather_condition)?.text =
                        model?.weatherCondition
                }
            } else {
                if (tools.isValidValue(model?.weatherConditionUrdu)) {
                    itemView.findViewById<JazzRegularTextView>(R.id.tv_weather_condition)?.text =
                        model?.weatherConditionUrdu
                }
            }

            // Display weather temperature
            if (tools.isValidValue(model?.weatherConditionTemp)) {
                itemView.findViewById<JazzBoldTextView>(R.id.tv_weather_condition_degree)?.text =
                    "${model?.weatherConditionTemp}\u00b0"
                // The "powered by" line is only updated when a temperature is present; without one
                // it keeps whatever visibility and text the recycled view already had.
                if (tools.isValidValue(model?.widgetDescription)) {
                    itemView.findViewById<JazzRegularTextView>(R.id.tv_powerby)?.visibility =
                        View.VISIBLE
                    itemView.findViewById<JazzRegularTextView>(R.id.tv_powerby)?.text =
                        model?.widgetDescription
                } else {
                    itemView.findViewById<JazzRegularTextView>(R.id.tv_powerby)?.visibility =
                        View.GONE
                }
            }

            // Display city name (handle comma-separated format)
            if (tools.isValidValue(model?.weatherConditionCity)) {
                // The last comma-separated part is taken as the display name, e.g. "Gulberg,
                // Lahore" shows "Lahore"; a blank last part, as in "Lahore,", falls back to the
                // whole trimmed value.
                val cityNames = model?.weatherConditionCity?.split(",")
                if (cityNames != null && cityNames.isNotEmpty() && tools.isValidValue(cityNames[cityNames.size - 1])) {
                    itemView.findViewById<JazzBoldTextView>(R.id.tv_weather_condition_city)?.text =
                        cityNames[cityNames.size - 1].trim()
                } else {
                    itemView.findViewById<JazzBoldTextView>(R.id.tv_weather_condition_city)?.text =
                        model?.weatherConditionCity?.trim()
                }
            }

            // Load weather background image
            val imageUrl = model?.widgetImage
            // With no image URL the background is left as is, so a recycled holder may still show
            // the previous row's image.
            if (tools.isValidValue(imageUrl)) {
                tools.loadImageWithoutPlaceholder2(
                    activity, imageUrl!!,
                    itemView.findViewById<ImageView>(R.id.weather_bg)
                )

            }

            // Format and display last update time
            if (tools.isValidValue(model?.lastSync)) {
                // The label view is hidden in both branches; the full "Last updated:" prefix lives
                // in the time view's own text.
                itemView.findViewById<JazzBoldTextView>(R.id.tv_weather_last_update_lbl).visibility =
                    View.GONE
                itemView.findViewById<JazzBoldTextView>(R.id.tv_weather_last_update).visibility =
                    View.VISIBLE

                // Locale.US keeps the AM/PM marker in English whatever the device language, e.g.
                // "03:45 PM".
                val sdf = SimpleDateFormat("hh:mm a", Locale.US)
                try {
                    val dateString = model?.lastSync
                    if (tools.isValidValue(dateString)) {
                        // Parse original date and reformat
                        val originalFormat = DateUtils.getSourceFormat(dateString!!)
                        val targetFormat: DateFormat = sdf
                        var date: Date? = null
                        originalFormat?.let {
                            date = DateUtils.getSourceDate(dateString).let { sourceDate ->
                                it.parse(sourceDate)
                            }
                            val formattedDate = targetFormat.format(date!!)
                            itemView.findViewById<JazzBoldTextView>(R.id.tv_weather_last_update).text =
                                "Last updated: $formattedDate"
                        }
                    }
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            } else {
                // Hide update time if no sync time available
                itemView.findViewById<JazzBoldTextView>(R.id.tv_weather_last_update_lbl).visibility =
                    View.GONE
                // With no sync time both views are hidden, so no stale update time from a recycled
                // row stays visible.
                itemView.findViewById<JazzBoldTextView>(R.id.tv_weather_last_update).visibility =
                    View.GONE
            }
        }

    }

}
