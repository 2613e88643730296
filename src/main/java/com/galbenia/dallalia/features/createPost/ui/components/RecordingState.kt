/*
 * Names the states a recording can be in.
 */
package com.galbenia.dallalia.features.createPost.ui.components

enum class RecordingState {
	IDLE,
	RECORDING,
	PAUSED,
	RECORDED
}
