/*
 * Constants for a playback notification service: channel ID, notification ID, media-session tag,
 * broadcast action and extra names, and two result codes. It also holds two mutable static fields
 * for playback state.
 */
package com.galbenia.jazzworld.liberary.exonotificationservice;

public final class ExoNotifConstant {
    public static final String PLAYBACK_CHANNEL_ID = "playback_channel";
    public static final int PLAYBACK_NOTIFICATION_ID = 1211;
    public static final String MEDIA_SESSION_TAG = "audio_demo";
    /**
     * Starts at -1 and is not final, so any class can change this shared value.
     */
    public static int PLAYING_EXO_POSITION = -1;
    public static boolean is_Audio_Playing=false;
    public static final String EXO_RESULT_BROADRECEIVER = "com.galbenia.jazzworld.liberary.exonotificationservice.REQUEST_PROCESSED";
    public static final String EXO_BROADRECEIVER_MESSAGE = "com.galbenia.jazzworld.liberary.exonotificationservice.REQ_MSG";
    public static final int QURAN_STREAMING_RESULT_CODE=12323;
    public static final int SAHER_IFTAR_RESULT_CODE = 12324;
}
