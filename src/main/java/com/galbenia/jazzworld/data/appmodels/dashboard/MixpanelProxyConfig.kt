package com.galbenia.jazzworld.data.appmodels.dashboard

/** The analytics proxy settings delivered by remote configuration (parsed from its JSON). */
class MixpanelProxyConfig
