/*
 * Offset function that keeps the full width on x and uses zero on y, so a size of 300x200 gives
 * IntOffset(300, 0).
 */
package com.galbenia.jazzworld.presentation.ui.screens.otpverification

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

internal object OtpVerificationDialogOtpVerificationContentClosure : (IntSize) -> IntOffset {
    override fun invoke(size: IntSize) = IntOffset(size.width, 0)
}
