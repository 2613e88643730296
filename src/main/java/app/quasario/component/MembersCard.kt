/*
 * Draws a members section from a ZalsaVelResponse. It shows a header card with the parent's
 * number, then one of two views. When viewStatus is "parent", it shows four consumer slot rows
 * plus optional unsubscribe and resubscribe buttons. When viewStatus is "child", it shows a leave
 * button. MembersCard picks the branch, ChildMemberCard maps each SHAREDCONSUMER key to one
 * ChildCard, and ChildCard chooses the locked, empty or filled look for one slot. Nothing is
 * stored here; every action goes up through callbacks that carry the slot key string, so the
 * caller knows which slot was touched.
 */
package app.quasario.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.appmodels.zalsavel.ZalsaVelResponse

import app.ui.common.customClickable
import dimens.scaledDp
import dimens.scaledSp
import app.ui.theme.ColorPalette
import app.util.formatPakPhoneNumber
import app.util.showBoldTitleAndText
import app.widgets.CustomSpacer
import app.widgets.customBoldText
import app.widgets.normalText
import app.widgets.roundedGradiantButtonCustom

import kotlinx.coroutines.launch

/**
 * Draws one slot row. isLocked takes priority over number, so a locked slot looks and acts the
 * same whether or not it holds a number.
 */
@Composable
fun ChildCard(
    number: String?,
    isLocked: Boolean,
    index: Int = 0,
    onPhoneBookClick: () -> Unit,
    onDeleteClick: () -> Unit,
    onRemoveClick: () -> Unit = {}
) {
    val context = LocalContext.current
    // Null when number is null or empty, or when the slot is locked, and the label then falls back
    // to the "add number" string. For example, a locked slot holding a number still shows "add
    // number", and an unlocked "" also shows "add number".
    val formattedNumber = number?.takeIf { it.isNotEmpty() && !isLocked }?.let { it.formatPakPhoneNumber() }

    CustomSpacer(height = 7)
    // The row is dimmer when locked (alpha 0.15) than when open (0.25), and its click branches on
    // the same three states the icon uses below.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                Color.White.copy(alpha = if (isLocked) 0.15f else 0.25f), shape = RoundedCornerShape(12.scaledDp)
            )
            .padding(start = 15.scaledDp, top = 10.scaledDp, end = 10.scaledDp, bottom = 10.scaledDp)
            .customClickable {
                // A filled, unlocked slot does nothing on a row click
                if (isLocked) {
                    // Shows the same locked-slot title and text as the lock icon, so tapping
                    // anywhere on a locked row explains why it can't be edited.
                    showBoldTitleAndText(
                        context.getString(R.string.this_slot_is_locked),
                        context.getString(R.string.it_will_be_restored_once_you_re_subscribe_or_renew_the_bundle)
                    )
                } else if (number.isNullOrEmpty()) {
                    // Only an unlocked slot with a null or empty number reaches this callback;
                    // ChildMemberCard routes it to onConsumerDelete with the slot key.
                    onRemoveClick()
                }
            }
            .semantics {
                // The index suffix keeps each row's semantics tag distinct; with the default index
                // of 0, two rows would share a tag.
                contentDescription = "familyBundle_familySharingMain_addNumber_$index"
            },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.CenterVertically
        ) {
            if (number.isNullOrEmpty() || isLocked)
            // Show "+" only when empty or locked
            {
                normalText(
                    text = "+", fontSize = 12.sp, color = if (isLocked) Color.White.copy(alpha = 0.4f) else Color.White
                )
            }

            // Uses the same dimmed colour as the "+" so locked rows read as disabled.
            normalText(
                text = formattedNumber ?: stringResource(R.string.add_number),
                fontSize = 12.sp,
                color = if (isLocked) Color.White.copy(alpha = 0.4f) else Color.White
            )
        }

        // Locked slots get the unlock drawable instead of the action icon, and its click repeats
        // the row's locked message.
        if (isLocked) {
            Image(
                painter = painterResource(R.drawable.unlock),
                contentDescription = "owner",
                modifier = Modifier.customClickable {
                    showBoldTitleAndText(
                        context.getString(R.string.this_slot_is_locked),
                        context.getString(R.string.it_will_be_restored_once_you_re_subscribe_or_renew_the_bundle)
                    )
                })
        } else {
            // The icon test uses isNullOrBlank, while the row click uses isNullOrEmpty. A
            // whitespace-only number therefore shows the phone book icon here, but a row click on
            // it does nothing.
            Image(
                painter = painterResource(id = if (!number.isNullOrBlank()) R.drawable.trash else R.drawable.phone_book),
                contentDescription = "owner",
                modifier = Modifier
                    .customClickable {
                        // An empty or blank slot opens the phone book to pick a number; a filled
                        // slot asks to delete that number.
                        if (number.isNullOrBlank()) {
                            onPhoneBookClick()
                        } else {
                            onDeleteClick()
                        }
                    }
                    .semantics {
                        contentDescription =
                            "familyBundle_familySharingMain_addNumber_IconButton_$index"
                    })
        }
    }
}


