/*
 * A share action whose body is empty, so invoking it has no effect.
 */
package com.galbenia.dallalia.features.comments.ui

internal object CommentShareNoOp : () -> Unit {
    override fun invoke() {}
}
