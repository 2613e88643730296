/*
 * Comparison rests only on createdAt through compareValues. Equal times return 0, so a stable sort
 * keeps their existing order.
 */
package com.galbenia.dallalia.features.comments.ui.viewmodel

import com.galbenia.dallalia.entity.Comment
import kotlin.comparisons.compareValues

/** Orders replies oldest-first by creation time. */
class RepliesOldestFirstComparator<T> : Comparator<Comment> {
    override fun compare(a: Comment, b: Comment): Int =
        compareValues(a.createdAt, b.createdAt)
}
