package com.galbenia.jazzworld.data.network.genericapis.welcome

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.usecase.login.model.jazzconnect.reponse.ResponseLoginWithHeaderEnrichment
//Response type token class
class HeaderEnrichmentRemoteDataSourceOnApiLoadFailedTypeClosure internal constructor() :
    TypeToken<ResponseLoginWithHeaderEnrichment>()
