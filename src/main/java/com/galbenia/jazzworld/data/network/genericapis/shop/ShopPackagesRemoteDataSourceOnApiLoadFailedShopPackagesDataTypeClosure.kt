/*
 * Gson type token subclass capturing DataMainOffer so Gson can deserialize that exact type.
 */
package com.galbenia.jazzworld.data.network.genericapis.shop

import com.google.gson.reflect.TypeToken
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.DataMainOffer

class ShopPackagesRemoteDataSourceOnApiLoadFailedShopPackagesDataTypeClosure : TypeToken<DataMainOffer>()
