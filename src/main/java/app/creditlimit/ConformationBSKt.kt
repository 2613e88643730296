/*
 * Shows a full-height modal bottom sheet that asks the user to raise their credit limit.
 * Everything it shows and does comes from the ConformationBSState it is given. The sheet exists
 * only while isOpenBottomSheet is true, so the caller must clear that flag from its callbacks to
 * close it. A dismiss gesture and the cancel button both run onDismissClick, and the main button
 * runs onContinueClick.
 */
package app.creditlimit

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import app.widgets.roundedGradiantButtonCustom

import dimens.dp
import dimens.sp

import com.galbenia.jazzworld.R

import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ConformationBS(conformationBSState: ConformationBSState) {
    // The callbacks are suspend functions but click and dismiss handlers are not, so each callback
    // is launched on this scope, which is cancelled when the composable leaves composition.
    val scope = rememberCoroutineScope()
    // Skipping the partially expanded state makes the sheet open straight to full height instead
    // of stopping halfway.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // sheetState.hide is never called, so when the caller sets this flag to false the sheet leaves
    // composition at once, with no hide animation.
    if (conformationBSState.isOpenBottomSheet) {
        ModalBottomSheet(
            onDismissRequest = {
            scope.launch {
                conformationBSState.onDismissClick.invoke()
            }
        }, sheetState = sheetState, containerColor = Color.Transparent, content = {
            Box(modifier = Modifier
                .fillMaxSize()
                .background(Color.Transparent)
            ) {
                // The transparent container and full-size transparent box leave only this
                // bottom-aligned card visible, with the icon drawn on top of it.
                Box(modifier = Modifier.align(Alignment.BottomCenter)){
                    Column(modifier = Modifier.fillMaxWidth().background(Color.White, RoundedCornerShape(topStart = dp(30), topEnd = dp(30))).padding(horizontal = dp(20)), verticalArrangement = Arrangement.Bottom, horizontalAlignment = Alignment.CenterHorizontally) {
                        CustomSpacer(height = 60)
                        customBoldText(msg = stringResource(R.string.credit_limit_required_required), fontSize = sp(20))
                        CustomSpacer(height = 20)
                        normalText(msg = stringResource(R.string.you_need_a_credit_limit_of_rs_5_000_to_turn_on_international_roaming), fontSize = sp(14))
                        CustomSpacer(height = 20)
                        // currentCreditLimit is inserted unchanged into the formatted string, so
                        // the caller must pass it already formatted for display.
                        normalText(msg = stringResource(R.string.current_credit_limit_s,conformationBSState.currentCreditLimit), fontSize = sp(14))
                        CustomSpacer(height = 20)
                        roundedGradiantButtonCustom(onClick = {
                            scope.launch {
                                conformationBSState.onContinueClick.invoke()
                            }
                        }, text = stringResource(R.string.increase_credit_limit_btn_lbl), modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = dp(20)), textSize = sp(14))
                        CustomSpacer(height = 10)
                        // Cancel reuses onDismissClick, so this button and a swipe or outside tap
                        // take the same path.
                        roundedGradiantButtonCustom(onClick = {
                            scope.launch {
                                conformationBSState.onDismissClick.invoke()
                            }
                        }, text = stringResource(R.string.cancel).uppercase(), modifier = Modifier
                            .fillMaxWidth()
                            .height(dp(40))
                            .padding(horizontal = dp(20)), isGradient = false, textColor = Color.Black, fontSize = sp(14))
                        CustomSpacer(height = 40)
                    }

                    // Drawn after the column, so it sits above it. The 100-high icon is pinned to
                    // the top and moved up by 60, which leaves 40 of it overlapping the card's
                    // rounded top.
                    Image(painter = painterResource(id = R.drawable.alert_ic), contentDescription = "", modifier = Modifier
                        .size(dp(100))
                        .align(Alignment.TopCenter)
                        .offset(y = dp(-60)))
                }

            }
        })
    }
}