/**
 * Shows the four consumer slots of the response in a fixed order, then the subscription buttons
 * that the matching package allows.
 */
@Composable
fun ChildMemberCard(
    zalsaVelResponse: ZalsaVelResponse,
    onConsumerDelete: (String) -> Unit = {},
    onPhoneBookClick: (String) -> Unit,
    onDeleteClick: (String, String, Boolean) -> Unit,
    onSubUnSubClick: (String?, Boolean) -> Unit,
) {

    // slot is a comma-separated list of locked slot keys. For "SHAREDCONSUMER2,SHAREDCONSUMER4",
    // rows 2 and 4 are locked. Matching is exact, so a key with a leading space would not match. A
    // null slots value leaves every row unlocked.
    val slots = zalsaVelResponse.slots?.slot?.split(",")
    val consumer1 = zalsaVelResponse.children?.SHAREDCONSUMER1

    // The positional 0 is the index that goes into the semantics tags. onDeleteClick gets the slot
    // key, the current number (or "" if missing) and false; MembersCard passes true only for
    // leaving.
    ChildCard(number = consumer1, isLocked = slots?.contains("SHAREDCONSUMER1") == true,0,
        onPhoneBookClick = { onPhoneBookClick("SHAREDCONSUMER1") },
        onDeleteClick = {
            onDeleteClick("SHAREDCONSUMER1",zalsaVelResponse.children?.SHAREDCONSUMER1?:"",false)
        },
        onRemoveClick = {
            onConsumerDelete("SHAREDCONSUMER1")
        })

    // Same wiring as slot 1, with index 1. Slots 3 and 4 follow with indexes 2 and 3.
    val consumer2 = zalsaVelResponse.children?.SHAREDCONSUMER2
    ChildCard(number = consumer2,
        isLocked = slots?.contains("SHAREDCONSUMER2") == true,1,
        onPhoneBookClick = { onPhoneBookClick("SHAREDCONSUMER2") },
        onDeleteClick = {
            onDeleteClick("SHAREDCONSUMER2",zalsaVelResponse.children?.SHAREDCONSUMER2?:"",false)
               },
        onRemoveClick = { onConsumerDelete("SHAREDCONSUMER2") })

    val consumer3 = zalsaVelResponse.children?.SHAREDCONSUMER3
    ChildCard(number = consumer3,
        isLocked = slots?.contains("SHAREDCONSUMER3") == true,2,
        onPhoneBookClick = { onPhoneBookClick("SHAREDCONSUMER3") },
        onDeleteClick = {
            onDeleteClick("SHAREDCONSUMER3",zalsaVelResponse.children?.SHAREDCONSUMER3?:"",false)
               },
        onRemoveClick = { onConsumerDelete("SHAREDCONSUMER3") })

    val consumer4 = zalsaVelResponse.children?.SHAREDCONSUMER4
    ChildCard(number = consumer4,
        isLocked = slots?.contains("SHAREDCONSUMER4") == true,3,
        onPhoneBookClick = { onPhoneBookClick("SHAREDCONSUMER4") },
        onDeleteClick = {
            onDeleteClick("SHAREDCONSUMER4",zalsaVelResponse.children?.SHAREDCONSUMER4?:"",false)
              },
        onRemoveClick = { onConsumerDelete("SHAREDCONSUMER4") })

    CustomSpacer(height = 20)

    // Both flags come from the first package whose productCode equals the response's productCode.
    // If packages are null or none match, the flags are null and neither button is drawn.
    val isReSubscribable = zalsaVelResponse.packages?.data?.firstOrNull { item ->
        item?.productCode == zalsaVelResponse.productCode
    }?.isReSubscribable
    val isUnSubScribable = zalsaVelResponse.packages?.data?.firstOrNull { item ->
        item?.productCode == zalsaVelResponse.productCode
    }?.unsubscribeButtonCheck
    // The flags are strings, and only the exact value "1" shows a button; both buttons can appear
    // together.
    if (isUnSubScribable == "1") {
        // Passing false to onSubUnSubClick asks to unsubscribe the current productCode.
        roundedGradiantButtonCustom(modifier = Modifier
            .fillMaxWidth()
            .height(40.scaledDp)
            .padding(horizontal = 40.dp),
            text = stringResource(R.string.unsubscribe_button).uppercase(),
            textColor = Color.White,
            customFontWeight = FontWeight.ExtraBold,
            customFontSize = 13.scaledSp,
            onClick = {
                onSubUnSubClick(zalsaVelResponse.productCode, false)
            },
            tag = "familyBundle_familySharingMain_unSubscribeButton"
        )
        // This gap is added only after the unsubscribe button, so it separates the two buttons
        // when both show.
        CustomSpacer(height = 13)
    }
    if (isReSubscribable == "1") {
        // Passing true asks to resubscribe. Both gradient stops use the same colour, which gives a
        // flat fill.
        roundedGradiantButtonCustom(modifier = Modifier
            .fillMaxWidth()
            .height(40.scaledDp)
            .padding(horizontal = 40.dp),
            text = stringResource(R.string.resubscribe).uppercase(),
            gradientColor = listOf(ColorPalette.resubscribeButtonColor(), ColorPalette.resubscribeButtonColor()),
            customFontWeight = FontWeight.ExtraBold,
            customFontSize = 13.scaledSp,
            onClick = {
                onSubUnSubClick(zalsaVelResponse.productCode, true)
            },
            tag = "familyBundle_familySharingMain_reSubscribeButton"
        )


    }

}



