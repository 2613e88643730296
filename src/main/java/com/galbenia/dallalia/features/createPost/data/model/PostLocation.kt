/*
 * Holds a post's coordinates; longitude and latitude may each be null.
 */
package com.galbenia.dallalia.features.createPost.data.model

data class PostLocation(
    val longitude : Double?,
    val latitude : Double?)
