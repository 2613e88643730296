/*
 * Shows a bottom sheet only while showDialog is true, with a name field and a count field backed
 * by two remembered mutable states. Each keystroke is filtered in onValueChange, and rejected text
 * is simply not stored, so the field keeps its previous value. Pressing the create button checks
 * both fields and either passes a fresh LansalorModel to onContinueClick or shows an error
 * snackbar. The sheet never closes itself after a successful create; the caller must set
 * showDialog to false.
 */
package app.faith.lansalor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.islamic.LansalorModel
import app.ui.theme.ColorPalette
import app.util.AppUtils
import app.widgets.CustomOutlineTextFiledBorder
import app.widgets.CustomSpacer
import app.widgets.TopBarCenter
import app.widgets.roundedGradiantButtonCustom
import app.widgets.setSnackStateWithDefaults
import app.resources.FaithKeys
import app.validation.ValidationPatterns.InputPatterns
import ui.dialog.CustomBottomSheetDialog
import dimens.dp
import dimens.sp

/**
 * Bottom sheet for entering a lansalor name and target count; onContinueClick gets a new
 * LansalorModel built from the two fields.
 */
@Composable
fun CreateNewLansalorDialog(lansalorEditModel : LansalorModel,showDialog: Boolean, onDismiss: () -> Unit = {}, onContinueClick: (LansalorModel) -> Unit) {
    // When showDialog turns false, the sheet leaves composition and its remembered field state is
    // discarded, so reopening seeds the fields again from lansalorEditModel.
    if(showDialog) {
    // Field state is remembered inside the sheet content, so it is seeded from lansalorEditModel
    // only when the sheet enters composition. Later changes to lansalorEditModel while it stays
    // open are not picked up.
    CustomBottomSheetDialog(
        onDismissRequest = onDismiss,
        topStartRadius = 24.dp,
        topEndRadius = 24.dp,
        sheetColor = ColorPalette.primaryColor(),
        content = {
            val context = LocalContext.current
            val titleVal = remember { mutableStateOf(lansalorEditModel.title ?: "") }
            val totalVal = remember { mutableStateOf(lansalorEditModel.total ?: "") }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .imePadding().verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // The top bar's back action calls the same onDismiss as the sheet's own dismiss
                // request, so both paths behave identically.
                TopBarCenter(
                    title = stringResource(id = R.string.createtasbeeh),
                    onClick = onDismiss,
                    tagLine = FaithKeys.getLansalorCountBackButton()
                )

                CustomSpacer(height = 10)

                // Decorative image with a null contentDescription, so accessibility services skip
                // it; FillBounds stretches it to exactly 156 by 150 whatever its aspect ratio.
                androidx.compose.foundation.Image(painter = painterResource(id = R.drawable.ic_lansalor), contentDescription = null, modifier = Modifier.size(156.dp, 150.dp), contentScale = ContentScale.FillBounds)

                CustomSpacer(height = 30)

                // Because inputText is bound to titleVal, an edit whose whole text fails nameRegex
                // leaves titleVal unchanged and the field redraws the old text.
                CustomOutlineTextFiledBorder(
                    modifier = Modifier.fillMaxWidth(),
                    inputText = titleVal.value,
                    onValueChange = {
                        if (InputPatterns.nameRegex.matches(it)) titleVal.value = it
                    },
                    maxLines = 1,
                    labelText = stringResource(id = R.string.tasbeehname),
                    placeholderText = stringResource(id = R.string.tasbeehname),
                    fontWeight = FontWeight.Normal,
                    textFontSize = 17.sp,
                    imeAction = ImeAction.Done
                )

                CustomSpacer(height = 23)

                // The length test runs first and short-circuits the regex; with five characters
                // typed, a sixth is checked by numberRegex, but a seventh is dropped outright. The
                // "1000" placeholder is only a hint, so an untouched field is still empty and
                // fails the create check.
                CustomOutlineTextFiledBorder(
                    modifier = Modifier.fillMaxWidth(),
                    inputText = totalVal.value,
                    onValueChange = {
                        if (it.length <= 6 && InputPatterns.numberRegex.matches(it)) totalVal.value = it
                    },
                    maxLines = 1,
                    labelText = stringResource(id = R.string.tasbeehcount),
                    placeholderText = "1000",
                    fontWeight = FontWeight.Normal,
                    textFontSize = 17.sp,
                    textFieldType = KeyboardType.Number,
                    imeAction = ImeAction.Done
                )

                CustomSpacer(height = 10)

                // Only the current title and total strings go into the new model, and total stays
                // a string. Nothing else from lansalorEditModel is passed to the constructor.
                roundedGradiantButtonCustom(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(46.dp), text = stringResource(id = R.string.create), tagLine = FaithKeys.getLansalorCounterCreateNewLansalorButton(), onClick = {
                    if (AppUtils.isNotEmptyString(titleVal.value) && AppUtils.isNotEmptyString(totalVal.value)) {
                        // Whether this is an edit (the incoming model already had a title) is
                        // told by the caller from the model it opened the sheet with.
                        onContinueClick(
                            LansalorModel(
                                titleVal.value,
                                totalVal.value
                            )
                        )
                    }
                    else {
                        // The message is read through context.resources because stringResource is
                        // composable and cannot be called inside this onClick lambda; the context
                        // was captured from LocalContext during composition for this reason.
                        setSnackStateWithDefaults(errorMessage = context.resources.getString(R.string.enter_required_fileds), backgroundColor = ColorPalette.errorColor())
                    }
                })

            }

        })
    }
}
