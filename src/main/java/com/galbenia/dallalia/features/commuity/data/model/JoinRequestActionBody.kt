package com.galbenia.dallalia.features.commuity.data.model

// ── Request body ──────────────────────────────────────────────────────────────

data class JoinRequestActionBody(
    val action: String
)
