/*
 * Declares a repository whose operations each suspend and return a Flow of ApiResources.
 */
package com.galbenia.jazzworld.data.network.genericapis.bundle_share

import com.galbenia.jazzworld.data.appmodels.zalsavel.AddNumberRequest

import com.galbenia.jazzworld.data.network.genericapis.helper.ApiResources
import kotlinx.coroutines.flow.Flow

/**
 * Payloads are star-projected, so callers must cast the result themselves.
 */
interface BundleSharedRepo {
    suspend fun addNumber(addNumberRequest: AddNumberRequest): Flow<ApiResources<*>>

    suspend fun getBundleSharedData(): Flow<ApiResources<*>>
}
