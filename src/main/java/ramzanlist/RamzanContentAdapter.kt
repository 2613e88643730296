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
        val surah: TextView = view.findViewById<TextView>(R.id.surahNumText)!!
        val previous: View = view.findViewById<View>(R.id.previousButton)!!
        val play: ImageView = view.findViewById<ImageView>(R.id.playButton)!!
        val next: View = view.findViewById<View>(R.id.nextButton)!!
        val player: List<View> = listOf(view.findViewById<View>(R.id.pageTitleText)!!, surah, previous, play, next)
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
        item.quranStreamModel?.let { holder.surah.text = "${it.sortOrder}. ${it.itemName}" }
        holder.play.setImageResource(if (ExoNotifConstant.is_Audio_Playing) R.drawable.ic_pause_stream else R.drawable.ic_play_stream)
        holder.previous.setOnClickListener { callback.onPreviouseClick(item, holder.bindingAdapterPosition) }
        holder.play.setOnClickListener { callback.onPlayClick(item, holder.bindingAdapterPosition) }
        holder.next.setOnClickListener { callback.onNextClick(item, holder.bindingAdapterPosition) }
    }

    override fun getItemCount(): Int = items.size
}
