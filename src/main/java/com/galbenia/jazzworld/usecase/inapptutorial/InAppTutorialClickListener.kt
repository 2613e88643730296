/*
 * Boolean callback passed to the tutorial pager adapter; it extends Parcelable.
 */
package com.galbenia.jazzworld.usecase.inapptutorial

import android.os.Parcelable

interface InAppTutorialClickListener : Parcelable {
    fun onValueReceived(valueReceive: Boolean)
}
