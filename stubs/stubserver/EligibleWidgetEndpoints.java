/*
 * Stand-in for the backend's two dashboard widget lists: the widgets a number is eligible for
 * ("widgets/get/eligibleWidgets", legacy form "ecare/1.0.0/geteligiblwidgetv2") and the packages
 * shown by the package widgets ("widgets/get/widgetPackages", legacy form
 * "jazzecare/1.0.0/getwidgetpackages"; the legacy dashboard's "widgets/get/packageswidget", legacy form
 * "ecare/1.0.0/getwidgetmultiplepackages"), which EligibleWidgetRemoteDataSource,
 * PackagesWidgetRemoteDataSource and DynamicDashboardViewModel call. The server keeps the published widgets (each for every
 * number, or only for the numbers named when it was published) and, per package widget, the
 * product codes of the offers it shows (offers from ShopEndpoints' catalogue). A request from a live
 * session (headers "msisdn" and "token" from SessionEndpoints) gets the widgets its number may see
 * in their sort order, or the packages of each requested widget id ("widgetIds", comma-separated)
 * in the order asked, with the product codes the number marked favourite. A request without a live
 * session is refused (401); a packages request naming no widget is refused (resultCode "400").
 * A live session also marks ("action" "1") or unmarks ("0") an offer as favourite
 * ("offers_service/get/favouriteoffers", legacy form "updatefavouriteofferapi/1.0.0/updatefavouriteoffer"),
 * answered with the number's favourites. Signed requests get signed answers (SupportEndpoints.signing).
 * Every number that no widget was published for by name also sees the default home dashboard
 * (HomeDashboardDefaults).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EligibleWidgetEndpoints {

    private EligibleWidgetEndpoints() {
    }

    /**
     * One published widget and the numbers it is for (empty: every number). A default widget (the home
     * dashboard HomeDashboardDefaults loads at start) is for every number that no widget was published
     * for by name.
     */
    private static final class Widget {
        final JsonObject model;
        final Set<String> audience;
        final boolean byDefault;

        Widget(JsonObject model, Set<String> audience) {
            this(model, audience, false);
        }

        Widget(JsonObject model, Set<String> audience, boolean byDefault) {
            this.model = model;
            this.audience = audience;
            this.byDefault = byDefault;
        }
    }

    @SuppressWarnings("unchecked")
    private static List<Widget> widgets(StubServer s) {
        return (List<Widget>) s.state.computeIfAbsent("eligible.widgets", k -> new CopyOnWriteArrayList<Widget>());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, List<String>> widgetPackages(StubServer s) {
        return (Map<String, List<String>>) s.state.computeIfAbsent("eligible.widgetPackages",
                k -> new ConcurrentHashMap<String, List<String>>());
    }

    /** The product codes msisdn marked favourite, in the order marked. */
    @SuppressWarnings("unchecked")
    public static Set<String> favourites(StubServer s, String msisdn) {
        Map<String, Set<String>> all = (Map<String, Set<String>>) s.state.computeIfAbsent("eligible.favourites",
                k -> new ConcurrentHashMap<String, Set<String>>());
        return all.computeIfAbsent(RechargeEndpoints.local(msisdn), k -> Collections.synchronizedSet(new LinkedHashSet<>()));
    }

    /**
     * Publishes a widget (a WidgetModel) of widgetType with its heading at sortOrder, for the
     * numbers named (none: for every number); returns it.
     */
    public static JsonObject publishWidget(StubServer s, String widgetId, String widgetType, String heading,
                                           int sortOrder, String... onlyFor) {
        JsonObject model = new JsonObject();
        model.addProperty("widgetId", widgetId);
        model.addProperty("widgetType", widgetType);
        model.addProperty("widgetHeading", heading);
        model.addProperty("sortOrder", String.valueOf(sortOrder));
        Set<String> audience = new LinkedHashSet<>();
        for (String n : onlyFor) audience.add(RechargeEndpoints.local(n));
        widgets(s).add(new Widget(model, audience));
        return model;
    }

    /** Publishes a default widget (a WidgetModel as the backend sends it): for every number that no widget names. */
    static void publishDefaultWidget(StubServer s, JsonObject model) {
        widgets(s).add(new Widget(model, new LinkedHashSet<>(), true));
    }

    /** Puts the offers (by product code, from ShopEndpoints' catalogue) on a package widget, in that order. */
    public static void publishPackages(StubServer s, String widgetId, String... productCodes) {
        widgetPackages(s).computeIfAbsent(widgetId, k -> new CopyOnWriteArrayList<>()).addAll(Arrays.asList(productCodes));
    }

    private static StubServer.Response unknownSession() {
        return StubServer.Response.json(401, "{\"resultCode\":\"401\",\"responseCode\":\"401\","
                + "\"msg\":\"unknown session\",\"responseDesc\":\"unknown session\"}");
    }

    private static StubServer.Response success(String msg, JsonObject data) {
        JsonObject out = new JsonObject();
        out.addProperty("resultCode", "00");
        out.addProperty("responseCode", "4000");
        out.addProperty("msg", msg);
        out.addProperty("responseDesc", msg);
        out.addProperty("execTime", String.valueOf(System.currentTimeMillis()));
        out.add("data", data);
        return StubServer.Response.json(200, out.toString());
    }

    static void register(StubServer s) {
        StubServer.Handler eligible = SupportEndpoints.signing(request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) return unknownSession();
            String mine = RechargeEndpoints.local(session.msisdn);
            List<JsonObject> seen = new ArrayList<>();
            boolean named = false;
            for (Widget w : widgets(s)) named |= w.audience.contains(mine);
            for (Widget w : widgets(s)) {
                if (w.byDefault ? !named : w.audience.isEmpty() || w.audience.contains(mine)) seen.add(w.model.deepCopy());
            }
            seen.sort((a, b) -> Integer.compare(Integer.parseInt(a.get("sortOrder").getAsString()),
                    Integer.parseInt(b.get("sortOrder").getAsString())));
            JsonArray list = new JsonArray();
            for (JsonObject o : seen) list.add(o);
            JsonObject data = new JsonObject();
            data.add("widgetsList", list);
            return success("success", data);
        });
        s.route("POST", "/widgets/get/eligibleWidgets", eligible);
        s.route("POST", "/geteligiblwidgetv2", eligible);

        StubServer.Handler packages = SupportEndpoints.signing(request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) return unknownSession();
            JsonObject in = SupportEndpoints.Signed.read(request).payload;
            JsonElement ids = in.has("widgetIds") && !in.get("widgetIds").isJsonNull() ? in.get("widgetIds") : in.get("widgitIds");
            String asked = ids == null || ids.isJsonNull() ? "" : ids.getAsString();
            if (asked.isBlank()) return StubServer.refusal(request, "400", "no widget named");
            Map<String, JsonObject> catalogue = ShopEndpoints.catalogue(s);
            JsonArray perWidget = new JsonArray();
            for (String id : asked.split(",")) {
                List<String> codes = widgetPackages(s).get(id.trim());
                if (codes == null) continue;
                JsonArray offers = new JsonArray();
                for (String code : codes) {
                    JsonObject offer = catalogue.get(code);
                    if (offer != null) offers.add(offer.deepCopy());
                }
                JsonObject group = new JsonObject();
                group.addProperty("widgetId", id.trim());
                group.add("packagesList", offers);
                perWidget.add(group);
            }
            JsonArray favourites = new JsonArray();
            Set<String> fav = favourites(s, session.msisdn);
            synchronized (fav) {
                for (String code : fav) favourites.add(code);
            }
            JsonObject data = new JsonObject();
            data.add("widgetPackage", perWidget);
            data.add("favouriteOffers", favourites);
            return success("success", data);
        });
        s.route("POST", "/widgets/get/widgetPackages", packages);
        s.route("POST", "/getwidgetpackages", packages);
        s.route("POST", "/widgets/get/packageswidget", packages);
        s.route("POST", "/getwidgetmultiplepackages", packages);

        StubServer.Handler favourite = SupportEndpoints.signing(request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) return unknownSession();
            JsonObject in = SupportEndpoints.Signed.read(request).payload;
            String offerId = in.has("offerId") && !in.get("offerId").isJsonNull() ? in.get("offerId").getAsString() : "";
            String action = in.has("action") && !in.get("action").isJsonNull() ? in.get("action").getAsString() : "";
            if (offerId.isBlank() || !(action.equals("1") || action.equals("0"))) {
                return StubServer.refusal(request, "400", "no offer or action");
            }
            Set<String> fav = favourites(s, session.msisdn);
            JsonArray favourites = new JsonArray();
            synchronized (fav) {
                if (action.equals("1")) fav.add(offerId); else fav.remove(offerId);
                for (String code : fav) favourites.add(code);
            }
            JsonObject data = new JsonObject();
            data.add("favouriteOffers", favourites);
            return success(action.equals("1") ? "Added to favourites" : "Removed from favourites", data);
        });
        s.route("POST", "/offers_service/get/favouriteoffers", favourite);
        s.route("POST", "/updatefavouriteoffer", favourite);
    }
}
