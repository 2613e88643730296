package com.galbenia.jazzworld.data.appmodels.shop;

/**
 * A shop widget's sale tag, read from the widget's request packet (JSON): its text and its text and
 * background colours (hex). A plain Java class, so Moshi reads it without Kotlin reflection.
 */
public class ShopSaleTagModel {
    public String tagText;
    public String tagTextColor;
    public String tagBgcolor;
}
