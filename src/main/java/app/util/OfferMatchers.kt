/*
 * Each extension wraps its receiver in an anonymous StringMatcher whose matches walks the
 * receiver's nested offer lists and answers whether any entry carries the given code. The receiver
 * is captured, not copied, so each call reads the lists as they are at that moment. Any null list
 * along the way is skipped by the safe calls, which leaves the loop empty and yields false.
 * Comparison uses ==, so a null argument matches an entry whose code is also null.
 */
@file:JvmName("OfferMatchers")

package app.util

import com.galbenia.jazzworld.appmodels.dashboardresponse.dynamicdashboard.widget.packages.PackageResponseData
import com.galbenia.jazzworld.appmodels.byob.ByobSavedOffersResponse
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferData
import com.galbenia.jazzworld.usecase.moreServices.fragments.servicesFragment.response.VasOfferResponse
import com.galbenia.jazzworld.usecase.recommendedoffers.response.RecommendedOffersResponse
import com.galbenia.jazzworld.data.appmodels.roxoffers.response.RoxOfferData

/*
 * Factory functions that produce a [StringMatcher] telling whether a code
 * appears in the given offer data.
 */

fun PackageResponseData.packageOfferMatcher(): StringMatcher = object : StringMatcher {
    override fun matches(productId: String?): Boolean {
        this@packageOfferMatcher.widgetPackage?.forEach { masterWidgetPackageModel ->
            masterWidgetPackageModel.packagesList?.forEach { packageData ->
                if (packageData.productCode == productId) {
                    // forEach is inline, so this return leaves matches itself at the first hit
                    // instead of just ending the lambda.
                    return true
                }
            }
        }
        return false
    }
}

fun VasOfferResponse.vasOfferMatcher(): StringMatcher = object : StringMatcher {
    override fun matches(productCode: String?): Boolean {
        // A null masterItem yields a null code through ?., so it counts as a match when
        // productCode is null.
        this@vasOfferMatcher.data?.vasOffersList?.forEach { vasOffer ->
            vasOffer?.vasList?.forEach { masterItem ->
                if (masterItem?.productCode == productCode) {
                    return true
                }
            }
        }
        return false
    }
}

fun ByobSavedOffersResponse.savedOfferMatcher(): StringMatcher = object : StringMatcher {
    override fun matches(productCode: String?): Boolean {
        // Saved offers are matched on offerId rather than on a productCode field.
        this@savedOfferMatcher.data?.savedOffer?.forEach { savedOffer ->
            if (savedOffer.offerId == productCode) {
                return true
            }
        }
        return false
    }
}

fun OfferData.offerMatcher(): StringMatcher = object : StringMatcher {
    override fun matches(productCode: String?): Boolean {
        // Same walk as roxOfferMatcher: every tab's offersList is scanned, and the first equal
        // productCode ends the search.
        this@offerMatcher.tabList?.forEach { tabList ->
            tabList.offersList?.forEach { data ->
                if (data.productCode == productCode) {
                    return true
                }
            }
        }
        return false
    }
}

fun RecommendedOffersResponse.recommendedOfferMatcher(): StringMatcher = object : StringMatcher {
    override fun matches(productCode: String?): Boolean {
        // Recommended offers form a single flat list, so there is only one loop level here.
        this@recommendedOfferMatcher.data?.recomendedOffers?.forEach { data ->
            if (data.productCode == productCode) {
                return true
            }
        }
        return false
    }
}

fun RoxOfferData.roxOfferMatcher(): StringMatcher = object : StringMatcher {
    override fun matches(productCode: String?): Boolean {
        this@roxOfferMatcher.tabList?.forEach { tabList ->
            tabList.offersList?.forEach { data ->
                if (data.productCode == productCode) {
                    return true
                }
            }
        }
        return false
    }
}
