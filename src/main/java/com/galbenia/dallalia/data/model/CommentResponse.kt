package com.galbenia.dallalia.data.model

import com.galbenia.dallalia.entity.Comment

data class CommentResponse(
    val data: Comment // Single comment object
)
