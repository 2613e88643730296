/*
 * A shared click listener that ignores every click, used for the default OK button.
 */
package com.bralatro.mcc.api

import android.content.DialogInterface

internal object NoOpClickListener : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
    }

}
