/*
 * Shows a bottom-sheet form where the user enters a name and a target count for a LansalorModel,
 * either new or pre-filled for editing. The caller controls visibility through
 * showCreateNewLansalor. The form fields are seeded once from lansalorEditModel and then held in
 * local Compose state while the user types. Pressing the button checks both values with
 * Tools.hasValue. If both pass, a new model goes to onContinueClick; otherwise an error snackbar
 * is shown. The form never hides itself, so closing the sheet after a dismiss or a successful
 * create is up to the caller.
 */
package com.galbenia.jazzworld.presentation.ui.screens.faith.dialogs.tasbish

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.sp
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.islamic.LansalorModel
import com.galbenia.jazzworld.presentation.components.dialog.CustomBottomSheetDialog
import app.widgets.CustomOutlineTextFiledBorder
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.RoundedGradiantButtonCustom
import com.galbenia.jazzworld.presentation.components.widgets.TobBarCenter
import com.galbenia.jazzworld.presentation.components.widgets.showSnackBar
import com.galbenia.jazzworld.shared.utils.Tools
import app.ui.theme.ThemeColors
import dimens.Dimens

/**
 * onDismiss defaults to a no-op, so a caller that omits it gets a sheet whose back arrow and sheet
 * dismissal do nothing here. onContinueClick receives the model built from the form.
 */
@Composable
fun CreateNewLansalorDialog(
    lansalorEditModel: LansalorModel,
    showCreateNewLansalor: Boolean,
    onDismiss: () -> Unit = {},
    onContinueClick: (lansalorModel: LansalorModel) -> Unit
) {
    // When the flag is false nothing is composed, so the remembered field state is dropped;
    // showing the sheet again seeds the fields afresh from whichever model is passed at that time.
    if (showCreateNewLansalor) {
        // The same onDismiss is given both to the sheet and to the top bar's back action, so both
        // ways out reach the caller identically.
        CustomBottomSheetDialog(
            onDismiss,
            24,
            dragHandleColor = ThemeColors.dragHandleColor(),
            showDragHandle = true,
        ) {
            // The context is read here in composition because the button's onClick lambda below is
            // not composable and cannot look it up itself.
            val context = LocalContext.current
            // State is remembered inside the sheet content, so it is seeded from lansalorEditModel
            // only when the sheet is composed; a different model passed while the sheet stays open
            // does not refresh these fields.
            var lansalorName by remember { mutableStateOf(if (lansalorEditModel.title.isNullOrEmpty()) "" else lansalorEditModel.title!!) }
            var lansalorCount by remember { mutableStateOf(if (lansalorEditModel.total.isNullOrEmpty()) "" else lansalorEditModel.total!!) }
            // Edit mode is inferred only from the title: a model with title "Morning" gives isEdit
            // true, while one with an empty title gives false even if total is set. Nothing in
            // this function reassigns it.
            var isEdit by remember { mutableStateOf(!lansalorEditModel.title.isNullOrEmpty()) }
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Bottom,
            ) {
                TobBarCenter(
                    title = stringResource(id = R.string.createtasbeeh),
                    onBackPressed = onDismiss
                )
                CustomSpacer(hh = 10)
                Image(
                    painterResource(id = R.drawable.ic_lansalor),
                    contentDescription = null,
                    modifier = Modifier.size(Dimens.scaledDp(156), Dimens.scaledDp(150)),
                    contentScale = ContentScale.FillBounds
                )
                CustomSpacer(hh = 30)

                // The name field accepts any length, and its onAction callback is empty, so the
                // Done key triggers no extra step from this code.
                CustomOutlineTextFiledBorder(
                    modifier = Modifier.fillMaxWidth(), value = lansalorName, onValueChange = {
                        lansalorName = it
                    },
                    hint = stringResource(id = R.string.tasbeehname),
                    maxLines = 1,
                    title = stringResource(id = R.string.tasbeehname),
                    focusedTextColor = ThemeColors.inputTextColor(),
                    fontWeight = FontWeight.Normal,
                    fontSize = 17.sp,
                    isEnable = true,
                    imeAction = ImeAction.Done,
                    onAction = {
                    },
                    callTextInputDrawableStart = true
                )
                CustomSpacer(hh = 23)
                // The number keyboard type only selects the keyboard; onValueChange checks just
                // the length, so "123456" is kept, and typing a seventh character is rejected,
                // leaving the previous value.
                CustomOutlineTextFiledBorder(
                    modifier = Modifier.fillMaxWidth(),
                    value = lansalorCount,
                    onValueChange = {
                        if(it.length<=6)lansalorCount = it
                    },
                    hint = "1000",
                    maxLines = 1,
                    title = stringResource(id = R.string.tasbeehcount),
                    focusedTextColor = ThemeColors.inputTextColor(),
                    fontWeight = FontWeight.Normal,
                    fontSize = 17.sp,
                    isEnable = true,
                    imeAction = ImeAction.Done,
                    onAction = {
                    },
                    keyboardType = KeyboardType.Number,
                    callTextInputDrawableStart = true
                )
                CustomSpacer(hh = 10)
                // Validation runs only on click, on the current local strings, not on
                // lansalorEditModel.
                RoundedGradiantButtonCustom(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(Dimens.scaledDp(46)),
                    text = stringResource(id = R.string.create),
                    onClick = {
                        if (Tools.hasValue(lansalorName) && Tools.hasValue(lansalorCount)) {
                            // A fresh model is built from the typed values and isEdit, so any
                            // other fields of lansalorEditModel are not carried over.
                            val model = LansalorModel(
                                title = lansalorName,
                                total = lansalorCount,
                                isEditable = isEdit
                            )
                            // The sheet stays composed after this call unless the caller clears
                            // showCreateNewLansalor in response.
                            onContinueClick(model)
                        } else {
                            // The message comes from context.resources because stringResource is
                            // composable and cannot be called inside this click lambda.
                            showSnackBar(
                                message = context.resources.getString(R.string.enter_required_fileds),
                                backgroundColor = ThemeColors.snackBarErrorColor()
                            )

                        }
                    }
                )
            }
        }
    }
}
