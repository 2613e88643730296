/*
 * Shows a bottom-sheet counter for a lansalor set, backed by LansalorCounterViewModel. The
 * incoming lansalorModel and lansalorServerModel are handed to the view model once. Its min, max,
 * set, progress and title flows are collected as Compose state, and that state drives the title,
 * the set label, the count box and the progress bar. Taps on the sheet body go to
 * LansalorCounterSaveClickHandler, the reset button goes to TasbeehCounterResetClickHandler, and
 * the back arrow goes to LansalorCounterBackArrowSaver. Tapping outside builds a LansalorModel
 * from the current state, passes it to faithViewModel.updateLansalor and then calls onDismiss.
 */
package com.galbenia.jazzworld.presentation.ui.screens.faith.dialogs.tasbish.counter

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.appmodels.islamic.LansalorModel
import com.galbenia.jazzworld.appmodels.islamic.LansalorServerModel
import com.galbenia.jazzworld.presentation.components.dialog.CustomBottomSheetDialog
import app.widgets.CustomBoldText
import app.widgets.CustomMediumText
import app.widgets.CustomSpacer
import com.galbenia.jazzworld.presentation.components.widgets.RoundedGradiantButtonCustom
import com.galbenia.jazzworld.presentation.components.widgets.TobBarCenter
import com.galbenia.jazzworld.presentation.components.widgets.customNormalText
import com.galbenia.jazzworld.presentation.ui.screens.faith.FaithViewModel
import com.galbenia.jazzworld.presentation.utils.addToAnalytics
import com.galbenia.jazzworld.presentation.utils.customClickable
import com.galbenia.jazzworld.analytics.AnalyticsEvents3.ShopEventNames
import app.util.AppLogger
import app.ui.theme.ThemeColors
import dimens.Dimens

/**
 * Renders nothing while showLansalorCounter is false. lansalorModel and lansalorServerModel may
 * both be null and are passed unchanged to the view model setters and the save click handler.
 * onDismiss and onResetClicked default to empty lambdas. onDismiss runs after the state is saved
 * on an outside tap, and it is also handed to the back arrow handler.
 */
