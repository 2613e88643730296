/*
 * Holds one content report record, with its status and moderation outcome.
 */
package com.galbenia.dallalia.data.model

/**
 * Moderator id, resolution time and notes may be null, and all timestamps stay plain strings.
 */
data class ReportPostResponse(
    val id: Int,
    val reportCount: Int,
    val reportedContentType: String,
    val reportedContentId: Int,
    val reportTimestamp: String,
    val reportStatus: String,
    val moderatorUserId: Int?,
    val resolutionTimestamp: String?,
    val resolutionNotes: String?,
    val createdAt: String,
    val updatedAt: String,
    val dataVersion: String
)
