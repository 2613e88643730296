package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.byob.ByobNewOfferObject
import com.galbenia.jazzworld.usecase.byob.fragments.newoffer.ByobNewOfferFragment
import listeners.OfferIncentiveListener

/**
 * The custom bundle builder's sliders, one row per ByobNewOfferObject: the validity row reports
 * onValiditySelected, the others onIncentiveSelected. A new list keeps the validity row's position
 * and starts the incentive rows at their first value.
 */
class ByobOfferAdapter(
    private var offerList: ArrayList<ByobNewOfferObject?>,
    private val activity: FragmentActivity,
    private val listener: OfferIncentiveListener
) : RecyclerView.Adapter<ByobOfferAdapter.ViewHolder>() {

    private val positions = HashMap<String?, Int>()

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.incentive_title)!!
        val seekBar: SeekBar = view.findViewById(R.id.incentive_seekbar)!!
    }

    fun updateList(list: ArrayList<ByobNewOfferObject?>) {
        val validity = positions[ByobNewOfferFragment.validityKey]
        positions.clear()
        if (validity != null) positions[ByobNewOfferFragment.validityKey] = validity
        offerList = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_byob_incentive, parent, false))

    override fun getItemCount(): Int = offerList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = offerList[position] ?: return
        val values = item.progressList ?: arrayListOf()
        val index = (positions[item.insentiveType] ?: 0).coerceIn(0, maxOf(values.size - 1, 0))
        holder.seekBar.setOnSeekBarChangeListener(null)
        holder.seekBar.max = maxOf(values.size - 1, 0)
        holder.seekBar.progress = index
        holder.title.text = "${item.insentiveType}: ${values.getOrNull(index) ?: ""}"
        holder.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                holder.title.text = "${item.insentiveType}: ${values.getOrNull(progress) ?: ""}"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                val progress = seekBar?.progress ?: return
                positions[item.insentiveType] = progress
                if (item.insentiveType == ByobNewOfferFragment.validityKey) {
                    listener.onValiditySelected(item, progress)
                } else {
                    listener.onIncentiveSelected(item, progress)
                }
            }
        })
    }
}
