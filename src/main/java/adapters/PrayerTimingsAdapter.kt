package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.util.AppUtils
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.islamic.PrayerTimeModel
import locale.LanguageHelper

/**
 * The prayers of one day, one row each (name in the app's language, time as "4:05 AM", alert
 * switch); the current prayer stands out. The screen reads the switches back from the rows.
 */
class PrayerTimingsAdapter(
    private val list: ArrayList<PrayerTimeModel>?,
    private val context: Context
) : RecyclerView.Adapter<PrayerTimingsAdapter.PrayerHolder>() {

    class PrayerHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById<TextView>(R.id.prayer_name)!!
        val time: TextView = view.findViewById<TextView>(R.id.prayer_time)!!
        val toggle: SwitchCompat = view.findViewById<SwitchCompat>(R.id.toggle_prayer_item)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PrayerHolder =
        PrayerHolder(LayoutInflater.from(context).inflate(R.layout.item_prayer_timings_adapter, parent, false))

    override fun onBindViewHolder(holder: PrayerHolder, position: Int) {
        val item = list!![position]
        holder.name.text = if (LanguageHelper.isUrdu(context)) item.labelUr else item.labelEn
        holder.time.text = item.time?.let { AppUtils.formatTime24to12(it) }
        holder.toggle.isChecked = item.isSwitchOn == true
        holder.itemView.setBackgroundColor(
            if (item.is_highlight) ContextCompat.getColor(context, R.color.colorSecondaryLight)
            else ContextCompat.getColor(context, R.color.colorWhite)
        )
    }

    override fun getItemCount(): Int = list?.size ?: 0
}
