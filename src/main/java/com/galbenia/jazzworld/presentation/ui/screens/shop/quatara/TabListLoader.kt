/*
 * Prepares each tab's offers for display and appends them to a shared packagesList. For every
 * offer it sets subScribe from the view model's favourite check. It rewrites data attributes in
 * place, so MB values above the view model threshold become GB and MB and GB units are replaced by
 * localised labels. Each tab's offers are then sorted by sortOrder and appended in tab order. The
 * list is never cleared here, so the offers from all tabs pile up after whatever the list already
 * held.
 */
package com.galbenia.jazzworld.presentation.ui.screens.shop.quatara

import android.content.Context
import android.text.TextUtils
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.roxoffers.response.RoxOfferObject
import com.galbenia.jazzworld.data.appmodels.roxoffers.response.RoxTabListData
import com.galbenia.jazzworld.presentation.ui.screens.subscribed_package.SubScribedPackageViewModel
import kotlinx.coroutines.CoroutineScope
import app.util.AppLogger
import utils.StringUtils

internal class TabListLoader(
    private val tabList: List<RoxTabListData>?,
    private val packagesList: ArrayList<RoxOfferObject>,
    private val model: QuataRaViewModel,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // A null tabList adds nothing, and a tab with a null offersList is skipped.
        tabList?.forEach { tabData ->
            val tabType = tabData.tabType
            val tabList = tabData.offersList
            AppLogger.log("TAG_ROX_PACKAGES", "tabList:" + tabType + ", tabList Size:" + tabList?.size)

            val smsPackages = tabData.offersList
            if (smsPackages != null) {
                smsPackages.forEach {
                    AppLogger.log("TAG_ROX_PACKAGES", "offerName:" + it.offerName)
                    it.subScribe = model.checkOfferFavourite(it.offerId)
                    // The else branch, which converts to GB, runs only when the unit is MB in any
                    // letter case, the value is a non-empty string of digits, and that number is
                    // above the threshold. Any other attribute goes through the relabelling
                    // branch.
                    it.offerAttributes?.offerAttributesList?.forEach { attributes ->
                        // MB values above the threshold are shown in GB
                        if (!StringUtils.isNotNullOrEmpty(attributes.unit) ||
                            (
                                !attributes.unit.equals("MB", ignoreCase = true) ||
                                    !(
                                        StringUtils.isNotNullOrEmpty(attributes.value) && TextUtils.isDigitsOnly(attributes.value) &&
                                            attributes.value?.toInt()!! > SubScribedPackageViewModel.mbThreshold
                                    )
                                )
                        ) {
                            // Units other than MB or GB, and empty units, are left as they are.
                            // Only MB and GB are swapped for string resources.
                            if (StringUtils.isNotNullOrEmpty(attributes.unit) && attributes.unit.equals("MB", ignoreCase = true)) {
                                attributes.unit = context.getString(R.string.data_mb)
                            } else if (StringUtils.isNotNullOrEmpty(attributes.unit) && attributes.unit.equals("GB", ignoreCase = true)) {
                                attributes.unit = context.getString(R.string.gb_unit)
                            }
                        } else {
                            // The value is replaced by the result of convertMbToGb before the unit
                            // is set to the GB label.
                            attributes.value = StringUtils.convertMbToGb(attributes.value)
                            attributes.unit = context.getString(R.string.gb_unit)
                        }
                    }
                }
                AppLogger.log("TAG_TABLIST", "offerList size:" + smsPackages.size)

                // An offer with a missing or non-numeric sortOrder sorts at position
                // smsPackages.size. For example, with three offers whose orders are "2", null and
                // "1", the null one counts as 3, giving the order "1", "2", null. Ties keep their
                // input order because sortedWith is stable.
                val sortedList = smsPackages.sortedWith { a, b ->
                    val posA = a.sortOrder?.toIntOrNull() ?: smsPackages.size
                    val posB = b.sortOrder?.toIntOrNull() ?: smsPackages.size
                    posA.compareTo(posB)
                }
                // The sorted offers are appended after the offers from earlier tabs rather than
                // replacing them.
                for (i in sortedList) packagesList.add(i)

                AppLogger.log("TAG_TABLIST", "packagesList size:${packagesList.size}")
            }
        }
    }
}
