/*
 * Shows a list of offers in a RecyclerView, one data-bound whats_new_item row per offer.
 * onCreateViewHolder inflates the row and stores the shared click listener on its binding.
 * onBindViewHolder sets the offer on the binding and has the ViewHolder fill the attribute grid,
 * banner, favourite icons and price, then wire the clicks. Favourite state comes from the offer
 * ids saved in AppPreferences, and each click is passed to the callback held by the binding.
 */
package com.galbenia.jazzworld.usecase.whatsNew.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.gridlayout.widget.GridLayout
import androidx.recyclerview.widget.RecyclerView
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.usecase.whatsNew.whatsNewListner.WhatsNewAdapterListners
import com.galbenia.jazzworld.utils.AppPreferences
import com.galbenia.jazzworld.utils.Tools
import databinding.WhatsNewItemBinding

class WhatsNewAdapter(
    var context: Context,
    var projectClickCallBack: WhatsNewAdapterListners,
    var listItems: List<OfferObject>
) :
    RecyclerView.Adapter<WhatsNewAdapter.ViewHolder>() {

    override fun getItemCount(): Int {
        return listItems.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context), R.layout.whats_new_item, parent, false
        )

        // The cast holds because the inflated layout is whats_new_item. The callback is the same
        // for every row, so it is set once per holder rather than on each bind.
        var view = binding as WhatsNewItemBinding
        view.callback = projectClickCallBack

        return ViewHolder(view)

    }

    /**
     * View holder class.
     * @param bindingg binding of the item layout
     */
    class ViewHolder(bindingg: WhatsNewItemBinding) : RecyclerView.ViewHolder(bindingg.root) {
        var binding: WhatsNewItemBinding = bindingg

        fun loadImage(offerObject: OfferObject) {
            if (offerObject != null && offerObject.bannerImage != null && binding!=null)
                Tools.loadImageWithPlaceholder(
                    itemView.context, (offerObject.bannerImage!!), binding.packageImageView,
                    R.drawable.p_holder
                )
        }

        /**
         * Each bind rebuilds the row in this order: attribute grid, banner, favourite icons,
         * price.
         */
        fun bindingView(offerObject: OfferObject) {

            settingWeights(offerObject)

            loadImage(offerObject)

            settingFavouritesVisibility(offerObject)

            settingPriceValue(offerObject)


        }
        private fun settingPriceValue(offerObject: OfferObject?) {
            // A missing or invalid price clears the text, so a recycled row never shows the
            // previous offer's price.
            if (offerObject != null && Tools.isValidValue(offerObject.price) && itemView != null && itemView.context != null)
                binding.priceText.text = itemView.context.getString(R.string.ruppess_tag) + Tools.formatAmountWithCommas(offerObject.price)
            else
                binding.priceText.text = ""
        }

        private fun settingFavouritesVisibility(offerObject: OfferObject) {
            if (isCurrentOfferFavourite(offerObject.offerId)) {
                binding.favouriteSelectedIcon.visibility = View.VISIBLE
                binding.favouriteUnselectedIcon.visibility = View.GONE
            } else {
                binding.favouriteSelectedIcon.visibility = View.GONE
                binding.favouriteUnselectedIcon.visibility = View.VISIBLE
            }
        }

        private fun settingWeights(offerObject: OfferObject) {
            // Holders are reused, so without this the previous offer's attribute cells would stay
            // and new ones would pile up after them.
            binding.attributesLayout.removeAllViews()
            val attr = offerObject.offerAttributes?.offerAttributesList
            // An offer with no attributes or a null attribute list counts as empty and shows an
            // empty grid.
            for (i in 0 until (attr?.size ?: 0)) {
                val child: View = LayoutInflater.from(itemView.context).inflate(R.layout.offers_attributes_child, null)
                val option1 = child.findViewById<View>(R.id.offer_type) as TextView
                val attribute1 = child.findViewById<View>(R.id.offer_value) as TextView

                // Type and value are set only when valid; the child is freshly inflated, so a
                // skipped field stays at the layout's default text.
                if (Tools.isValidValue(offerObject.offerAttributes?.offerAttributesList?.get(i)?.type)) {
                    option1.text = offerObject.offerAttributes?.offerAttributesList?.get(i)?.type
                }
                if (Tools.isValidValue(offerObject.offerAttributes?.offerAttributesList?.get(i)?.value)) {
                    attribute1.text = offerObject.offerAttributes?.offerAttributesList?.get(i)?.value
                }
                // Weight 1 on both specs with width 0 makes the cells share the grid width
                // equally, e.g. three attributes each get a third.
                val param: GridLayout.LayoutParams = GridLayout.LayoutParams(
                    GridLayout.spec(GridLayout.UNDEFINED, 1f),
                    GridLayout.spec(GridLayout.UNDEFINED, 1f)
                )
                param.width = 0
                child.layoutParams = param
                binding.attributesLayout.addView(child)
            }
        }

        /**
         * Listeners are reassigned on every bind so the lambdas capture this row's current offer,
         * not one from an earlier use of the holder.
         */
        fun listners(offerObject: OfferObject) {
            itemView.setOnClickListener { binding.getCallback()?.onDetailsClick(offerObject) }
            binding.favouriteSelectedIcon.setOnClickListener {
                binding.getCallback()?.onUnFavouriteClick(offerObject)
                // The icons are swapped here only when isNonJazzLogin() is false; otherwise they
                // stay unchanged until the row is bound again.
                if (!DataManager.instance.isNonJazzLogin()) {
                    binding.favouriteSelectedIcon.visibility = View.GONE
                    binding.favouriteUnselectedIcon.visibility = View.VISIBLE
                }
            }

            binding.favouriteUnselectedIcon.setOnClickListener {
                binding.getCallback()?.onFavouriteClick(offerObject)
                if (!DataManager.instance.isNonJazzLogin()) {
                    binding.favouriteSelectedIcon.visibility = View.VISIBLE
                    binding.favouriteUnselectedIcon.visibility = View.GONE
                }
            }
        }


        /**
         * Ids are compared ignoring case, so "ab12" matches a saved "AB12"; a null or empty saved
         * list gives false.
         */
        private fun isCurrentOfferFavourite(offerId: String?): Boolean {
            if (AppPreferences.getInstance().getFavouriteOfferIds() != null && AppPreferences.getInstance().getFavouriteOfferIds()!!.isNotEmpty()) {
                for (i in 0 until AppPreferences.getInstance().getFavouriteOfferIds()!!.size) {
                    if (offerId.equals(
                            AppPreferences.getInstance().getFavouriteOfferIds()?.get(i), true
                        )
                    )
                        return true
                }
            }
            return false
        }


    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The offer is put on the binding before bindingView, and executePendingBindings below
        // applies the bound values at once instead of on the next frame.
        holder.binding.let {
            it?.offer = listItems?.get(position)
        }
        holder.bindingView(listItems.get(position))


        holder.listners(listItems.get(position))
        holder.binding.executePendingBindings()

    }

}
