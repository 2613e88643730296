package com.galbenia.jazzworld.utils

// Callback that deliberately ignores the value it receives.
internal object ToolsMatchAndOpenForceDialogClosure : (String?) -> Unit {
	/**
	 * Empty on purpose: callers that need a callback but have no use for the result pass this.
	 */
	override fun invoke(value: String?) {
	}
}
