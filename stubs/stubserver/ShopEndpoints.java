/*
 * Stand-in for the backend's offer subscription endpoint ("offers_service/subunsuboffer", legacy
 * form "subunsubofferapi/1.0.0/subunsuboffer"), which the shop, bundle and subscribed-package
 * screens call through SubscribeUnSubscribeApi. The server keeps a catalogue of offers (publish adds
 * one, keyed by product code) and, per number, the offers it is subscribed to. A request from a live
 * session (headers "msisdn" and "token" from SessionEndpoints) with action "subscribe" adds the
 * offer named by its product code ("waridCode1", or "postpaidCode1") to that number's list, taking
 * the offer's price from the number's balance (refused, resultCode "402", when the balance is short);
 * "unsubscribe" removes it. An offer the catalogue does not hold, a second subscription to the same
 * offer (unless the offer is re-subscribable, "isReSubscribable" "1": bought again, charged again), or
 * an unsubscription from an offer not held is refused (resultCode "400"). The product code
 * of a my-account setting (AccountEndpoints.TOGGLES) turns that setting of the number on or off. A signed request
 * ({"requestConfig", "requestString"}) gets its answer's "dataString" signed as the app checks it.
 * It also serves the other networks' bundle catalogue ("omno-service/bundleListing"): the bundles
 * published per operator (telenor, zong, ufone), each list in the order published. The services
 * screen's list ("offers_service/getAllVasProducts") is the published services by category, each
 * marked subscribed ("isProductSubscribed" "1") when the session's number holds it. The shop's
 * main screen ("jazz_shop/shopCarousal") gets the carousel widgets published for it, in their sort
 * order, then a widget "Offers" of the catalogue's offers (newest first), a card each linking to its offer. The rox packages list ("offers_service/get/dynamicroxpackages") is the rox offers published
 * per tab type (titled by it, with its icon name), tabs in the order first published; a rox package published with a product code is
 * also in the catalogue (its subscribe button on), so RoxSubscribeUnSubscribeApi subscribes to it through the same endpoint.
 * The shop's packages ("offers_service/get/dynamicEligibleOffers") are the catalogue in a "Packages" tab; for a number
 * not postpaid (its profile) that does not hold every offer, the answer turns the Recommended tab on
 * (recommendedSectionInnerFlag "1", the tab's titles), whose offers "offers_service/get/recommendedOffers" answers: those
 * it does not hold, each with offer code, treatment code and isRecommended "1". Accepting one
 * ("offers_service/accept/recommendedOffers", by its offer and treatment codes) buys it as a subscription does (charged;
 * "402" when the balance is short).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ShopEndpoints {

    private ShopEndpoints() {
    }

    /** The offers on sale, by product code, in the order published. */
    @SuppressWarnings("unchecked")
    public static Map<String, JsonObject> catalogue(StubServer s) {
        return (Map<String, JsonObject>) s.state.computeIfAbsent("shop.offers",
                k -> java.util.Collections.synchronizedMap(new LinkedHashMap<String, JsonObject>()));
    }

    /** The offers msisdn is subscribed to, by product code, in the order subscribed. */
    @SuppressWarnings("unchecked")
    public static Map<String, JsonObject> subscribed(StubServer s, String msisdn) {
        Map<String, Map<String, JsonObject>> all = (Map<String, Map<String, JsonObject>>) s.state.computeIfAbsent(
                "shop.subscriptions", k -> new ConcurrentHashMap<String, Map<String, JsonObject>>());
        return all.computeIfAbsent(msisdn, k -> java.util.Collections.synchronizedMap(new LinkedHashMap<>()));
    }

    /**
     * The catalogue's offers recommended to msisdn: none to a postpaid number (profile "type"), else those it
     * does not hold, each with its offer code and treatment code (as accepting it sends them back).
     */
    static JsonArray recommended(StubServer s, String msisdn) {
        JsonArray list = new JsonArray();
        if ("postpaid".equalsIgnoreCase(AccountEndpoints.account(s, msisdn).profile.get("type"))) return list;
        Map<String, JsonObject> mine = subscribed(s, msisdn);
        synchronized (catalogue(s)) {
            for (JsonObject o : catalogue(s).values()) {
                if (mine.containsKey(text(o, "productCode"))) continue;
                JsonObject copy = o.deepCopy();
                copy.addProperty("offerCode", text(o, "productCode"));
                copy.addProperty("treatmentCode", "treatment-" + text(o, "productCode"));
                copy.addProperty("isRecommended", "1");
                list.add(copy);
            }
        }
        return list;
    }

    /** Adds one offer (an OfferObject) to the catalogue; returns it. */
    public static JsonObject publish(StubServer s, String productCode, String offerName, String price) {
        JsonObject offer = new JsonObject();
        offer.addProperty("offerId", "offer-" + productCode);
        offer.addProperty("offerName", offerName);
        offer.addProperty("productCode", productCode);
        offer.addProperty("serviceCode", "svc-" + productCode);
        offer.addProperty("serviceGroup", "packages");
        offer.addProperty("productType", "bundle");
        offer.addProperty("price", price);
        catalogue(s).put(productCode, offer);
        return offer;
    }

    @SuppressWarnings("unchecked")
    static Map<String, java.util.List<JsonObject>> bundles(StubServer s) {
        return (Map<String, java.util.List<JsonObject>>) s.state.computeIfAbsent("shop.omnoBundles",
                k -> new ConcurrentHashMap<String, java.util.List<JsonObject>>());
    }

    /** Adds one bundle (an OmnoBundleData) to operator's catalogue (telenor, zong or ufone); returns it. */
    public static JsonObject publishBundle(StubServer s, String operator, String name, int cost) {
        java.util.List<JsonObject> list = bundles(s).computeIfAbsent(operator.toLowerCase(),
                k -> new java.util.concurrent.CopyOnWriteArrayList<>());
        JsonObject bundle = new JsonObject();
        synchronized (list) {
            bundle.addProperty("bundleID", list.size() + 1);
            bundle.addProperty("name", name);
            bundle.addProperty("cost", cost);
            bundle.addProperty("operatorName", operator);
            bundle.addProperty("sortOrder", String.valueOf(list.size() + 1));
            list.add(bundle);
        }
        return bundle;
    }

    /** The value-added services on offer, by category title, each list in the order published. */
    @SuppressWarnings("unchecked")
    static Map<String, java.util.List<JsonObject>> services(StubServer s) {
        return (Map<String, java.util.List<JsonObject>>) s.state.computeIfAbsent("shop.services",
                k -> java.util.Collections.synchronizedMap(new LinkedHashMap<String, java.util.List<JsonObject>>()));
    }

    /** Adds a service to the catalogue (so it can also be subscribed) under category; returns it. */
    public static JsonObject publishService(StubServer s, String category, String productCode, String offerName, String price) {
        JsonObject offer = publish(s, productCode, offerName, price);
        services(s).computeIfAbsent(category, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(offer);
        return offer;
    }

    /** The shop main screen's carousel widgets (WidgetMainResponse entries), in the order published. */
    @SuppressWarnings("unchecked")
    static java.util.List<JsonObject> carousel(StubServer s) {
        return (java.util.List<JsonObject>) s.state.computeIfAbsent("shop.carousel",
                k -> new java.util.concurrent.CopyOnWriteArrayList<JsonObject>());
    }

    /** Adds a carousel widget of the given type to the shop's main screen, last; returns it. */
    public static JsonObject publishCarouselWidget(StubServer s, String widgetType) {
        java.util.List<JsonObject> list = carousel(s);
        JsonObject widget = new JsonObject();
        synchronized (list) {
            widget.addProperty("widgetTypeFormated", widgetType);
            widget.addProperty("sortOrder", String.valueOf(list.size() + 1));
            list.add(widget);
        }
        return widget;
    }

    /** The rox packages on offer, by tab type, each list in the order published. */
    @SuppressWarnings("unchecked")
    static Map<String, java.util.List<JsonObject>> roxTabs(StubServer s) {
        return (Map<String, java.util.List<JsonObject>>) s.state.computeIfAbsent("shop.roxTabs",
                k -> java.util.Collections.synchronizedMap(new LinkedHashMap<String, java.util.List<JsonObject>>()));
    }

    /** Adds a rox package (a RoxOfferObject) under tabType; returns it. */
    public static JsonObject publishRoxOffer(StubServer s, String tabType, String offerId, String offerName, String price) {
        JsonObject offer = new JsonObject();
        offer.addProperty("offerId", offerId);
        offer.addProperty("offerName", offerName);
        offer.addProperty("price", price);
        offer.addProperty("type", tabType);
        roxTabs(s).computeIfAbsent(tabType, k -> new java.util.concurrent.CopyOnWriteArrayList<>()).add(offer);
        return offer;
    }

    /** Adds a rox package with its product code under tabType, and to the catalogue so it can be subscribed; returns it. */
    public static JsonObject publishRoxOffer(StubServer s, String tabType, String offerId, String offerName, String price,
                                             String productCode) {
        JsonObject offer = publishRoxOffer(s, tabType, offerId, offerName, price);
        offer.addProperty("productCode", productCode);
        offer.addProperty("subscribeButtonCheck", "1");
        publish(s, productCode, offerName, price);
        return offer;
    }

    static void register(StubServer s) {
        // The rox packages screen: each tab with its offers.
        s.route("POST", "/offers_service/get/dynamicroxpackages", SupportEndpoints.signing(request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) {
                return StubServer.Response.json(401, "{\"resultCode\":\"401\",\"responseCode\":\"401\","
                        + "\"msg\":\"unknown session\",\"responseDesc\":\"unknown session\"}");
            }
            JsonArray tabs = new JsonArray();
            synchronized (roxTabs(s)) {
                for (Map.Entry<String, java.util.List<JsonObject>> e : roxTabs(s).entrySet()) {
                    JsonArray list = new JsonArray();
                    for (JsonObject o : e.getValue()) list.add(o.deepCopy());
                    JsonObject tab = new JsonObject();
                    tab.addProperty("tabType", e.getKey());
                    tab.addProperty("tabTitle", e.getKey());
                    tab.addProperty("tabActiveIcon", e.getKey() + ".png");
                    tab.addProperty("tabInactiveIcon", e.getKey() + ".png");
                    tab.add("offersList", list);
                    tabs.add(tab);
                }
            }
            JsonObject data = new JsonObject();
            data.add("tabList", tabs);
            JsonObject out = new JsonObject();
            out.addProperty("resultCode", "00");
            out.addProperty("responseCode", "4000");
            out.addProperty("msg", "success");
            out.addProperty("responseDesc", "success");
            out.addProperty("execTime", "0");
            out.add("data", data);
            return StubServer.Response.json(200, out.toString());
        }));

        // The shop's packages: the catalogue's offers in one "Packages" tab, each marked "1" when
        // the session's number is subscribed to it.
        s.route("POST", "/offers_service/get/dynamicEligibleOffers", SupportEndpoints.signing(request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) {
                return StubServer.Response.json(401, "{\"resultCode\":\"401\",\"responseCode\":\"401\","
                        + "\"msg\":\"unknown session\",\"responseDesc\":\"unknown session\"}");
            }
            Map<String, JsonObject> mine = subscribed(s, session.msisdn);
            JsonArray list = new JsonArray();
            int order = 0;
            for (JsonObject o : catalogue(s).values()) {
                JsonObject copy = o.deepCopy();
                copy.addProperty("isProductSubscribed", mine.containsKey(text(o, "productCode")) ? "1" : "0");
                copy.addProperty("sortOrder", String.valueOf(++order));
                list.add(copy);
            }
            JsonObject tab = new JsonObject();
            tab.addProperty("tabTitle", "Packages");
            tab.addProperty("tabType", "Packages");
            tab.add("offersList", list);
            JsonArray tabs = new JsonArray();
            tabs.add(tab);
            JsonObject data = new JsonObject();
            data.add("tabList", tabs);
            // The Recommended tab turned on (its offers at offers_service/get/recommendedOffers) while the number has any.
            if (recommended(s, session.msisdn).size() > 0) {
                data.addProperty("recommendedSectionInnerFlag", "1");
                data.addProperty("recommendedTapTitleEN", "Recommended");
                data.addProperty("recommendedTapTitleUR", "آپ کے لیے");
            }
            JsonObject out = new JsonObject();
            out.addProperty("resultCode", "00");
            out.addProperty("responseCode", "4000");
            out.addProperty("msg", "success");
            out.addProperty("responseDesc", "success");
            out.addProperty("execTime", "0");
            out.add("data", data);
            return StubServer.Response.json(200, out.toString());
        }));

        // The offers recommended to the session's number.
        StubServer.Handler recommendedOffers = SupportEndpoints.signing(request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) {
                return StubServer.Response.json(401, "{\"resultCode\":\"401\",\"responseCode\":\"401\","
                        + "\"msg\":\"unknown session\",\"responseDesc\":\"unknown session\"}");
            }
            JsonObject data = new JsonObject();
            data.add("recomendedOffers", recommended(s, session.msisdn));
            return StubServer.Response.json(200, "{\"resultCode\":\"00\",\"responseCode\":\"4000\",\"msg\":\"success\","
                    + "\"responseDesc\":\"success\",\"data\":" + data + "}");
        });
        s.route("POST", "/offers_service/get/recommendedOffers", recommendedOffers);
        s.route("POST", "/getrecomendedoffers", recommendedOffers);

        // Accepting a recommended offer (named by its offer and treatment codes): bought as a subscription is.
        StubServer.Handler accept = request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) {
                return StubServer.Response.json(401, "{\"resultCode\":\"401\",\"responseCode\":\"401\","
                        + "\"msg\":\"unknown session\",\"responseDesc\":\"unknown session\"}");
            }
            SupportEndpoints.Signed in = SupportEndpoints.Signed.read(request);
            if (in == null) return StubServer.refusal(request, "1", "bad signature");
            String productCode = text(in.payload, "offerCode");
            JsonObject offer = null;
            for (com.google.gson.JsonElement o : recommended(s, session.msisdn)) {
                if (productCode.equals(text(o.getAsJsonObject(), "offerCode"))
                        && text(in.payload, "treatmentCode").equals(text(o.getAsJsonObject(), "treatmentCode"))) offer = catalogue(s).get(productCode);
            }
            if (offer == null) return StubServer.refusal(request, "400", "No such recommended offer: " + productCode);
            Map<String, JsonObject> mine = subscribed(s, session.msisdn);
            synchronized (mine) {
                if (!DashboardEndpoints.charge(s, session.msisdn, text(offer, "price"), text(offer, "offerName"))) {
                    return StubServer.refusal(request, "402", "Insufficient balance to subscribe to " + text(offer, "offerName"));
                }
                mine.put(productCode, offer.deepCopy());
            }
            return in.answer("You have subscribed to " + text(offer, "offerName"), new JsonObject());
        };
        s.route("POST", "/offers_service/accept/recommendedOffers", accept);
        s.route("POST", "/acceptrecomendedoffer", accept);

        // The shop main screen: its carousel widgets by sort order.
        s.route("POST", "/jazz_shop/shopCarousal", SupportEndpoints.signing(request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) {
                return StubServer.Response.json(401, "{\"resultCode\":\"401\",\"responseCode\":\"401\","
                        + "\"msg\":\"unknown session\",\"responseDesc\":\"unknown session\"}");
            }
            java.util.List<JsonObject> widgets = new java.util.ArrayList<>();
            for (JsonObject w : carousel(s)) widgets.add(w.deepCopy());
            widgets.sort(java.util.Comparator.comparingInt(w -> Integer.parseInt(text(w, "sortOrder"))));
            JsonArray list = new JsonArray();
            for (JsonObject w : widgets) list.add(w);
            // Then the catalogue's offers, newest first, a card each that links to its offer ("shopoffer_<offerId>").
            JsonArray cards = new JsonArray();
            java.util.List<JsonObject> offered;
            synchronized (catalogue(s)) {
                offered = new java.util.ArrayList<>(catalogue(s).values());
            }
            java.util.Collections.reverse(offered);
            for (JsonObject o : offered) {
                JsonObject card = new JsonObject();
                card.addProperty("title", text(o, "offerName"));
                card.addProperty("mainImage", StubServer.url() + "images/" + text(o, "productCode") + ".png");
                card.addProperty("deeplinkIdentifier", "shopoffer_" + text(o, "offerId"));
                cards.add(card);
            }
            if (cards.size() > 0) {
                JsonObject offers = new JsonObject();
                offers.addProperty("widgetTypeFormated", "carousel");
                offers.addProperty("widgetHeading", "Offers");
                offers.addProperty("sortOrder", String.valueOf(widgets.size() + 1));
                offers.add("carouselWidgetList", cards);
                list.add(offers);
            }
            JsonObject data = new JsonObject();
            data.add("widgetMainResponseList", list);
            JsonObject out = new JsonObject();
            out.addProperty("resultCode", "00");
            out.addProperty("responseCode", "4000");
            out.addProperty("msg", "success");
            out.addProperty("responseDesc", "success");
            out.add("data", data);
            return StubServer.Response.json(200, out.toString());
        }));

        s.route("POST", "/omno-service/bundleListing", request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) {
                return StubServer.Response.json(401, "{\"resultCode\":\"401\",\"responseCode\":\"401\","
                        + "\"msg\":\"unknown session\",\"responseDesc\":\"unknown session\"}");
            }
            String body = request.bodyText();
            JsonObject req = body.isBlank() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
            boolean signed = req.has("requestString");
            if (signed) req = JsonParser.parseString(req.get("requestString").getAsString()).getAsJsonObject();
            JsonObject data = new JsonObject();
            for (String operator : new String[]{"telenor", "zong", "ufone"}) {
                JsonArray list = new JsonArray();
                for (JsonObject b : bundles(s).getOrDefault(operator, java.util.List.of())) list.add(b.deepCopy());
                data.add(operator + "bundledata", list);
            }
            return answer("00", "success", data, signed, text(req, "timeStamp"));
        });

        StubServer.Handler subUnsub = request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) {
                return StubServer.Response.json(401, "{\"resultCode\":\"401\",\"responseCode\":\"401\","
                        + "\"msg\":\"unknown session\",\"responseDesc\":\"unknown session\"}");
            }
            String body = request.bodyText();
            JsonObject req = body.isBlank() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
            boolean signed = req.has("requestString");
            if (signed) req = JsonParser.parseString(req.get("requestString").getAsString()).getAsJsonObject();
            String action = text(req, "action");
            String productCode = text(req, "waridCode1");
            if (productCode.isEmpty()) productCode = text(req, "postpaidCode1");

            // The my-account page's settings (mobile data, balance saver, ...) are turned on and off here too.
            if (AccountEndpoints.TOGGLES.contains(productCode)
                    && ("subscribe".equalsIgnoreCase(action) || "unsubscribe".equalsIgnoreCase(action))) {
                boolean on = "subscribe".equalsIgnoreCase(action);
                AccountEndpoints.settings(s, session.msisdn).put(productCode, on ? "1" : "0");
                return answer("00", (on ? "Turned on " : "Turned off ") + productCode, new JsonObject(), signed, text(req, "timeStamp"));
            }
            Map<String, JsonObject> mine = subscribed(s, session.msisdn);
            JsonObject offer = catalogue(s).get(productCode);
            String code;
            String msg;
            synchronized (mine) {
                if (offer == null) {
                    code = "400";
                    msg = "No such offer: " + productCode;
                } else if ("subscribe".equalsIgnoreCase(action)) {
                    if (mine.containsKey(productCode) && !"1".equals(text(offer, "isReSubscribable"))) {
                        code = "400";
                        msg = "You are already subscribed to " + text(offer, "offerName");
                    } else if (!DashboardEndpoints.charge(s, session.msisdn, text(offer, "price"), text(offer, "offerName"))) {
                        code = "402";
                        msg = "Insufficient balance to subscribe to " + text(offer, "offerName");
                    } else {
                        mine.put(productCode, offer.deepCopy());
                        code = "00";
                        msg = "You have subscribed to " + text(offer, "offerName");
                    }
                } else if ("unsubscribe".equalsIgnoreCase(action)) {
                    if (mine.remove(productCode) == null) {
                        code = "400";
                        msg = "You are not subscribed to " + text(offer, "offerName");
                    } else {
                        code = "00";
                        msg = "You have unsubscribed from " + text(offer, "offerName");
                    }
                } else {
                    code = "400";
                    msg = "Unknown action: " + action;
                }
            }

            JsonArray list = new JsonArray();
            synchronized (mine) {
                for (JsonObject o : mine.values()) list.add(o.deepCopy());
            }
            JsonObject data = new JsonObject();
            data.add("subscribedOffers", list);

            return answer(code, msg, data, signed, text(req, "timeStamp"));
        };
        s.route("POST", "/subunsuboffer", subUnsub);

        // The services screen: each category with its services, each marked "1" when the session's
        // number is subscribed to it.
        StubServer.Handler vas = SupportEndpoints.signing(request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) {
                return StubServer.Response.json(401, "{\"resultCode\":\"401\",\"responseCode\":\"401\","
                        + "\"msg\":\"unknown session\",\"responseDesc\":\"unknown session\"}");
            }
            Map<String, JsonObject> mine = subscribed(s, session.msisdn);
            JsonArray categories = new JsonArray();
            synchronized (services(s)) {
                for (Map.Entry<String, java.util.List<JsonObject>> e : services(s).entrySet()) {
                    JsonArray list = new JsonArray();
                    for (JsonObject o : e.getValue()) {
                        JsonObject copy = o.deepCopy();
                        copy.addProperty("isProductSubscribed", mine.containsKey(text(o, "productCode")) ? "1" : "0");
                        list.add(copy);
                    }
                    JsonObject category = new JsonObject();
                    category.addProperty("title", e.getKey());
                    category.addProperty("type", e.getKey().toLowerCase());
                    category.add("vasList", list);
                    categories.add(category);
                }
            }
            JsonObject data = new JsonObject();
            data.add("vasOffersList", categories);
            JsonObject out = new JsonObject();
            out.addProperty("resultCode", "00");
            out.addProperty("responseCode", "4000");
            out.addProperty("msg", "success");
            out.addProperty("responseDesc", "success");
            out.add("data", data);
            return StubServer.Response.json(200, out.toString());
        });
        s.route("POST", "/getAllVasProducts", vas);
        s.route("POST", "/getvasofferslist", vas);
    }

    /** The answer the app reads: codes, message, data, and (signed) data as text with its signature. */
    private static StubServer.Response answer(String code, String msg, JsonObject data, boolean signed, String timeStamp) {
        JsonObject out = new JsonObject();
        out.addProperty("resultCode", code);
        out.addProperty("responseCode", "00".equals(code) ? "4000" : code);
        out.addProperty("msg", msg);
        out.addProperty("responseDesc", msg);
        out.add("data", data);
        String dataString = data.toString();
        out.addProperty("dataString", dataString);
        if (signed) {
            out.addProperty("responseConfig", SupportEndpoints.sha256(dataString + SupportEndpoints.SALT + timeStamp));
        }
        return StubServer.Response.json(200, out.toString());
    }

    private static String text(JsonObject in, String key) {
        return in.has(key) && !in.get(key).isJsonNull() ? in.get(key).getAsString() : "";
    }
}