@Composable
fun LansalorCounterDialog(
    faithViewModel: FaithViewModel, showLansalorCounter :Boolean, onDismiss: ()-> Unit= {}, onResetClicked :() -> Unit={},  onClick : (LansalorModel) -> Unit,
    lansalorModel: LansalorModel?,
    lansalorServerModel: LansalorServerModel?,
    position: Int
  ){
    // Read here, during composition, because the outside-tap lambda and the back arrow handler run
    // later outside composition, where LocalContext cannot be read, so they use this captured
    // value.
    val context = LocalContext.current
    // Everything below, including the view model lookup and the analytics event, only happens
    // while showLansalorCounter is true; the view model itself is scoped to the current store
    // owner, so its counts outlive the dialog being hidden and shown again.
    if (showLansalorCounter) {
        // obtaining the LansalorCounterViewModel from the current ViewModelStoreOwner
        val lansalorCounterViewModel: LansalorCounterViewModel = hiltViewModel(
            LocalViewModelStoreOwner.current
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        )
        // Each remember keeps the same flow reference across recompositions.
        // collectAsStateWithLifecycle only collects while the lifecycle is at least started, so
        // updates are not read while the screen is stopped.
        val deiveMinValue = remember { lansalorCounterViewModel.minValue }.collectAsStateWithLifecycle()
        val deiveMaxValue = remember { lansalorCounterViewModel.maxValue }.collectAsStateWithLifecycle()
        val deiveLansalorSet = remember { lansalorCounterViewModel.lansalorSet }.collectAsStateWithLifecycle()
        val deiveProgressValue = remember { lansalorCounterViewModel.progressValue }.collectAsStateWithLifecycle()
        val deiveLansalorTitle = remember { lansalorCounterViewModel.lansalorTitle }.collectAsStateWithLifecycle()
        // calling the setLansaLorSet, setLansaLorTitle and setMaxMinValue for the LansalorCounterDialog from here
        LaunchedEffect(Unit) {
            // These three setters run once per entry into composition (keyed on Unit), so changing
            // lansalorModel or lansalorServerModel while the dialog stays shown does not reload the
            // set, title or counts.
            lansalorCounterViewModel.setLansaLorSet(lansalorModel, lansalorServerModel)
            lansalorCounterViewModel.setLansaLorTitle(lansalorModel, lansalorServerModel)
            lansalorCounterViewModel.setMaxMinValue(lansalorModel, lansalorServerModel)
        }

        // Tapping outside persists the current state before dismissing: the counts are cast to Int
        // and stored as strings in a new LansalorModel, so any fractional part of the progress is
        // dropped.
        CustomBottomSheetDialog(onclickOutSide={
            AppLogger.log("TAG_TASBEEHSET" , "LansalorCounterDialog lansalorSet: " +deiveLansalorSet.value)
            val lansalorModel = LansalorModel(deiveLansalorTitle.value, deiveMaxValue.value.toInt().toString(),deiveMinValue.value.toInt().toString(),deiveLansalorSet.value.toString(),true)
            faithViewModel.updateLansalor(lansalorModel,context)
            deiveLansalorSet.value
            onDismiss()
        }, backGroundColor = ThemeColors.bottomSheetBackground(), content = {

            val gradientColors = listOf(
                ThemeColors.gradientStart(),
                ThemeColors.gradientEnd()
            )
                Column(modifier = Modifier.customClickable(
                    LansalorCounterSaveClickHandler(
                        lansalorCounterViewModel,
                        lansalorModel, lansalorServerModel
                    )
                )
                    .fillMaxWidth(),
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.CenterHorizontally) {

                    // The handler receives the State holders rather than their current values, so
                    // when the arrow is pressed it can read the latest set, title and counts
                    // instead of those captured at the last recomposition.
                    TobBarCenter(title= stringResource(id = R.string.lansalor_counter), backArrowAction = LansalorCounterBackArrowSaver(
                        faithViewModel,
                        context,
                        onDismiss,
                        deiveLansalorSet,
                        deiveLansalorTitle,
                        deiveMinValue,
                        deiveMaxValue
                    )
                )

                    CustomSpacer(defaultValue = 30)
                    CustomBoldText(text = deiveLansalorTitle.value, fontSize = Dimens.sp(14))
                    CustomSpacer(defaultValue = 10)
                    // Shows the literal prefix Set followed by the set number from the view model,
                    // so a set value of 3 reads Set 3.
                    CustomMediumText(text = "Set ${deiveLansalorSet.value}", fontSize = Dimens.sp(13), color = ThemeColors.lansalorSetTextColor())
                    CustomSpacer(defaultValue = 10)

                    // A 220dp gradient square with 28dp rounded corners holds the current count in
                    // large white digits above the maximum.
                    Box(modifier = Modifier
                        .size(Dimens.dp(220))
                        .background(
                            brush = Brush.linearGradient(colors = gradientColors),
                            shape = RoundedCornerShape(Dimens.dp(28))
                        ),
                        contentAlignment = Alignment.Center){
                        Column(
                            horizontalAlignment = Alignment.CenterHorizontally,verticalArrangement=Arrangement.Center) {
                            CustomBoldText(text = deiveMinValue.value.toInt().toString(), fontSize = Dimens.sp(110), color = Color.White, fontWeight = FontWeight.Black)
                            // The negative offset moves the maximum up by 30dp so it sits tight
                            // under the large count. Offset does not change the measured size, so
                            // the spacing below the box stays as if the text had not moved.
                            customNormalText(modifier = Modifier.offset(y = Dimens.dp(-30)) , text = "/${deiveMaxValue.value.toInt()}", fontSize = Dimens.sp(30), color = ThemeColors.maxValueTextColor())
                        }
                    }
                    CustomSpacer(defaultValue = 10)
                 // The bar is skipped when the progress is NaN, so a NaN value never reaches
                 // LinearProgressIndicator.
                 if (!deiveProgressValue.value.isNaN())   LinearProgressIndicator(progress = deiveProgressValue.value, modifier = Modifier.width(Dimens.dp(190)).height(Dimens.dp(3)), color = ThemeColors.progressColor(), strokeCap = StrokeCap.Round)
                     CustomSpacer(defaultValue = 10)
                  customNormalText(text = stringResource(id = R.string.tapanywheretasbeeh), color = ThemeColors.hintTextColor())
                    CustomSpacer(defaultValue = 20)
                    // Keyed on the State holder and the callback, so the handler is rebuilt only
                    // when either object changes. Because it holds the State and not its value, it
                    // still sees each new count without being recreated.
                    val onResetClick = remember(deiveMinValue, onResetClicked) {
                        TasbeehCounterResetClickHandler(onResetClicked,deiveMinValue)
                    }
                    RoundedGradiantButtonCustom(modifier = Modifier
                        .fillMaxWidth(),
                        title = stringResource(id = R.string.reset),
                        onclick = onResetClick
                        )
                }
        })

        // adding the shop event when the user views the LansalorCounterDialog
        addToAnalytics(ShopEventNames.lansalorCounterDialogView)

    }
}
