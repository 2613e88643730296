package com.galbenia.jazzworld.data.appmodels.zalsavel

/**
 * to create bundle share model
 */
data class Children(
    val SHAREDCONSUMER1: String?,
    val SHAREDCONSUMER2: String?,
    val SHAREDCONSUMER3: String?,
    val SHAREDCONSUMER4: String?,
    val SHAREDCONSUMER5: String?
)
