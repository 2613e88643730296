package com.galbenia.dallalia.features.communities_onboarding.data.model

/**
 * The breakdown block of the recommended-communities answer; no screen reads its contents.
 */
class Breakdown
