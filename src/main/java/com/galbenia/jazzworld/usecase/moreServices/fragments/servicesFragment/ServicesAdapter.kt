package com.galbenia.jazzworld.usecase.moreServices.fragments.servicesFragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.moreServices.fragments.servicesFragment.response.VasOffersListItem
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject

/**
 * The services list: one group a category (its title), one child a service of it (name, price
 * and validity, and a subscribe button that calls the listener; a service the number holds,
 * "isProductSubscribed" "1", has no button).
 */
class ServicesAdapter(
    private val activity: FragmentActivity,
    private val listener: ServicesActionListener,
    private val items: List<VasOffersListItem?>
) : BaseExpandableListAdapter() {

    override fun getGroupCount(): Int = items.size

    override fun getChildrenCount(groupPosition: Int): Int = items[groupPosition]?.vasList?.size ?: 0

    override fun getGroup(groupPosition: Int): VasOffersListItem? = items[groupPosition]

    override fun getChild(groupPosition: Int, childPosition: Int): OfferObject? =
        items[groupPosition]?.vasList?.get(childPosition)

    override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()

    override fun getChildId(groupPosition: Int, childPosition: Int): Long = childPosition.toLong()

    override fun hasStableIds(): Boolean = false

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = true

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: LayoutInflater.from(activity).inflate(R.layout.item_vas_offer_group, parent, false)
        view.findViewById<TextView>(R.id.services_group_title)!!.text = getGroup(groupPosition)?.title
        return view
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: LayoutInflater.from(activity).inflate(R.layout.item_vas_offer_child, parent, false)
        val offer = getChild(groupPosition, childPosition)
        view.findViewById<TextView>(R.id.offer_name)!!.text = offer?.offerName
        view.findViewById<TextView>(R.id.offer_price)!!.text = listOfNotNull(offer?.price, offer?.validityValue).joinToString(" / ")
        val subscribe = view.findViewById<View>(R.id.offer_subscribe)!!
        subscribe.visibility = if (offer == null || offer.isProductSubscribed == "1") View.GONE else View.VISIBLE
        subscribe.setOnClickListener { if (offer != null) listener.onSubscribeClick(offer) }
        return view
    }
}
