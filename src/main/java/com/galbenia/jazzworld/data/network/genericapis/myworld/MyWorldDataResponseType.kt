/*
 * Gives Gson the full MyWorldDataResponse type through a TypeToken subclass.
 */
package com.galbenia.jazzworld.data.network.genericapis.myworld

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.appmodels.myworld.response.MyWorldDataResponse

class MyWorldDataResponseType : TypeToken<MyWorldDataResponse>()
