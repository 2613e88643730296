package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.liberary.exonotificationservice.ExoNotificationData
import listeners.TuneChangeListener

/** The Quran streaming playlist (ExoNotificationData.QURAN_STREAM_LIST): number, name and length; a tapped row is played. */
class QuranStreamAdapter(private val context: Context, private val listener: TuneChangeListener) :
    RecyclerView.Adapter<QuranStreamAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById<TextView>(R.id.streamItemName)!!
        val time: TextView = view.findViewById<TextView>(R.id.timeText)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_quran_stream, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = ExoNotificationData.QURAN_STREAM_LIST[position]
        holder.name.text = "${item.sortOrder}. ${item.itemName}"
        holder.time.text = item.totalTime
        holder.itemView.isSelected = item.isCurrentAudioPlaying
        holder.itemView.setOnClickListener { listener.onTunePlayed(item, holder.bindingAdapterPosition) }
    }

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getItemCount(): Int = ExoNotificationData.QURAN_STREAM_LIST.size
}
