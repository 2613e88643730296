/*
 * Builds media descriptions for stream items and loads drawable bitmaps for a playback
 * notification, using a shared static item list and title string. getMediaDescription reads the
 * title field when it is called, so callers must set the title before building descriptions.
 */
package com.galbenia.jazzworld.liberary.exonotificationservice;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.MediaMetadataCompat;

import androidx.annotation.DrawableRes;

import com.galbenia.jazzworld.appmodels.islamic.QuranStreamModel;

import java.util.ArrayList;

public final class ExoNotificationData {
    public static ArrayList<QuranStreamModel> QURAN_STREAM_LIST = new ArrayList<>();
    public static String quran_streaming_title = "";

    public static MediaDescriptionCompat getMediaDescription(Context context, QuranStreamModel streamModel) {
        Bundle extras = new Bundle();
        // The title extra is added only when both name and sort order are non-null. The artist
        // extra is always added, e.g. sort order "2" and name "Intro" give "2.Intro".
        if (streamModel.getItemName() != null && streamModel.getSortOrder() != null) {
            extras.putString(MediaMetadataCompat.METADATA_KEY_TITLE, quran_streaming_title);
        }
        extras.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, (streamModel.getSortOrder() + "." + streamModel.getItemName()));
        // The sort order doubles as the media ID.
        return new MediaDescriptionCompat.Builder()
                .setMediaId(streamModel.getSortOrder())
                .setTitle(quran_streaming_title)
                .setDescription((streamModel.getSortOrder() + "." + streamModel.getItemName()))
                .setExtras(extras)
                .build();
    }

    public static Bitmap getBitmap(Context context, @DrawableRes int resId) {
        Drawable drawable = context.getResources().getDrawable(resId);
        // The cast works only when the resource is a BitmapDrawable. Other drawable types throw
        // ClassCastException.
        return ((BitmapDrawable) drawable).getBitmap();
    }
}
