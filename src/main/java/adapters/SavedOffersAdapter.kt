package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.byob.SavedOffersModel
import listeners.ErrorRetryListener

/** The saved custom bundles: name, validity and price a row; a tap reports the bundle to the listener. */
class SavedOffersAdapter(
    private val savedOffers: List<SavedOffersModel>,
    private val activity: FragmentActivity,
    private val listener: ErrorRetryListener
) : RecyclerView.Adapter<SavedOffersAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.saved_offer_name)!!
        val details: TextView = view.findViewById(R.id.saved_offer_details)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_byob_saved_offer, parent, false))

    override fun getItemCount(): Int = savedOffers.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val offer = savedOffers[position]
        holder.name.text = offer.offerName
        holder.details.text = "${offer.validityValue ?: ""}  ${activity.getString(R.string.rs_tv)} ${offer.price ?: ""}"
        holder.itemView.setOnClickListener { listener.onSavedOfferClicked(activity, offer) }
    }
}
