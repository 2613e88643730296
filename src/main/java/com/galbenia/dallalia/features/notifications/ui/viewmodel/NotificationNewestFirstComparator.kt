/*
 * Orders notifications newest first with the same date lookup and key as
 * NotificationDateDescendingComparator, using the two injected SimpleDateFormat instances.
 */
package com.galbenia.dallalia.features.notifications.ui.viewmodel

import com.galbenia.dallalia.features.notifications.data.model.NotificationItem

import java.text.SimpleDateFormat

import kotlin.comparisons.compareValues

class NotificationNewestFirstComparator(
    private val sdfWithMillis: SimpleDateFormat,
    private val sdfWithoutMillis: SimpleDateFormat
) : Comparator<NotificationItem> {

    override fun compare(o1: NotificationItem, o2: NotificationItem): Int {
        // A null date maps to Long.MIN_VALUE, which places undated items at the end of the list.
        val date2 = groupNotificationsByDateEffectiveDate(sdfWithMillis, sdfWithoutMillis, o2)?.time ?: Long.MIN_VALUE
        val date1 = groupNotificationsByDateEffectiveDate(sdfWithMillis, sdfWithoutMillis, o1)?.time ?: Long.MIN_VALUE

        // The reversed order puts a later item first: for o1 at 50 and o2 at 80, compareValues(80,
        // 50) > 0, so o2 goes first.
        return compareValues(date2, date1)
    }
}
