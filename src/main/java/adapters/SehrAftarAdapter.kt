package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.util.AppUtils
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.islamic.SehrAftarModel

/** The sehr/iftar timings, one row a day (date, sehr and iftar as "4:05 AM"); the highlighted day (today) stands out. */
class SehrAftarAdapter(
    private val list: ArrayList<SehrAftarModel>?,
    private val context: Context
) : RecyclerView.Adapter<SehrAftarAdapter.SehrAftarHolder>() {

    class SehrAftarHolder(view: View) : RecyclerView.ViewHolder(view) {
        val date: TextView = view.findViewById<TextView>(R.id.sehr_aftar_date)!!
        val sehr: TextView = view.findViewById<TextView>(R.id.sehr_time)!!
        val aftar: TextView = view.findViewById<TextView>(R.id.aftar_time)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SehrAftarHolder =
        SehrAftarHolder(LayoutInflater.from(context).inflate(R.layout.item_islamic_sehr_aftar_adapter, parent, false))

    override fun onBindViewHolder(holder: SehrAftarHolder, position: Int) {
        val item = list!![position]
        holder.date.text = item.date
        holder.sehr.text = item.sehr?.let { AppUtils.formatTime24to12(it) }
        holder.aftar.text = item.aftar?.let { AppUtils.formatTime24to12(it) }
        holder.itemView.isSelected = item.isHighlight
        holder.itemView.setBackgroundColor(
            if (item.isHighlight) ContextCompat.getColor(context, R.color.colorSecondaryLight)
            else ContextCompat.getColor(context, R.color.colorWhite)
        )
    }

    override fun getItemCount(): Int = list?.size ?: 0
}
