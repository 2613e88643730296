/*
 * Dialog button listener that does nothing on either Cancel or Continue.
 */
package com.galbenia.jazzworld.usecase.dynamicdashboard.adapter

import dialogs.DialogHelper

class WidgetNoOpDialogCallback internal constructor() : DialogHelper.DialogButtonListener {
    override fun CancelButtonClick() {}
    override fun ContinueButtonClick() {}
}