/**
 * Outer section. It draws the owner header, then lets viewStatus decide which view goes below it.
 */
@Composable
fun MembersCard(
    response: ZalsaVelResponse?,
    onPhoneBookClick: (String) -> Unit,
    onDeleteClick: (String, String, Boolean) -> Unit,
    onCardClick: (String) -> Unit,
    onSubUnSubClick: (String?, Boolean) -> Unit
) {
    // Both gradient stops are the same colour, so the brush paints a solid background.
    val brush = Brush.verticalGradient(
        listOf(
            ColorPalette.membersBackgroundColor(), ColorPalette.membersBackgroundColor()
        )
    )
    // Used only by the leave button to launch onDeleteClick.
    val coroutineScope = rememberCoroutineScope()
    Column(
        modifier = Modifier
            .background(brush)
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CustomSpacer(height = 10)
        customBoldText(text = stringResource(R.string.members), color = Color.White)
        CustomSpacer(height = 18)
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(12.scaledDp),
            colors = CardDefaults.cardColors(containerColor = ColorPalette.cardBackgroundColor()),
            elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(50.dp)
                    .padding(start = 15.scaledDp, end = 10.scaledDp)
                    .customClickable {

                    }
                    .semantics {
                        contentDescription = "familyBundle_familySharingMain_card"
                    }, horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically
            ) {
                Column(
                    modifier = Modifier.offset(y = 1.dp), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.Start
                ) {
                    // The "you" label shows for every status except "child", including when
                    // response is null.
                    if (response?.viewStatus != "child") normalText(
                        text = stringResource(R.string.you), fontSize = 9.scaledSp, color = Color.White
                    )
                    // Shows the parent number formatted, or an empty string when response or
                    // parent is null.
                    customBoldText(
                        modifier = Modifier.offset(y = (-3).dp), text = response?.parent?.let { it.formatPakPhoneNumber() } ?: "", fontSize = 10.scaledSp, color = Color.White, fontWeight = FontWeight.ExtraBold
                    )
                }

                Image(
                    painter = painterResource(id = R.drawable.owner), contentDescription = "owner"
                )
            }
        }
        CustomSpacer(height = 17)

        // A parent sees the slot list. A slot's empty-row click reaches the caller as onCardClick
        // with that slot key, not as onDeleteClick.
        if (response?.viewStatus == "parent") ChildMemberCard(
            zalsaVelResponse = response, onConsumerDelete ={
                onCardClick(it)
            }, onPhoneBookClick = onPhoneBookClick, onDeleteClick = onDeleteClick, onSubUnSubClick = onSubUnSubClick
        )
        else if(response?.viewStatus == "child"){
            // A child sees only a leave button. Any other or null viewStatus shows neither view,
            // only the header and spacing.
            roundedGradiantButtonCustom(modifier = Modifier
                .fillMaxWidth()
                .height(40.scaledDp)
                .padding(horizontal = 40.dp)
                .align(Alignment.CenterHorizontally),
                text = stringResource(R.string.leave_bundle).uppercase(),
                textColor = Color.White,
                customFontWeight = FontWeight.ExtraBold,
                customFontSize = 13.scaledSp,
                onClick = {
                    coroutineScope.launch {
                        // Leaving sends an empty slot key, the parent number and true. response is
                        // non-null here because viewStatus matched "child".
                        onDeleteClick("", response.parent ?: "", true)
                    }
                },
                tag = "familyBundle_familySharingMain_leavePackageButton"
            )
        }

        CustomSpacer(height = 20)
    }
}
