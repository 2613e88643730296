package com.galbenia.jazzworld.usecase.dynamicdashboard.adapter

import androidx.viewpager.widget.ViewPager
import com.duolingo.open.rtlviewpager.RtlViewPager
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import locale.LanguageHelper
import org.jetbrains.anko.doAsync

/**
 * Page change listener that shifts the pager's padding so the selected offer sits toward the open
 * side, and records each offer as viewed once.
 */
class MultipleTypeAdapterSetPackagesScrollListenerClosure3(private val adapter: MultipleTypeAdapter, private val pager: RtlViewPager?, private val offers: ArrayList<OfferObject>?) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {
        // Not used
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // Not used
    }

    override fun onPageSelected(position: Int) {

        try {
            val context = adapter.context
            if (context != null && pager != null && offers != null && offers.size > 0) {
                // RTL and LTR mirror each other; if neither check matches, the padding is left as
                // it was.
                if (LanguageHelper.isRightToLeft(context)) {
                    when {
                        position == 0 -> {
                            //Add padding to right end
                            pager.setPadding(0, 0, 90, 0)
                        }
                        // With a single offer, position 0 matches the first branch, so only the
                        // first-page padding is ever applied.
                        position == offers.size - 1 -> {
                            //Add padding to left end
                            pager.setPadding(90, 0, 0, 0)
                        }
                        else -> {
                            // Middle pages split the 90 pixels evenly, 45 per side, so neighbours
                            // peek in from both edges.
                            pager.setPadding(45, 0, 45, 0)
                        }
                    }
                } else if (LanguageHelper.isLeftToRight(context)) {
                    when {
                        position == 0 -> {
                            //Add padding to left end
                            pager.setPadding(90, 0, 0, 0)
                        }
                        position == offers.size - 1 -> {
                            //Add padding to right end
                            pager.setPadding(0, 0, 90, 0)
                        }
                        else -> {
                            pager.setPadding(45, 0, 45, 0)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Exception block
        }

        // Runs in its own try so a padding failure never skips counting the offer as viewed.
        try {
            // Get the current selected offer
            val item = offers?.get(position)
            // The name is checked against the adapter's viewed list so a page revisited by swiping
            // back is registered only once.
            if (item != null && item.offerName != null && !adapter.isOfferViewed(item.offerName!!)) {
                // Offer view has not been registered yet
                // Register the offer view in the background
                doAsync(task = MultipleTypeAdapterPackagePageViewLogger(offers, position, adapter))

                // Add the offer view in the list so that it does not count again
                adapter.viewedOfferNames?.add(offers?.get(position)?.offerName!!)
            }
        } catch (e: Exception) {
            // Exception block
        }
    }
}
