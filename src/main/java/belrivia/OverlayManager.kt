package belrivia

import android.content.Context
import android.os.Handler
import app.util.AppLogger
import app.util.AppUtils
import com.galbenia.jazzworld.shared.utils.PrefUtils
import app.util.RootValues
import com.galbenia.jazzworld.appmodels.overlay.BottomOverlayListItem
import com.galbenia.jazzworld.appmodels.overlay.FullOverlayItem
import com.galbenia.jazzworld.appmodels.overlay.FullOverlayListItem
import com.galbenia.jazzworld.data.appmodels.overlay.InAppPopupListItem
import com.galbenia.jazzworld.data.manager.DataManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class OverlayManager(
    val context: Context?,
    private val identifier: String,
    private val shouldShowOnInit: Boolean = true,
    private val onShowFullOverlay: (FullOverlayListItem, FullOverlayItem) -> Unit,
    private val onShowBottomOverlay: (BottomOverlayListItem) -> Unit,
    private val onShowInAppPopup: (InAppPopupListItem) -> Unit
) {

    init {
        AppLogger.debug("TAG_OVERLAY", "onSuccess: init function called")
        // Exceptions from the first display pass are swallowed, so a failure in construction never
        // reaches the caller.
        if (shouldShowOnInit) {
            try {
                showOverlays(identifier,context)
            } catch (e: Exception) {
            }
        }
    }

    // Function to store the first full overlay list item
    private fun storeFirstOverlay(item: FullOverlayListItem?, overlayItem: FullOverlayItem) {
        val list = ArrayList<FullOverlayItem>() // Create a new list for storing items

        // Counts start from the item's own values, normally 0, so the first stored entry has both
        // counts at 1.
        item?.let { overlay ->
            if (AppUtils.isNotEmptyString(overlay.conditions)) {
                overlayItem.conditions = overlay.conditions // Set conditions if not empty
            }
            if (AppUtils.isNotEmptyString(overlay.id)) {
                overlayItem.id = overlay.id // Set id if not empty
            }
            overlayItem.currentAppCount += 1 // Increment app visit count
            overlayItem.currentPageVisits += 1 // Increment page visit count
        }

        list.add(overlayItem) // Add the item to the list

        // Save only if conditions and id are both non-empty
        if (AppUtils.isNotEmptyString(overlayItem.conditions) && AppUtils.isNotEmptyString(overlayItem.id)) {
            // Save the updated full overlay list to preferences
            PrefUtils.saveFullOverlayList(context, list)
        }
    } // ================= Find methods =================
    private fun findBottomOverlayByCondition(s: String?): BottomOverlayListItem {
        // Initialize an empty BottomOverlayListItem to return in case of no match
        var bottomOverlayItem = BottomOverlayListItem()

        // Check if the condition `s` is not empty
        if (AppUtils.isNotEmptyString(s)) {
            // Safely access the overlay data from RootValues instance
            val overlayData = RootValues.getInstance().overlayData

            // Check if overlay data and its bottom overlay list are not null or empty
            if (overlayData?.bottomOverlayList?.isNotEmpty() == true) {
                // Access the bottom overlay list from the retrieved overlay data
                val bottomOverlayList = RootValues.getInstance().overlayData?.bottomOverlayList

                // Iterate through each item in the bottom overlay list
                bottomOverlayList!!.forEach { eachItem ->
                    if (eachItem?.conditions.equals(s, true)) {
                        // If a match is found, return the matching item
                        return eachItem!!
                    }
                }
            }
        }

        // Return the default empty item if no match was found
        return bottomOverlayItem
    }

    private fun findFullOverlayByCondition(s: String?): FullOverlayListItem {
        var fullOverlayItem = FullOverlayListItem()
        if (AppUtils.isNotEmptyString(s)) {
            val overlayData = RootValues.getInstance().overlayData
            if ( overlayData?.fullOverlayList?.isNotEmpty() == true) {
                val fullOverlayList = RootValues.getInstance().overlayData?.fullOverlayList
                fullOverlayList!!.forEach {
                    if (it?.conditions.equals(s, true)) {
                        return it!!
                    }
                }
            }
        }
        return fullOverlayItem
    }

    private fun findInAppPopupByCondition(s: String?): InAppPopupListItem {
        var inAppPopUpItem = InAppPopupListItem()
        if (AppUtils.isNotEmptyString(s)) {
            val overlayData = RootValues.getInstance().overlayData
            if (overlayData?.popUpOverlayList?.isNotEmpty() == true) {
                val popupList = RootValues.getInstance().overlayData?.popUpOverlayList
                // Any non-empty condition picks the first popup in the list; s is not compared
                // against the popup conditions. A null first element throws here and is caught by
                // showInAppPopup.
                inAppPopUpItem = popupList?.getOrNull(0)!!
            }
        }
        return inAppPopUpItem
    }


    // ================= Display methods =================
    private fun showOverlays(s: String, context: Context?) {
        AppLogger.debug("TAG_OVERLAY", "onSuccess: show function called")

        // Show InApp Popup immediately (no delay)
        showInAppPopup(s)

        // Delay the other overlays by 500 ms
        Handler().postDelayed({
            showBottomOverlay(s)
            showFullOverlay(s,context)
        }, 500) // 500 ms
    }



    /**
     * Stores today's date (yyyy-MM-dd) under the given key in the background.
     */
    fun saveDateForKey( key: String) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val currentDate = Calendar.getInstance().time
                val formattedDate =
                    SimpleDateFormat("yyyy-MM-dd", Locale.US).format(currentDate)
                AppLogger.debug("TAG_DATE", "formatted date: $formattedDate")
                PrefUtils.saveAppVisitTimeStamp(context, key, formattedDate)
            } catch (e: Exception) {
                AppLogger.debug("TAG_Exception", "setCacheData: ${e.message}")
            }

        }
    }

    private fun showBottomOverlay(s: String) {

        try {
            var item = findBottomOverlayByCondition(s)
            if (AppUtils.isNotEmptyString(item.conditions)) {
                onShowBottomOverlay(item)
            }
        } catch (e: Exception) {
            AppLogger.error("Exception", e.message ?: "")
        }
    }

    /**
     * Build or load the FullOverlayItem for the matching condition.
     * Returns an empty item when no context is available.
     */
    private fun resolveFullOverlayItem(item: FullOverlayListItem,context: Context?): FullOverlayItem {
        val overlayItem = FullOverlayItem()
        // Without a context nothing is loaded or stored, and the empty item makes showFullOverlay
        // skip the overlay.
        context?.let { ctx ->
            val cacheList = PrefUtils.getFullOverlayList(ctx)
            if (!cacheList.isNullOrEmpty()) {
                mergeOverlayEntry(item,overlayItem,cacheList)
            } else {
                    storeFirstOverlay(item,overlayItem)
                }

        }
        return overlayItem

    }

    private fun showFullOverlay(condition: String, context: Context?) = try {
        findFullOverlayByCondition(condition).let { foundItem ->
            if (AppUtils.isNotEmptyString(foundItem.conditions)) {
                //initially
                val overlayItem = resolveFullOverlayItem(foundItem ,context)
                val isShowFullOVerLay = isFullOverlayEligible(foundItem,overlayItem)
                // isCTRPressed true on the cached entry suppresses the overlay for good until the
                // id changes.
                if (isShowFullOVerLay && AppUtils.isNotEmptyString(foundItem.conditions) && AppUtils.isNotEmptyString(overlayItem.conditions) && !overlayItem.isCTRPressed) {
                        onShowFullOverlay(foundItem, overlayItem)
                }
            }
        }
    } catch ( e: Exception) {
        logException(e)
    }

    private fun isFullOverlayEligible(item: FullOverlayListItem, overlayItem: FullOverlayItem): Boolean {
        // Extract overlay item's current app count
        val currentAppCount = overlayItem.currentAppCount
        // Parse the maxAppVisitCount from the input item, defaulting to 0 if it's not available or parsing fails
        val intMaxAppVisitCount = try {
            // maxAppVisitCount text that is not a number falls back to 0, which blocks the overlay
            // once any visit has been counted.
            if (AppUtils.isNotEmptyString(item.maxAppVisitCount)) item.maxAppVisitCount!!.toInt() else 0
        } catch (e: Exception) {
            AppLogger.error("Exception", e.message ?: "")
            0
        }

        // Read the current page visits from the overlay item, defaulting to 0 if it fails
        val currentPageVisits = try {
            overlayItem.currentPageVisits
        } catch (e: Exception) {
            AppLogger.error("Exception", e.message ?: "")
            0
        }

        // Check if the maxPageVisitCount is not empty in the input item
        if (AppUtils.isNotEmptyString(item.maxPageVisitCount)) {
            // If maxAppVisitCount equals -1 and maxPageVisitCount also equals -1, return true (showing overlay)
            if (intMaxAppVisitCount == -1 && item.maxPageVisitCount.equals("-1", true)) {
                    return true // Show full overlay
            } else if (intMaxAppVisitCount == 0 && item.maxPageVisitCount.equals("0", true)) {
                // If maxAppVisitCount and maxPageVisitCount both equal 0, return false (overlay not allowed)
                return false // not showing full overlay
            }

            // Check if the currentAppCount exceeds the maximum allowed visits
            if (currentAppCount > intMaxAppVisitCount) {
                    return false // Not showing full overlay
            }

            // Parse the maximum allowed page visit count from the item
            val intMaxPageVisitCount = item.maxPageVisitCount!!.toInt()

            // If the max allowed page visit count is less than the current page visits, return false
            if (intMaxPageVisitCount < currentPageVisits) {
                return false
            }

            // Log the result and return true (showing overlay)
            AppLogger.debug("TAG_OVERLAY", "else if isShowFullOVerLay: ${false}")
            return true // Show full overlay
        }

        // If maxPageVisitCount is empty, return false (overlay not allowed)
        return false
    }

    // ================= Condition checks =================

    private fun showInAppPopup(s: String) {
        AppLogger.debug("TAG_OVERLAY", "onSuccess: Showing In App Popup")
        try {
            val item = findInAppPopupByCondition(s)
            if ( isInAppPopupEligible(item)) {
                // Fetch the overlay state
                val overlayState = RootValues.getInstance()
                // Both the global allow flag and the shown-today flag are checked here, after the
                // per-item frequency check.
                if (overlayState.isInAppPopupAllowed() && !overlayState.isInAppPopupShownToday()) {
                    // Reset pending flag
                    overlayState.setInAppPopupPending(false)

                    // Trigger popup
                    onShowInAppPopup(item)
                }


            }
        } catch (e: Exception) {
            AppLogger.error("Exception", e.message ?: "")
        }
    }

    private fun isInAppPopupEligible(item: InAppPopupListItem): Boolean {
        val frequencySetting = item.frequencySetting
        val frequencyNumber =
            if (AppUtils.isNotEmptyString(item.frequencyNumber)) item.frequencyNumber?.toInt() else 0
        val appKey =
            PrefUtils.PrefKeys.getAppVisitsCount() + DataManager.getInstance()
                .getUserData()?.msisdn
        val frequencyDateAppOpen =
            PrefUtils.PrefKeys.getUserAppVisitTimeStamp() + DataManager.getInstance()
                .getUserData()?.msisdn


        AppLogger.debug("TAG_OVERLAY", "frequencySetting: $frequencyDateAppOpen")
        val appOpenDate = PrefUtils.getAppVisitTimeStamp(
            context, frequencyDateAppOpen
        ) ?: ""

        val appVisitCount = PrefUtils.getAppVisitCount(context, appKey)
        AppLogger.debug("TAG_OVERLAY", "appVisitCount: $appVisitCount")
        // ----- Log all values -----
        AppLogger.debug("TAG_OVERLAY", "frequencySetting: $frequencySetting")
        AppLogger.debug("TAG_OVERLAY", "frequencyNumber: $frequencySetting")
        AppLogger.debug(
            "TAG_OVERLAY",
            "is day valid: ${AppUtils.isCachedDateCurrent(AppUtils.getDateIsoUs(), appOpenDate)}"
        )

        // Determine if eligible
        return when (frequencySetting) {
            "every_appopen" -> {
                true
            }

            "first_lifetime_appopen" -> {
                // True only on the visit whose stored count is exactly 1.
                appVisitCount == 1
            }

            "every_x_appopen" -> {
                // A frequencyNumber of 0, empty or missing gives 0, and the modulo then throws
                // ArithmeticException, which showInAppPopup catches, so no popup. With 3, visits
                // 3, 6, 9 pass.
                return (appVisitCount % frequencyNumber!!) == 0
            }

            "first_open_of_day" -> {
                // Only allow once per day
                if (!AppUtils.isCachedDateCurrent(
                        AppUtils.getDateIsoUs(),
                        appOpenDate
                    ) && !RootValues.getInstance().isInAppPopupShownToday() && RootValues.getInstance().isInAppPopupAllowed()
                ) {
                    // The date is written on an IO coroutine, so a second check that runs before
                    // the write finishes still sees the old date and can pass again the same day.
                    saveDateForKey(frequencyDateAppOpen)

                    true
                } else false
            }

            else -> {
                false
            }
        }

    }

    /**
     * Only the first entry with the same condition is updated. When none match, a new entry is
     * appended.
     */
    private fun mergeOverlayEntry( item: FullOverlayListItem,  overlayItem: FullOverlayItem,  list: List<FullOverlayItem>) {
        for (matchingIndex in list.indices) {
            if (isSameConditionEntry(item,overlayItem,list,matchingIndex)) {
                // Handle the existing overlay entry (update or reset the visit counts)
                updateExistingOverlayEntry(item,overlayItem,list,matchingIndex)
                return
            }
        }
        appendOverlayEntry(item,overlayItem,list)
    }

    private fun isSameConditionEntry(item: FullOverlayListItem, overlayItem: FullOverlayItem, list: List<FullOverlayItem>, entryIndex: Int):  Boolean {
        return (AppUtils.isNotEmptyString(item.conditions) &&
                AppUtils.isNotEmptyString(item.id) &&
                AppUtils.isNotEmptyString(list[entryIndex].conditions) &&
                list[entryIndex].conditions?.equals(item.conditions) == true)
    }

    private fun updateExistingOverlayEntry(item: FullOverlayListItem, overlayItem: FullOverlayItem, list: List<FullOverlayItem>, entryIndex: Int) {
        // A stored id that is null throws a NullPointerException here, which showFullOverlay
        // catches, so that overlay is not shown.
        if (!list[entryIndex].id?.equals(item.id)!!) {
            // A new id under the same condition resets the counts to 1 and clears isCTRPressed, so
            // a new campaign starts fresh.
            list[entryIndex].currentPageVisits = 1
            list[entryIndex].currentAppCount = 1
            list[entryIndex].id = item.id
            list[entryIndex].isCTRPressed = false

            overlayItem.currentPageVisits = list[entryIndex].currentPageVisits
            overlayItem.currentAppCount = list[entryIndex].currentAppCount
            overlayItem.conditions = list[entryIndex].conditions
            overlayItem.id = list[entryIndex].id

            // This cast holds only when the cached list is an ArrayList; any other List type
            // throws ClassCastException.
            PrefUtils.saveFullOverlayList(context, list as ArrayList<FullOverlayItem>)

        } else {
            // The cached entry is changed in place before it is copied into overlayItem and saved, so
            // the saved list carries the new page count. currentAppCount is not raised on this
            // path.
            list[entryIndex].currentPageVisits += 1

            if (list[entryIndex] != null) {
                if (AppUtils.isNotEmptyString(list[entryIndex].conditions)) {
                    overlayItem.conditions = list[entryIndex].conditions
                }

                if (AppUtils.isNotEmptyString(list[entryIndex].id)) {
                    overlayItem.id = list[entryIndex].id
                }

                overlayItem.currentAppCount = list[entryIndex].currentAppCount
                overlayItem.currentPageVisits = list[entryIndex].currentPageVisits
                overlayItem.isCTRPressed = list[entryIndex].isCTRPressed

                val updatedList = ArrayList(list)
                if (AppUtils.isNotEmptyString(overlayItem.conditions) && AppUtils.isNotEmptyString(overlayItem.id)) {
                    PrefUtils.saveFullOverlayList(context, updatedList)
                }
            }
        }
    }

    private fun logException(e: Exception) {
        (AppLogger.error("Exception", e.message ?: ""))
    }

    /**
     * appendOverlayEntry saves a copy with the new entry added, so the list passed in is not
     * changed.
     */
    private fun appendOverlayEntry(item: FullOverlayListItem?, overlayItem: FullOverlayItem, list: List<FullOverlayItem>) {
        item?.let {
            if (AppUtils.isNotEmptyString(it.conditions)) {
                overlayItem.conditions = it.conditions
            }
            if (AppUtils.isNotEmptyString(it.id)) {
                overlayItem.id = it.id
            }
            overlayItem.currentAppCount += 1
            overlayItem.currentPageVisits += 1
            val updatedList = ArrayList(list)
            updatedList.add(overlayItem)
            if (AppUtils.isNotEmptyString(overlayItem.conditions) && AppUtils.isNotEmptyString(overlayItem.id)) {
                PrefUtils.saveFullOverlayList(context, updatedList)
            }
        }
    }
}
