/*
 * Holds one page of audio circle search results, split into live, scheduled and past sections,
 * each with optional category info, plus page number, page size and whether more pages exist.
 */
package com.galbenia.dallalia.features.discover_search.data

import com.galbenia.dallalia.entity.AudioCircle
import com.galbenia.dallalia.entity.PastAudioCircle
import com.galbenia.dallalia.features.discover_search.data.remote.model.SearchCategoryInfoDto

data class AudioCircleSectionedSearchResult(
    val liveCircles: List<AudioCircle>,
    val scheduledCircles: List<AudioCircle>,
    val pastCircles: List<PastAudioCircle>,
    val liveCategory: SearchCategoryInfoDto?,
    val scheduledCategory: SearchCategoryInfoDto?,
    val pastCategory: SearchCategoryInfoDto?,
    val page: Int,
    val pageSize: Int,
    val hasMore: Boolean
)
