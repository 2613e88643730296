/*
 * Stand-in for what the backend's back office publishes for every number: the home dashboard. At
 * start the server loads stubs/stubserver/home-dashboard.json (or the file that system property
 * stub.home.dashboard names) and publishes its widgets as defaults of EligibleWidgetEndpoints (for
 * every number that no widget names), its carousel items on DashboardWidgetEndpoints (each with a
 * placeholder image it serves, one plain colour), and its menu tiles as the default menu of
 * WidgetMenuEndpoints (answered while no tile is published), the feedback form's issues on
 * FeedbackEndpoints, the complaint and FAQ categories (SupportEndpoints), the cricket matches with their balls and
 * results (CricketEndpoints), the e-shop's tabs with their widgets' products (ECommerceEndpoints),
 * the bundle builder's choices and their prices (BundleEndpoints), the packages
 * (ShopEndpoints' catalogue, which the shop's carousel, its packages and the legacy packages list;
 * each with its allowances as its offerAttributes, which DashboardEndpoints' consumption reads), the
 * magic bundle's questions, rates and international bundles (MagicBundleEndpoints), the
 * family offers (BundleShareEndpoints), the services by category and the other networks' bundles (ShopEndpoints), the advance offered
 * to every prepaid number with its bundle on advance (AdvanceEndpoints), the discount plans (GolootloEndpoints) and the apps (MoreAppsEndpoints), each published with the
 * fields the file gives it, a postpaid number (AccountEndpoints: its profile and the usage its bill is
 * worked out from), the scratch cards on sale and each payment use case's quick amounts, limits,
 * authorization and charges (RechargeEndpoints), the settings' four pages (SettingContentEndpoints), the tariff of
 * every number (DashboardEndpoints) and the offers published as new (WhatsNewEndpoints, with the attributes
 * the catalogue holds for the same offer); and it serves the partners' pages
 * that the TV, music, games, deals, help centre and apps link to ("partner/<name>": a plain page with its
 * title and text).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class HomeDashboardDefaults {

    private HomeDashboardDefaults() {
    }

    static void register(StubServer s) {
        Path file = Paths.get(System.getProperty("stub.home.dashboard", "stubs/stubserver/home-dashboard.json"));
        if (!Files.isRegularFile(file)) return;
        JsonObject data;
        try {
            data = JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file, e);
        }
        for (JsonElement widget : data.getAsJsonArray("widgets")) {
            EligibleWidgetEndpoints.publishDefaultWidget(s, widget.getAsJsonObject().deepCopy());
        }
        for (Map.Entry<String, JsonElement> carousel : data.getAsJsonObject("carousels").entrySet()) {
            for (JsonElement element : carousel.getValue().getAsJsonArray()) {
                JsonObject fields = element.getAsJsonObject();
                JsonObject item = DashboardWidgetEndpoints.publish(s, carousel.getKey(), fields.get("title").getAsString(),
                        fields.has("deeplinkIdentifier") ? fields.get("deeplinkIdentifier").getAsString() : "");
                for (Map.Entry<String, JsonElement> field : fields.entrySet()) item.add(field.getKey(), field.getValue().deepCopy());
                // an address of the stand-in's own (no scheme) is made whole
                if (item.has("webUrl") && !item.get("webUrl").getAsString().contains("://")) item.addProperty("webUrl", StubServer.url() + item.get("webUrl").getAsString());
                if (!item.has("mainImage")) item.addProperty("mainImage", StubServer.url() + "carousel-image/" + item.get("id").getAsString());
            }
        }
        // an item's placeholder image: one plain colour, its own (from its id)
        s.route("GET", "/carousel-image/{id}", request -> {
            BufferedImage image = new BufferedImage(360, 160, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            g.setColor(Color.getHSBColor((request.path.hashCode() & 0xff) / 255f, 0.6f, 0.85f));
            g.fillRect(0, 0, image.getWidth(), image.getHeight());
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "png", png);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return new StubServer.Response(200, "image/png", png.toByteArray());
        });
        for (JsonElement element : data.getAsJsonArray("menu")) {
            JsonObject tile = element.getAsJsonObject().deepCopy();
            // an address of the stand-in's own (no scheme) is made whole
            if (tile.has("webUrl") && !tile.get("webUrl").getAsString().contains("://")) tile.addProperty("webUrl", StubServer.url() + tile.get("webUrl").getAsString());
            WidgetMenuEndpoints.publishDefaultTile(s, tile);
        }
        for (Map.Entry<String, JsonElement> issues : data.getAsJsonObject("feedbackIssues").entrySet()) {
            for (JsonElement issue : issues.getValue().getAsJsonArray()) FeedbackEndpoints.issues(s, issues.getKey()).add(issue.getAsString());
        }
        for (JsonElement category : data.getAsJsonArray("complaintCategories")) {
            SupportEndpoints.publishCategory(s, false, category.toString());
            SupportEndpoints.publishCategory(s, true, category.toString());
        }
        for (JsonElement category : data.getAsJsonArray("faqCategories")) SupportEndpoints.publishFaqCategory(s, category.toString());
        // the cricket matches: a live one's balls bowled, a finished one's result
        for (JsonElement element : data.getAsJsonArray("cricketMatches")) {
            JsonObject match = element.getAsJsonObject();
            int id = match.get("id").getAsInt();
            CricketEndpoints.publish(s, text(match, "series"), id, match.get("state").getAsInt(), text(match, "date"), text(match, "title"),
                    text(match, "teamOne"), text(match, "teamTwo"));
            for (JsonElement b : match.has("balls") ? match.getAsJsonArray("balls") : new JsonArray()) {
                JsonObject ball = b.getAsJsonObject();
                CricketEndpoints.ball(s, id, text(ball, "batsman"), text(ball, "bowler"), ball.get("runs").getAsInt(), ball.has("wicket") && ball.get("wicket").getAsBoolean());
            }
            if (match.has("winner")) CricketEndpoints.result(s, id, text(match, "winner"), text(match, "result"));
        }
        // the e-shop's tabs per family (category, platform), each with its widgets of products
        for (Map.Entry<String, JsonElement> family : data.getAsJsonObject("eshopTabs").entrySet()) {
            for (JsonElement element : family.getValue().getAsJsonArray()) {
                JsonObject tab = element.getAsJsonObject();
                ECommerceEndpoints.publishTab(s, family.getKey(), text(tab, "identifier"), text(tab, "title"));
                for (JsonElement w : tab.getAsJsonArray("widgets")) {
                    JsonObject widget = w.getAsJsonObject();
                    String[] items = new String[widget.getAsJsonArray("items").size()];
                    for (int i = 0; i < items.length; i++) items[i] = widget.getAsJsonArray("items").get(i).getAsString();
                    ECommerceEndpoints.publishWidget(s, family.getKey(), text(tab, "identifier"), text(widget, "type"), text(widget, "title"), items);
                }
            }
        }
        for (JsonElement element : data.getAsJsonArray("byobIncentives")) {
            JsonObject o = element.getAsJsonObject();
            BundleEndpoints.publishIncentive(s, o.get("validity").getAsString(), o.get("data").getAsString(),
                    o.get("sms").getAsString(), o.get("onNetMin").getAsString(), o.get("offNetMin").getAsString());
        }
        for (Map.Entry<String, JsonElement> price : data.getAsJsonObject("byobPrices").entrySet()) {
            String[] key = price.getKey().split("\\|");
            BundleEndpoints.priceChoice(s, key[0], key[1], key[2], price.getValue().getAsInt());
        }
        // the packages (first in the shop's packages list), the family offers and the services, each with its fields
        for (JsonElement element : data.getAsJsonArray("packages")) {
            JsonObject fields = element.getAsJsonObject();
            copy(fields, ShopEndpoints.publish(s, text(fields, "productCode"), text(fields, "offerName"), text(fields, "price")));
        }
        for (JsonElement element : data.getAsJsonArray("familyOffers")) {
            JsonObject fields = element.getAsJsonObject();
            copy(fields, BundleShareEndpoints.publishFamilyOffer(s, text(fields, "productCode"), text(fields, "offerName"), text(fields, "price")));
        }
        for (Map.Entry<String, JsonElement> category : data.getAsJsonObject("services").entrySet()) {
            for (JsonElement element : category.getValue().getAsJsonArray()) {
                JsonObject fields = element.getAsJsonObject();
                copy(fields, ShopEndpoints.publishService(s, category.getKey(), text(fields, "productCode"), text(fields, "offerName"), text(fields, "price")));
            }
        }
        for (Map.Entry<String, JsonElement> operator : data.getAsJsonObject("otherNetworkBundles").entrySet()) {
            for (JsonElement element : operator.getValue().getAsJsonArray()) {
                JsonObject fields = element.getAsJsonObject();
                copy(fields, ShopEndpoints.publishBundle(s, operator.getKey(), text(fields, "name"), fields.get("cost").getAsInt()));
            }
        }
        JsonObject advance = data.getAsJsonObject("advance");
        AdvanceEndpoints.offerAdvance(s, AdvanceEndpoints.EVERY_PREPAID, text(advance, "amount"), text(advance, "fee"));
        JsonObject bundle = advance.getAsJsonObject("bundle");
        AdvanceEndpoints.offerBundle(s, AdvanceEndpoints.EVERY_PREPAID, text(bundle, "amount"), text(bundle, "fee"), text(bundle, "code"),
                text(bundle, "name"), text(bundle, "description"));
        // the packages' allowances, as each offer's attributes (what it gives)
        for (Map.Entry<String, JsonElement> allowances : data.getAsJsonObject("allowances").entrySet()) {
            JsonObject attributes = new JsonObject();
            attributes.add("offerAttributesList", allowances.getValue().deepCopy());
            ShopEndpoints.catalogue(s).get(allowances.getKey()).add("offerAttributes", attributes);
        }
        JsonObject magic = data.getAsJsonObject("magicBundle");
        for (JsonElement element : magic.getAsJsonArray("questions")) {
            JsonObject q = element.getAsJsonObject();
            MagicBundleEndpoints.publishQuestion(s, text(q, "description"), text(q, "unit"), text(q, "answers"));
        }
        for (Map.Entry<String, JsonElement> rate : magic.getAsJsonObject("rates").entrySet()) {
            MagicBundleEndpoints.rate(s, rate.getKey(), rate.getValue().getAsDouble());
        }
        for (JsonElement element : data.getAsJsonArray("irBundles")) {
            JsonObject b = element.getAsJsonObject();
            MagicBundleEndpoints.publishIrBundle(s, text(b, "productCode"), text(b, "offerName"), text(b, "price"), text(b, "validityValue"),
                    b.getAsJsonArray("allowances"));
        }
        for (JsonElement element : data.getAsJsonArray("golootloBundles")) {
            JsonObject b = element.getAsJsonObject();
            GolootloEndpoints.publish(s, text(b, "offerNameEn"), text(b, "serviceCode"), text(b, "discountId"), text(b, "price"));
        }
        for (JsonElement element : data.getAsJsonArray("apps")) {
            JsonObject app = element.getAsJsonObject();
            // an address of the stand-in's own (no scheme) is made whole
            String link = text(app, "link").contains("://") ? text(app, "link") : StubServer.url() + text(app, "link");
            MoreAppsEndpoints.publish(s, text(app, "name"), link, text(app, "description"), false);
        }
        // a postpaid number with its bill (the usage records it is worked out from) and the scratch cards on sale
        JsonObject postpaid = data.getAsJsonObject("postpaid");
        AccountEndpoints.account(s, text(postpaid, "msisdn")).profile.putAll(Map.of("type", "postpaid", "creditLimit", text(postpaid, "creditLimit")));
        for (JsonElement element : postpaid.getAsJsonArray("usage")) {
            JsonObject u = element.getAsJsonObject();
            AccountEndpoints.recordUsage(s, text(postpaid, "msisdn"), new AccountEndpoints.Usage(LocalDate.now().minusMonths(u.get("monthsAgo").getAsLong()).toString(),
                    text(u, "type"), u.get("amount").getAsDouble(), u.get("tax").getAsDouble()));
        }
        for (Map.Entry<String, JsonElement> card : data.getAsJsonObject("scratchCards").entrySet()) {
            RechargeEndpoints.scratchCards(s).putIfAbsent(card.getKey(), new RechargeEndpoints.ScratchCard(card.getValue().getAsDouble()));
        }
        // the settings' pages (about us, terms, privacy policy, licences), the tariff of every number and the offers published as new
        for (Map.Entry<String, JsonElement> page : data.getAsJsonObject("settingPages").entrySet()) {
            SettingContentEndpoints.publish(s, page.getKey(), text(page.getValue().getAsJsonObject(), "title"), text(page.getValue().getAsJsonObject(), "content"));
        }
        JsonObject tariff = data.getAsJsonObject("tariff");
        DashboardEndpoints.publishTariff(s, DashboardEndpoints.EVERY_NUMBER, text(tariff, "name"), text(tariff, "onnet"), text(tariff, "offnet"), text(tariff, "sms"), text(tariff, "internet"));
        for (JsonElement element : data.getAsJsonArray("whatsNew")) {
            JsonObject offer = element.getAsJsonObject();
            JsonObject published = WhatsNewEndpoints.publish(s, null, text(offer, "offerId"), text(offer, "offerName"), text(offer, "price"));
            // its attributes as the catalogue holds the same offer
            for (JsonObject same : ShopEndpoints.catalogue(s).values()) {
                if (text(same, "offerId").equals(text(offer, "offerId")) && same.has("offerAttributes")) published.add("offerAttributes", same.get("offerAttributes").deepCopy());
            }
        }
        // the quick amounts, limits, authorization and charges of each payment use case (jazzcash, pelvino, creditcard, depositcreditcard)
        for (Map.Entry<String, JsonElement> useCase : data.getAsJsonObject("quickAmounts").entrySet()) {
            JsonObject q = useCase.getValue().getAsJsonObject();
            RechargeEndpoints.publishQuickAmounts(s, useCase.getKey(), new RechargeEndpoints.QuickAmounts(strings(q, "prepaid"), strings(q, "postpaid"),
                    q.get("minPrepaid").getAsInt(), q.get("maxPrepaid").getAsInt(), q.get("minPostpaid").getAsInt(), q.get("maxPostpaid").getAsInt(), q.get("authorized").getAsBoolean(),
                    q.has("taxCharges") ? text(q, "taxCharges") : null));
        }
        // the partners' pages (TV, music, games, deals, help centre, apps) that the defaults link to: a plain page each, its title and text
        JsonObject pages = data.getAsJsonObject("partnerPages");
        s.route("GET", "/partner/{name}", request -> {
            JsonObject page = pages.getAsJsonObject(request.path.substring(request.path.lastIndexOf('/') + 1));
            String html = page == null ? "<html><body>No such page</body></html>" : "<html><body><h1>" + text(page, "title")
                    + "</h1><p>" + text(page, "text") + "</p></body></html>";
            return new StubServer.Response(page == null ? 404 : 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        });
    }

    private static String text(JsonObject in, String key) {
        return in.has(key) ? in.get(key).getAsString() : "";
    }

    private static List<String> strings(JsonObject in, String key) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : in.getAsJsonArray(key)) out.add(e.getAsString());
        return out;
    }

    /** Sets the fields of the data file's entry on what was published from it. */
    private static void copy(JsonObject fields, JsonObject published) {
        for (Map.Entry<String, JsonElement> field : fields.entrySet()) published.add(field.getKey(), field.getValue().deepCopy());
    }
}
