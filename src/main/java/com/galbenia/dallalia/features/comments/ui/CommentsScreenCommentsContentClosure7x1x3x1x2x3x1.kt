package com.galbenia.dallalia.features.comments.ui

internal object CommentsScreenCommentsContentClosure7x1x3x1x2x3x1 : () -> Unit {
    /**
     * Does nothing when invoked; a single shared instance serves every use.
     */
    override fun invoke() {}
}
