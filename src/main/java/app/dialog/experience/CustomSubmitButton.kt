/*
 * Wraps the shared gradient button with the upper-cased submit label and passes the click handler
 * and enabled flag straight through.
 */
package app.dialog.experience

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.presentation.components.RoundedGradientButton
import com.galbenia.jazzworld.R

@Composable
fun CustomSubmitButton(onSubmit: () -> Unit, enabled: Boolean) {

    RoundedGradientButton(
        stringResource(R.string.submit).uppercase(),
        onClick = onSubmit, enabled = enabled
    )

}
