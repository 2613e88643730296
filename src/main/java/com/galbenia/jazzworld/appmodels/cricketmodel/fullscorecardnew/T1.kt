package com.galbenia.jazzworld.appmodels.cricketmodel.fullscorecardnew

/** Team 1 of a full score card; the app reads none of its fields. */
class T1
