package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import offers.OfferActionListener

/**
 * The subscribed offers, each under its section's header (shown on a section's first offer): name,
 * price and validity, the usage left on it, and its Renew / Unsubscribe buttons. Unsubscribe is
 * offered unless the offer's unsubscribeButtonCheck says no; Renew when its subscribeButtonCheck
 * says yes (a game offer renews by payment when [monoOrMSA] is not set).
 */
class UsageDetailsAdapter(
    private val items: ArrayList<OfferObject>,
    private val context: Context,
    private val listener: OfferActionListener,
    private val monoOrMSA: Boolean
) : RecyclerView.Adapter<UsageDetailsAdapter.OfferHolder>() {

    class OfferHolder(view: View) : RecyclerView.ViewHolder(view) {
        val header: TextView = view.findViewById<TextView>(R.id.offer_header)!!
        val name: TextView = view.findViewById<TextView>(R.id.offer_name)!!
        val details: TextView = view.findViewById<TextView>(R.id.offer_details)!!
        val usage: TextView = view.findViewById<TextView>(R.id.offer_usage)!!
        val renew: View = view.findViewById<View>(R.id.offer_renew)!!
        val unsubscribe: View = view.findViewById<View>(R.id.offer_unsubscribe)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferHolder =
        OfferHolder(LayoutInflater.from(context).inflate(R.layout.item_subscribed_offer, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: OfferHolder, position: Int) {
        val offer = items[position]
        holder.header.visibility = if (offer.showHeaderTitleForFirstItem == true && !offer.headerTitleForFirstItem.isNullOrBlank()) View.VISIBLE else View.GONE
        holder.header.text = offer.headerTitleForFirstItem
        holder.name.text = offer.offerName
        holder.details.text = listOfNotNull(offer.price?.let { "Rs. $it" }, offer.validityValue).joinToString("  ")
        val usage = offer.offerAttributes?.offerAttributesListUsage.orEmpty()
        holder.usage.visibility = if (usage.isEmpty()) View.GONE else View.VISIBLE
        holder.usage.text = usage.joinToString("\n") { "${it.type.orEmpty()}: ${it.consumption.orEmpty()} / ${it.value.orEmpty()} ${it.unit.orEmpty()}" }
        holder.unsubscribe.visibility = if (no(offer.unsubscribeButtonCheck)) View.GONE else View.VISIBLE
        holder.renew.visibility = if (yes(offer.subscribeButtonCheck)) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener { listener.onOfferDetailClick(offer) }
        holder.unsubscribe.setOnClickListener { listener.onUnSubscribeButtonClick(offer) }
        holder.renew.setOnClickListener {
            if (offer.isGameOffer && !monoOrMSA) listener.onPaymentRenewButtonClick(offer) else listener.onReNewButtonClick(offer)
        }
    }

    private fun yes(flag: String?) = flag.equals("1") || flag.equals("true", true)

    private fun no(flag: String?) = flag.equals("0") || flag.equals("false", true)
}
