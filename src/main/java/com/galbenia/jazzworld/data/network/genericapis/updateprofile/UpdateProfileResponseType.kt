/*
 * Captures the generic type of UpdateProfileResponse for Gson, which uses it when onApiLoadFailed
 * parses a 417 error body.
 */
package com.galbenia.jazzworld.data.network.genericapis.updateprofile

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.usecase.myAccount.Response.UpdateProfileResponse
class UpdateProfileResponseType : TypeToken<UpdateProfileResponse>() {}
