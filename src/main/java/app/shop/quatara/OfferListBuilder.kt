/*
 * Walks every tab's offer list and sets each offer's isSubScribe from the view model's favourite
 * check. It rewrites MB and GB attribute units to localized strings, and digit-only MB values
 * above the limit go through AppUtils.formatKbToMb and are relabelled as GB. It then appends each
 * tab's offers, sorted by sortOrder, to the shared packages list. Offers are changed in place.
 */
package app.shop.quatara

import android.content.Context
import android.text.TextUtils
import com.galbenia.jazzworld.presentation.ui.screens.subscribed_package.SubScribedPackageViewModel
import app.util.AppLogger
import app.util.AppUtils
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.roxoffers.response.RoxOfferObject
import com.galbenia.jazzworld.data.appmodels.roxoffers.response.RoxTabListData
import kotlinx.coroutines.CoroutineScope

/* =========================================================
   OFFER LIST BUILDER
   ========================================================= */

internal class OfferListBuilder(
    private val tabList: List<RoxTabListData>?,
    private val packagesList: ArrayList<RoxOfferObject>,
    private val viewModel: RoxOffersViewModel,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A null tabList, or a tab with a null offersList, adds nothing to the packages list.
        tabList?.forEach { tab ->

            AppLogger.log(
                "TAG_ROX_PACKAGES",
                "tabList:${tab.tabType}, tabList Size:${tab.offersList?.size}"
            )

            tab.offersList?.let { offerList ->

                for (offer in offerList) {
                    AppLogger.log("TAG_ROX_PACKAGES", "offerName:${offer.offerName}")

                    // A null offerId is looked up as an empty string.
                    offer.isSubScribe = viewModel.isOfferFavourite(offer.offerId ?: "")

                    // unit conversion
                    offer.offerAttributes?.offerAttributesList?.forEach { attr ->

                        if (
                            AppUtils.isNotEmptyString(attr.unit) &&
                            attr.unit.equals("MB", true) &&
                            AppUtils.isNotEmptyString(attr.value)
                        ) {
                            val rawValue = attr.value
                            // Only digit-only values reach toInt, so the format is known to be
                            // valid. A number beyond Int range would still throw.
                            if (rawValue != null && TextUtils.isDigitsOnly(rawValue)) {
                                val value = attr.value?.toInt()!!
                                // Example: if the limit were 1024, a value of 2048 is reformatted
                                // and labelled GB, while 1024 itself stays MB.
                                if (value > SubScribedPackageViewModel.maxMbBeforeGb()) {
                                    attr.value = AppUtils.formatKbToMb(attr.value)
                                    attr.unit = context.getString(R.string.gb_unit)
                                    // This leaves only the current attribute's lambda. It skips
                                    // the MB relabelling below so that the new GB unit is kept,
                                    // and the remaining attributes are still processed.
                                    return@forEach
                                }
                            }
                        }

                        // Units are matched ignoring case, so "mb" or "Gb" also get the localized
                        // strings. Any other unit is left unchanged.
                        if (AppUtils.isNotEmptyString(attr.unit) && attr.unit.equals("MB", true)) {
                            attr.unit = context.getString(R.string.data_mb)
                        } else if (AppUtils.isNotEmptyString(attr.unit) && attr.unit.equals("GB", true)) {
                            attr.unit = context.getString(R.string.gb_unit)
                        }
                    }
                }

                AppLogger.log("TAG_TABLIST", "offerList size:${offerList.size}")

                // Each tab is sorted on its own and appended after the earlier tabs, so the
                // packages list is grouped by tab order rather than sorted as a whole.
                packagesList.addAll(
                    offerList.sortedWith(OfferSortComparator(offerList))
                )

                AppLogger.log("TAG_TABLIST", "packagesList size:${packagesList.size}")
            }
        }
    }
}
