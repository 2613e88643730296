/*
 * Stand-in for the backend's legacy home-dashboard endpoint ("appdashboard", signed form
 * "dashboard/app/get"), which the View-based dashboard's view model and the declarative home call. It answers for the number
 * of a live session (headers "msisdn" and "token" from SessionEndpoints) with that number's prepaid
 * balance, worked out from the usage records that AccountEndpoints keeps: recharges add their amount,
 * calls, SMS and data take their amount and tax. A signed request gets a signed answer: its payload
 * as JSON text in "dataString", with "responseConfig" over it and the request's timestamp. A postpaid
 * number (profile "type") also gets its bill (postpaid.bill), worked out from the same records, with
 * its bill day (profile "billDay") and due date.
 * A number gets the rates of the tariff the back office set for it (publishTariff), or of the one set
 * for every number (EVERY_NUMBER)
 * (prepaid.completeUsage.rates: the name, call, SMS and internet rates), which the usage rates
 * screen shows.
 * Its usage this month (prepaid.cumulativeUsage, a postpaid number's also postpaid.cumulativeUsage:
 * data, calls and SMS) is worked out from the same records: the quantity of each kind used, charged
 * as it goes ("payg"), with the count of its subscribed packages (ttlPackages, ShopEndpoints), each
 * counted once, under data (the app adds the three kinds' counts). Its bundles' resources
 * (prepaid.completeUsage.consumption, a postpaid number's also postpaid.completeUsage.consumption):
 * each allowance of each package it holds (the offer's offerAttributesList: type, value, unit MB,
 * Min or SMS) under internet, call or sms, with the offer's serviceCode and serviceGroup, its total
 * and remaining (the usage of that kind recorded since the package was bought, its charge record,
 * drawn from the packages bought first), and the daily rewards it claimed today (dailyRewards).
 * Its Islamic configuration (islamicConfigurations: Ramadan on or off) is FaithEndpoints'.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DashboardEndpoints {

    private DashboardEndpoints() {
    }

    @SuppressWarnings("unchecked")
    static Map<String, JsonObject> tariffs(StubServer s) {
        return (Map<String, JsonObject>) s.state.computeIfAbsent("dashboard.tariffs",
                k -> new ConcurrentHashMap<String, JsonObject>());
    }

    /** The tariff key of every number that has no tariff of its own. */
    public static final String EVERY_NUMBER = "every number";

    /** Puts msisdn on a tariff: its name and rates (rupees) per minute on-net and off-net, per SMS and per MB. */
    public static JsonObject publishTariff(StubServer s, String msisdn, String name, String onnet, String offnet,
                                           String sms, String internet) {
        JsonObject call = new JsonObject();
        call.addProperty("onnetlabel", "Jazz to Jazz");
        call.addProperty("onnetRate", onnet);
        call.addProperty("onnetUnit", "per min");
        call.addProperty("offnetlabel", "Jazz to other networks");
        call.addProperty("offnetRate", offnet);
        call.addProperty("offnetUnit", "per min");
        JsonObject text = new JsonObject();
        text.addProperty("onnetSmsLabel", "SMS to Jazz");
        text.addProperty("onnetSmsRate", sms);
        text.addProperty("onnetSmsUnit", "per SMS");
        text.addProperty("offnetSmsLabel", "SMS to other networks");
        text.addProperty("offnetSmsRate", sms);
        text.addProperty("offnetSmsUnit", "per SMS");
        JsonObject data = new JsonObject();
        data.addProperty("internetLabel", "Internet");
        data.addProperty("internetRate", internet);
        data.addProperty("internetUnit", "per MB");
        JsonObject rates = new JsonObject();
        rates.addProperty("ecareName", name);
        rates.add("call", call);
        rates.add("sms", text);
        rates.add("internet", data);
        tariffs(s).put(msisdn, rates);
        return rates;
    }

    /** The prepaid balance of msisdn, from its usage records. */
    public static double balance(StubServer s, String msisdn) {
        double total = 0;
        for (AccountEndpoints.Usage u : AccountEndpoints.usage(s).getOrDefault(msisdn, List.of())) {
            if ("recharge".equals(u.type)) total += u.amount;
            else total -= u.amount + u.tax;
        }
        return total;
    }

    /** The kinds of usage the balance row shows: record type, field, title and unit. */
    private static final String[][] USAGE_KINDS = {{"data", "data", "Data", "MB"}, {"call", "call", "Calls", "Min"},
            {"sms", "sms", "SMS", "SMS"}};

    /** msisdn's usage this month (UsageDetails by kind): the quantity of each kind used, from its usage records, and its packages. */
    static JsonObject cumulativeUsage(StubServer s, String msisdn) {
        String month = java.time.LocalDate.now().toString().substring(0, 7);
        int packages = ShopEndpoints.subscribed(s, msisdn).size();
        JsonObject usage = new JsonObject();
        usage.addProperty("usageTitle", "Usage this month");
        for (String[] kind : USAGE_KINDS) {
            double used = 0;
            for (AccountEndpoints.Usage u : AccountEndpoints.usage(s).getOrDefault(msisdn, List.of())) {
                if (kind[0].equals(u.type) && u.date.startsWith(month)) used += u.quantity;
            }
            String text = AccountEndpoints.amountText(used);
            JsonObject details = new JsonObject();
            details.addProperty("type", kind[2]);
            details.addProperty("title", kind[2]);
            details.addProperty("usageType", "payg");
            details.addProperty("unit", kind[3]);
            details.addProperty("total", text);
            details.addProperty("remaining", text);
            details.addProperty("formatedRemaining", text);
            details.addProperty("formatedRemainingUnit", kind[3]);
            details.addProperty("totalTitle", "Used");
            details.addProperty("formatedTotal", text);
            details.addProperty("formatedTotalUnit", kind[3]);
            details.addProperty("ttlPackages", String.valueOf("data".equals(kind[0]) ? packages : 0));
            usage.add(kind[1], details);
        }
        return usage;
    }

    /** The units of a package's allowances: the usage record type they are drawn from and their consumption list. */
    private static final String[][] ALLOWANCE_KINDS = {{"MB", "data", "internet"}, {"Min", "call", "call"}, {"SMS", "sms", "sms"}};

    /** msisdn's bundles' resources (Consumption): its packages' allowances with total and remaining, its rewards claimed today. */
    static JsonObject consumption(StubServer s, String msisdn) {
        List<AccountEndpoints.Usage> records = AccountEndpoints.usage(s).getOrDefault(msisdn, List.of());
        JsonObject consumption = new JsonObject();
        for (String[] kind : ALLOWANCE_KINDS) consumption.add(kind[2], new JsonArray());
        List<JsonObject> items = new java.util.ArrayList<>();
        List<String> kinds = new java.util.ArrayList<>();
        List<double[]> left = new java.util.ArrayList<>(); // each item's: the record it was bought at, what remains
        Map<String, JsonObject> held = ShopEndpoints.subscribed(s, msisdn);
        synchronized (held) {
            for (JsonObject offer : held.values()) {
                if (!offer.has("offerAttributes")) continue;
                int bought = -1;
                for (int i = 0; i < records.size(); i++) {
                    if ("bundle".equals(records.get(i).type) && records.get(i).detail.equals(text(offer, "offerName"))) bought = i;
                }
                for (JsonElement a : offer.getAsJsonObject("offerAttributes").getAsJsonArray("offerAttributesList")) {
                    JsonObject attribute = a.getAsJsonObject();
                    for (String[] kind : ALLOWANCE_KINDS) {
                        if (!kind[0].equals(text(attribute, "unit"))) continue;
                        JsonObject item = new JsonObject();
                        item.addProperty("type", text(attribute, "type"));
                        item.addProperty("total", text(attribute, "value"));
                        item.addProperty("unit", kind[0]);
                        item.addProperty("serviceCode", text(offer, "serviceCode"));
                        item.addProperty("serviceGroup", text(offer, "serviceGroup"));
                        consumption.getAsJsonArray(kind[2]).add(item);
                        items.add(item);
                        kinds.add(kind[1]);
                        left.add(new double[]{bought, Double.parseDouble(text(attribute, "value"))});
                    }
                }
            }
        }
        for (int i = 0; i < records.size(); i++) {
            double used = records.get(i).quantity;
            for (int j = 0; j < items.size() && used > 0; j++) {
                if (!kinds.get(j).equals(records.get(i).type) || left.get(j)[0] >= i) continue;
                double taken = Math.min(used, left.get(j)[1]);
                left.get(j)[1] -= taken;
                used -= taken;
            }
        }
        for (int j = 0; j < items.size(); j++) items.get(j).addProperty("remaining", AccountEndpoints.amountText(left.get(j)[1]));
        // the rewards claimed today: the one claimed (by its DA id) and the next day's when it was unlocked today
        JsonArray rewards = new JsonArray();
        DailyRewardEndpoints.Streak streak = DailyRewardEndpoints.streaks(s).get(msisdn);
        if (DailyRewardEndpoints.claimedToday(s, msisdn)) {
            List<DailyRewardEndpoints.Day> claimed = new java.util.ArrayList<>();
            for (DailyRewardEndpoints.Day d : DailyRewardEndpoints.calendar(s)) {
                if (d.daId.equals(streak.reward)) claimed.add(d);
                if (d.shakeRewards != null) for (DailyRewardEndpoints.Day r : d.shakeRewards) if (r.daId.equals(streak.reward)) claimed.add(r);
            }
            if (java.time.LocalDate.now().equals(streak.unlocked)) claimed.add(DailyRewardEndpoints.calendar(s).get(streak.lastDay - 1));
            for (DailyRewardEndpoints.Day d : claimed) {
                JsonObject reward = new JsonObject();
                reward.addProperty("name", "Daily reward " + d.resource);
                reward.addProperty("type", "Data");
                reward.addProperty("total", d.value);
                reward.addProperty("remaining", d.value);
                reward.addProperty("unit", d.unit);
                reward.addProperty("dAId", d.daId);
                reward.addProperty("validity", "Today");
                rewards.add(reward);
            }
        }
        consumption.add("dailyRewards", rewards);
        return consumption;
    }

    private static String text(JsonObject in, String key) {
        return in.has(key) && !in.get(key).isJsonNull() ? in.get(key).getAsString() : "";
    }

    /**
     * Takes price (a published price such as "15" or "Rs. 15") from msisdn's balance as a usage
     * record of what was bought (a postpaid number's goes on its bill, within its available credit);
     * false, and nothing taken, when the balance (credit) is short.
     */
    public static boolean charge(StubServer s, String msisdn, String price, String what) {
        String digits = price == null ? "" : price.replaceFirst("^\\D+", "").replaceAll("[^0-9.]", "");
        double amount = digits.isEmpty() ? 0 : Double.parseDouble(digits);
        if (amount <= 0) return true;
        synchronized (AccountEndpoints.usage(s)) {
            java.util.Map<String, String> profile = AccountEndpoints.account(s, msisdn).profile;
            double funds = "postpaid".equalsIgnoreCase(profile.get("type"))
                    ? Double.parseDouble(postpaid(s, msisdn, profile).getAsJsonObject("bill").get("availableCredit").getAsString())
                    : balance(s, msisdn);
            if (funds < amount) return false;
            AccountEndpoints.recordUsage(s, msisdn, new AccountEndpoints.Usage(java.time.LocalDate.now().toString(),
                    java.time.LocalTime.now().withNano(0).toString(), "bundle", what, 0, amount, 0));
        }
        return true;
    }

    /**
     * A postpaid number's bill, from its usage records: this month's charges, earlier charges less
     * its payments (recharges) unpaid, and its credit limit (profile "creditLimit") less the bill available.
     */
    static JsonObject postpaid(StubServer s, String msisdn, java.util.Map<String, String> profile) {
        String month = java.time.LocalDate.now().toString().substring(0, 7);
        double current = 0, earlier = 0;
        for (AccountEndpoints.Usage u : AccountEndpoints.usage(s).getOrDefault(msisdn, List.of())) {
            if ("recharge".equals(u.type)) earlier -= u.amount;
            else if (u.date.startsWith(month)) current += u.amount + u.tax;
            else earlier += u.amount + u.tax;
        }
        double total = Math.max(current + earlier, 0), limit = Double.parseDouble(profile.getOrDefault("creditLimit", "0"));
        JsonObject bill = new JsonObject();
        bill.addProperty("totalBill", String.format(Locale.US, "%.2f", total));
        bill.addProperty("unpaid", String.format(Locale.US, "%.2f", Math.max(earlier, 0)));
        bill.addProperty("currentMonth", String.format(Locale.US, "%.2f", current));
        bill.addProperty("creditLimit", String.format(Locale.US, "%.2f", limit));
        bill.addProperty("availableCredit", String.format(Locale.US, "%.2f", Math.max(limit - total, 0)));
        // the bill day of the month (profile "billDay", else the 1st); the bill is due 14 days after this month's
        int day = Integer.parseInt(profile.getOrDefault("billDay", "1"));
        bill.addProperty("billDay", String.valueOf(day));
        bill.addProperty("dueDate", java.time.LocalDate.now().withDayOfMonth(Math.min(day, 28)).plusDays(14)
                .format(java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy")));
        JsonObject postpaid = new JsonObject();
        postpaid.add("bill", bill);
        return postpaid;
    }

    static void register(StubServer s) {
        StubServer.Handler dashboard = request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) {
                return StubServer.Response.json(401, "{\"resultCode\":\"401\",\"responseCode\":\"401\","
                        + "\"msg\":\"unknown session\",\"responseDesc\":\"unknown session\"}");
            }
            JsonObject balance = new JsonObject();
            balance.addProperty("balance", String.format(Locale.US, "%.2f", balance(s, session.msisdn)));
            balance.addProperty("balanceLabel", "Rs.");
            // the balance below which the advance is offered (profile "balanceThresholdLimit"), when the back office set one
            String threshold = AccountEndpoints.account(s, session.msisdn).profile.get("balanceThresholdLimit");
            if (threshold != null) balance.addProperty("balanceThresholdLimit", threshold);
            JsonObject prepaid = new JsonObject();
            prepaid.add("balance", balance);
            prepaid.add("cumulativeUsage", cumulativeUsage(s, session.msisdn));
            JsonObject completeUsage = new JsonObject();
            completeUsage.add("consumption", consumption(s, session.msisdn));
            JsonObject tariff = tariffs(s).getOrDefault(session.msisdn, tariffs(s).get(EVERY_NUMBER));
            if (tariff != null) completeUsage.add("rates", tariff.deepCopy());
            prepaid.add("completeUsage", completeUsage);
            JsonObject data = new JsonObject();
            data.add("prepaid", prepaid);
            java.util.Map<String, String> profile = AccountEndpoints.account(s, session.msisdn).profile;
            if ("postpaid".equalsIgnoreCase(profile.get("type"))) {
                data.add("postpaid", postpaid(s, session.msisdn, profile));
                data.getAsJsonObject("postpaid").add("cumulativeUsage", cumulativeUsage(s, session.msisdn));
                JsonObject postpaidUsage = new JsonObject();
                postpaidUsage.add("consumption", completeUsage.get("consumption").deepCopy());
                data.getAsJsonObject("postpaid").add("completeUsage", postpaidUsage);
            }
            long unread;
            java.util.List<JsonObject> notes = NotificationEndpoints.notifications(s, session.msisdn);
            synchronized (notes) {
                unread = notes.stream().filter(n -> "U".equals(n.get("status").getAsString())).count();
            }
            data.addProperty("notificationsCount", String.valueOf(unread));
            data.add("islamicConfigurations", FaithEndpoints.islamicConfigurations(s));
            JsonObject out = new JsonObject();
            out.addProperty("resultCode", "00");
            out.addProperty("responseCode", "4000");
            out.addProperty("msg", "success");
            out.addProperty("responseDesc", "success");
            out.add("data", data);
            String body = request.bodyText();
            if (!body.isBlank() && JsonParser.parseString(body).isJsonObject()
                    && JsonParser.parseString(body).getAsJsonObject().has("requestString")) {
                out.addProperty("dataString", data.toString());
            }
            return StubServer.Response.json(200, out.toString());
        };
        s.route("POST", "/appdashboard", dashboard);
        s.route("POST", "/dashboard/app/get", SupportEndpoints.signing(dashboard));
    }
}
