package com.galbenia.jazzworld.analytics;

/**
 * The content entries of a purchase reported to the Facebook client: each item's id, quantity and
 * price, serialised to JSON as the purchase's content list.
 */
public final class FacebookContentModel {

    private FacebookContentModel() {
    }

    public static final class Item {
        public final String id;
        public final String quantity;
        public final String item_price;

        public Item(String id, String quantity, String item_price) {
            this.id = id;
            this.quantity = quantity;
            this.item_price = item_price;
        }
    }
}
