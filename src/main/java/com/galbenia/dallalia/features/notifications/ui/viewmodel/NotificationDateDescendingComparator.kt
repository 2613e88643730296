/*
 * Sorts notifications newest first by the epoch-millisecond time of the date that
 * groupNotificationsByDateEffectiveDate returns for each item, parsed with the two injected
 * formats.
 */
package com.galbenia.dallalia.features.notifications.ui.viewmodel

import com.galbenia.dallalia.features.notifications.data.model.NotificationItem

import java.text.SimpleDateFormat

import kotlin.comparisons.compareValues

class NotificationDateDescendingComparator(
    private val sdfWithMillis: SimpleDateFormat,
    private val sdfWithoutMillis: SimpleDateFormat
) : Comparator<NotificationItem> {

    override fun compare(o1: NotificationItem, o2: NotificationItem): Int {
        // An item whose date comes back null gets Long.MIN_VALUE, so it sorts after every dated
        // item.
        val date2 = groupNotificationsByDateEffectiveDate(sdfWithMillis, sdfWithoutMillis, o2)?.time ?: Long.MIN_VALUE
        val date1 = groupNotificationsByDateEffectiveDate(sdfWithMillis, sdfWithoutMillis, o1)?.time ?: Long.MIN_VALUE

        // Swapping the arguments gives descending order: o1 at 200 and o2 at 100 gives
        // compareValues(100, 200) < 0, so o1 goes first.
        return compareValues(date2, date1)
    }
}
