/*
 * Captures InviteNumberResponse as a Gson type so that 417 error bodies can be parsed.
 */
package com.galbenia.jazzworld.data.network.genericapis.invite_friend

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.appmodels.invitenumber.InviteNumberResponse

class InviteResponseTypeToken : TypeToken<InviteNumberResponse>()
