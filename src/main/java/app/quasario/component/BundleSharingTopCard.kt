/*
 * Stacks an incentive card above a members card in a column aligned to the top and start, and
 * passes the same possibly null response to both. The four click callbacks go to MembersCard
 * unchanged. This composable keeps no state and handles no events itself, so any behaviour on a
 * click comes from MembersCard and the caller.
 */
package app.quasario.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.galbenia.jazzworld.data.appmodels.zalsavel.ZalsaVelResponse

@Composable
fun BundleSharingTopCard(
    zalsaVelResponse: ZalsaVelResponse?,
    onPhoneBookClick: (String) -> Unit,
    onDeleteClick: (String, String, Boolean) -> Unit,
    onCardClick:(String)->Unit,
    onSubUnSubClick:(String?,Boolean)->Unit) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){

        IncentiveCard(zalsaVelResponse)
        MembersCard(zalsaVelResponse,onPhoneBookClick,
            onDeleteClick,
            onCardClick,
            onSubUnSubClick)

    }
}
