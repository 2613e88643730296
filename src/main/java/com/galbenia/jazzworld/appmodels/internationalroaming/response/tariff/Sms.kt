package com.galbenia.jazzworld.appmodels.internationalroaming.response.tariff

/**
 * A tariff entry's SMS section; nothing reads its rates yet, so none are parsed.
 */
class Sms
