package ramzanlist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import callbacks.BottomGridCallback
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.ramzanresponse.RamdanContentItem
import com.galbenia.jazzworld.liberary.exonotificationservice.ExoNotifConstant
import config.DashboardIdentifiers
import contract.ItemClickListener

/**
 * The Ramadan updates, one row each (heading); a tapped row goes to the listener. The Quran row (the Quran
 * identifier as its category) of a screen that plays (a callback given) also holds the in-list player, whose surah,
 * title and play button the screen updates: previous, play/pause and next go to the callback.
 */
class RamzanContentAdapter(
    private val context: Context,
    private val items: List<RamdanContentItem>,
    private val listener: ItemClickListener,
    private val callback: BottomGridCallback? = null
) : RecyclerView.Adapter<RamzanContentAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val heading: TextView = view.findViewById<TextView>(R.id.ramzan_item_heading)!!
        val player: List<View> = listOf(R.id.pageTitleText, R.id.surahNumText, R.id.previousButton, R.id.playButton, R.id.nextButton)
            .map { view.findViewById<View>(it)!! }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_ramzan_adapter_view, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.heading.text = item.heading
        holder.itemView.setOnClickListener { listener.onItemClick(item) }
        val callback = callback?.takeIf { item.categoryIdentifier.equals(DashboardIdentifiers.getQuranIdentifier(), true) }
        holder.player.forEach { it.visibility = if (callback != null) View.VISIBLE else View.GONE }
        if (callback == null) return
        item.quranStreamModel?.let { (holder.player[1] as TextView).text = "${it.sortOrder}. ${it.itemName}" }
        (holder.player[3] as ImageView).setImageResource(if (ExoNotifConstant.is_Audio_Playing) R.drawable.ic_pause_stream else R.drawable.ic_play_stream)
        holder.player[2].setOnClickListener { callback.onPreviouseClick(item, holder.bindingAdapterPosition) }
        holder.player[3].setOnClickListener { callback.onPlayClick(item, holder.bindingAdapterPosition) }
        holder.player[4].setOnClickListener { callback.onNextClick(item, holder.bindingAdapterPosition) }
    }

    override fun getItemCount(): Int = items.size
}
