/*
 * Observes a nullable String and ignores every value it receives.
 */
package com.galbenia.jazzworld.usecase.myworld

import androidx.lifecycle.Observer

class EmptyStringObserver : Observer<String?> {
    override fun onChanged(result: String?) {}
}
