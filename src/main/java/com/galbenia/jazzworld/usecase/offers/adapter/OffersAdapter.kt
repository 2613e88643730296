package com.galbenia.jazzworld.usecase.offers.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.offers.OffersActivity
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.utils.Tools
import com.galbenia.jazzworld.widgets.JazzBoldTextView
import com.galbenia.jazzworld.widgets.JazzRegularTextView
import org.jetbrains.anko.doAsync

/**
 * The offers of one tab of the legacy offers screen, in the order the tab sorted them: each offer
 * with its name, price and validity and a subscribe button (an offer already held shows it
 * subscribed, disabled), and the ad cards put among them (their title; shown ads are logged, a tapped
 * one opens as its tile).
 */
class OffersAdapter(
    offers: List<OfferObject>,
    private val activity: FragmentActivity,
    private val offerType: String
) : RecyclerView.Adapter<OffersAdapter.PackgesViewHolder>() {

    var offerList: ArrayList<OfferObject?> = ArrayList(offers)
        private set

    /** Shows [offers] in place of the list (a new sort, filter or city). */
    fun updateOfferList(offers: List<OfferObject>) {
        offerList = ArrayList(offers)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PackgesViewHolder =
        PackgesViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_offers_package, parent, false))

    override fun onBindViewHolder(holder: PackgesViewHolder, position: Int) {
        holder.bind(offerList[position])
    }

    override fun getItemCount(): Int = offerList.size

    inner class PackgesViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val name = itemView.findViewById<JazzBoldTextView>(R.id.offer_name)!!
        private val details = itemView.findViewById<View>(R.id.offer_details)!!
        private val price = itemView.findViewById<JazzRegularTextView>(R.id.offer_price)!!
        private val validity = itemView.findViewById<JazzRegularTextView>(R.id.offer_validity)!!
        private val subscribe = itemView.findViewById<Button>(R.id.subscribe_button)!!

        fun bind(offer: OfferObject?) {
            if (offer?.isAdsSpaceObjectExist == true) {
                itemView.setOnClickListener {
                    offer.adsSpaceModel?.let { (activity as? OffersActivity)?.onAdsClickListners(Tools.adSpaceToTile(it)) }
                }
                if (offer.adsSpaceModel?.webUrl.isNullOrEmpty()) settingImageAdsData(offer) else settingsAdsButtonData(offer)
                return
            }
            itemView.setOnClickListener(null)
            details.visibility = View.VISIBLE
            name.text = offer?.offerName
            price.text = activity.getString(R.string.rs_amount, offer?.price.orEmpty())
            validity.text = offer?.validityValue ?: offer?.offerValidity
            val held = offer?.isProductSubscribed == "1"
            subscribe.text = activity.getString(if (held) R.string.subscribed else R.string.subscribe)
            subscribe.isEnabled = !held
            subscribe.setOnClickListener {
                if (offer != null) (activity as? OffersActivity)?.onSubscribeClick(offer, offerType)
            }
        }

        /** An ad card with its picture: its title, and the card's showing logged. */
        private fun settingImageAdsData(offer: OfferObject) {
            details.visibility = View.GONE
            name.text = offer.adsSpaceModel?.title
            doAsync(task = OffersAdapterPackgesViewHolderSettingImageAdsDataClosure(offer))
        }

        /** An ad card with a button to its page: its title, and the card's showing logged. */
        private fun settingsAdsButtonData(offer: OfferObject) {
            details.visibility = View.GONE
            name.text = offer.adsSpaceModel?.title
            doAsync(task = OffersAdapterPackgesViewHolderSettingsAdsButtonDataClosure(offer))
        }
    }
}
