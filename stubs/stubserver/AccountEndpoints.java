/*
 * Stand-in for the backend's sign-in and account endpoints (generate/resend OTP, authenticate with
 * the OTP or as a guest (on a guest number it issues), user details, update profile, switch/delete linked
 * numbers, usage history, tax certificate years and certificate, logout, the my-account page's rows (those
 * of prepaid and postpaid lines), the SIM's PIN and PUK codes, a postpaid number's bill as a PDF).
 * State it keeps: the OTP issued to each number, each number's profile and linked numbers, its account
 * settings that are on or off, its SIM's codes, and usage records by number (a number's 03... and 92... forms are one). A signed-in request names a
 * session that SessionEndpoints issued (headers "msisdn" and "token"). The signed (MSA) requests
 * carry their fields as JSON text in "requestString"; the plain ones carry them in the body. Signed
 * requests are checked and answered signed (SupportEndpoints.signing).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AccountEndpoints {

    /** One number's account: its profile and the numbers linked to it. */
    public static final class Account {
        public final String msisdn;
        public final Map<String, String> profile = new ConcurrentHashMap<>();
        public final List<String> linked = new CopyOnWriteArrayList<>();
        /** The session token of each of its numbers (its own when signed in, a linked one when its OTP was verified): its linked list hands it on. */
        public final Map<String, String> tokens = new ConcurrentHashMap<>();
        /** The profile picture's bytes (null without one), served at its profileImage URL. */
        public volatile byte[] picture;

        Account(String msisdn) {
            this.msisdn = msisdn;
        }
    }

    /**
     * One usage record: date (yyyy-MM-dd) and time (HH:mm), type (call, sms, data, offer, recharge, share),
     * detail (the number called or texted, the offer's or recharge's name), quantity (minutes, SMS, MB),
     * amount and tax charged.
     */
    public static final class Usage {
        public final String date;
        public final String time;
        public final String type;
        public final String detail;
        public final double quantity;
        public final double amount;
        public final double tax;

        public Usage(String date, String type, double amount, double tax) {
            this(date, "00:00", type, "", 0, amount, tax);
        }

        public Usage(String date, String time, String type, String detail, double quantity, double amount, double tax) {
            this.date = date;
            this.time = time;
            this.type = type;
            this.detail = detail;
            this.quantity = quantity;
            this.amount = amount;
            this.tax = tax;
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountEndpoints() {
    }

    @SuppressWarnings("unchecked")
    static Map<String, String> otps(StubServer s) {
        return (Map<String, String>) s.state.computeIfAbsent("otps", k -> new ConcurrentHashMap<String, String>());
    }

    @SuppressWarnings("unchecked")
    static Map<String, Account> accounts(StubServer s) {
        return (Map<String, Account>) s.state.computeIfAbsent("accounts", k -> new ConcurrentHashMap<String, Account>());
    }

    @SuppressWarnings("unchecked")
    static Map<String, List<Usage>> usage(StubServer s) {
        return (Map<String, List<Usage>>) s.state.computeIfAbsent("usage", k -> new ByNumber<List<Usage>>());
    }

    /** A map by number in which a number's local (03...) and international (92...) forms are one key. */
    static final class ByNumber<V> extends ConcurrentHashMap<String, V> {
        @Override
        public V get(Object msisdn) {
            return super.get(otpKey((String) msisdn));
        }

        @Override
        public V computeIfAbsent(String msisdn, java.util.function.Function<? super String, ? extends V> make) {
            return super.computeIfAbsent(otpKey(msisdn), make);
        }
    }

    /** The account page's rows: type and title (both line types' roaming and dialling rows: the app keeps its line type's); the types in TOGGLES are settings the number turns on or off. */
    private static final String[][] ACCOUNT_ROWS = {
            {"my_subscriptions", "My Subscriptions"}, {"my_history", "My History"}, {"pin_puk", "PIN & PUK"},
            {"data", "Mobile Data"}, {"balance_saver", "Balance Saver"}, {"full_balance", "Full Balance Usage"},
            {"IR", "International Roaming"}, {"IR-Prepaid-Data", "International Roaming Data"}, {"ID", "International Dialling"},
            {"IR-Postpaid-Voice", "International Roaming Voice"}, {"IR-Postpaid-Data", "International Roaming Data"}};
    static final List<String> TOGGLES = List.of("data", "balance_saver", "full_balance", "IR", "IR-Prepaid-Data", "ID", "IR-Postpaid-Voice", "IR-Postpaid-Data");
    /** The roaming offer's product code: the IR row's service. */
    public static final String ROAMING_OFFER = "IRNODATAPRE";

    /** The account settings of msisdn that are on or off, by row type ("1" on); unset ones are off. */
    @SuppressWarnings("unchecked")
    public static Map<String, String> settings(StubServer s, String msisdn) {
        Map<String, Map<String, String>> all = (Map<String, Map<String, String>>) s.state.computeIfAbsent(
                "account.settings", k -> new ConcurrentHashMap<String, Map<String, String>>());
        return all.computeIfAbsent(msisdn, k -> new ConcurrentHashMap<>());
    }

    /** The PIN and PUK codes (pin1, pin2, puk1, puk2) of msisdn's SIM, issued on first use and kept. */
    @SuppressWarnings("unchecked")
    public static Map<String, String> simCodes(StubServer s, String msisdn) {
        Map<String, Map<String, String>> all = (Map<String, Map<String, String>>) s.state.computeIfAbsent(
                "account.sim", k -> new ConcurrentHashMap<String, Map<String, String>>());
        return all.computeIfAbsent(msisdn, k -> {
            Map<String, String> codes = new ConcurrentHashMap<>();
            codes.put("pin1", String.format("%04d", RANDOM.nextInt(10000)));
            codes.put("pin2", String.format("%04d", RANDOM.nextInt(10000)));
            codes.put("puk1", String.format("%08d", RANDOM.nextInt(100000000)));
            codes.put("puk2", String.format("%08d", RANDOM.nextInt(100000000)));
            return codes;
        });
    }

    /** The 13-digit CNIC msisdn is registered to, issued on first use and kept. */
    @SuppressWarnings("unchecked")
    public static String cnic(StubServer s, String msisdn) {
        Map<String, String> all = (Map<String, String>) s.state.computeIfAbsent("account.cnic", k -> new ConcurrentHashMap<String, String>());
        return all.computeIfAbsent(otpKey(msisdn), k -> String.format("35202%08d", RANDOM.nextInt(100000000)));
    }

    /** The account of msisdn, opened on first use. */
    public static Account account(StubServer s, String msisdn) {
        return accounts(s).computeIfAbsent(msisdn, Account::new);
    }

    /** The OTP last sent to msisdn and not yet used (what the SMS would carry); null if none. */
    public static String sentOtp(StubServer s, String msisdn) {
        return otps(s).get(otpKey(msisdn));
    }

    /**
     * The number an OTP is kept under: its last ten digits, so "03001234567", "923001234567" and
     * "+923001234567" (the forms the app sends the same number in) name one number.
     */
    static String otpKey(String msisdn) {
        String digits = msisdn == null ? "" : msisdn.replaceAll("[^0-9]", "");
        return digits.length() >= 10 ? digits.substring(digits.length() - 10) : digits;
    }

    /** Records usage on msisdn's account (what the network would log). */
    public static void recordUsage(StubServer s, String msisdn, Usage record) {
        usage(s).computeIfAbsent(msisdn, k -> new CopyOnWriteArrayList<>()).add(record);
    }

    static void register(StubServer s) {
        StubServer.Handler sendOtp = request -> {
            JsonObject in = fields(request);
            String msisdn = text(in, "msisdn", request.header("msisdn"));
            if (msisdn == null || msisdn.isEmpty()) return result(200, "1", "msisdn missing", "{}");
            String otp = String.format("%04d", RANDOM.nextInt(10000));
            otps(s).put(otpKey(msisdn), otp);
            // the resend answer carries the new OTP, which the app's resend model requires
            String resent = request.path.contains("resend") ? ",\"otp\":\"" + otp + "\"" : "";
            return result(200, "00", "OTP sent", "{\"msisdn\":\"" + msisdn + "\"" + resent + "}");
        };
        StubServer.Handler authenticate = request -> {
            JsonObject in = fields(request);
            String msisdn = text(in, "msisdn", request.header("msisdn"));
            String otp = text(in, "otp", null);
            JsonElement headers = in.get("requestHeaders");
            if ((otp == null || otp.isEmpty()) && headers != null && headers.isJsonObject()
                    && "true".equals(text(headers.getAsJsonObject(), "isguest", ""))) {
                // a guest (no number of the network, no OTP): a guest number the server issues it and that number's session,
                // as a signed-in user has them (the app keeps and serves a user by number and token); the app reads a
                // guest's success as responseCode "4000"
                String guest = String.format("0399%07d", ((java.util.concurrent.atomic.AtomicInteger) s.state.computeIfAbsent(
                        "account.guests", k -> new java.util.concurrent.atomic.AtomicInteger())).incrementAndGet());
                return result(200, "4000", "guest", accountJson(s, account(s, guest), SessionEndpoints.issue(s, guest)));
            }
            if (msisdn == null || otp == null || !otp.equals(otps(s).get(otpKey(msisdn)))) {
                return result(200, "1", "The PIN you entered is not valid.", "null");
            }
            otps(s).remove(otpKey(msisdn));
            String useCase = text(in, "uc", text(in, "useCase", ""));
            String parent = text(in, "parentMsisdn", "");
            if (!parent.isEmpty() && !parent.equals(msisdn)) {
                Account parentAccount = account(s, parent);
                if (!parentAccount.linked.contains(msisdn)) parentAccount.linked.add(msisdn);
                parentAccount.tokens.put(msisdn, SessionEndpoints.issue(s, msisdn, parent));
                String contact = text(in, "childContactName", "");
                if (!contact.isEmpty()) account(s, msisdn).profile.putIfAbsent("name", contact);
                return withParam(result(200, "00", "number added", accountJson(s, parentAccount, null)), parent, useCase);
            }
            Account acc = account(s, msisdn);
            String token = SessionEndpoints.issue(s, msisdn);
            acc.tokens.put(msisdn, token);
            return withParam(result(200, "00", "authenticated", accountJson(s, acc, token)), msisdn, useCase);
        };
        StubServer.Handler userDetails = request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) return result(401, "401", "not signed in", "{}");
            return result(200, "00", "user details", accountJson(s, account(s, session.msisdn), null));
        };
        StubServer.Handler updateProfile = request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) return result(401, "401", "not signed in", "{}");
            JsonObject in = fields(request);
            String target = session.msisdn;
            String linkedTarget = text(in, "customerId", "");
            if ("true".equals(text(in, "updateLinkedAccount", ""))) {
                if (!account(s, session.msisdn).linked.contains(linkedTarget)) {
                    return result(200, "1", "not a linked number", "{}");
                }
                target = linkedTarget;
            }
            Account acc = account(s, target);
            for (String key : new String[]{"name", "gender", "dob", "location"}) {
                String value = text(in, key, null);
                if (value != null) acc.profile.put(key, value);
            }
            return result(200, "00", "profile updated", accountJson(s, acc, null));
        };
        // the profile picture: "upload" keeps the base64 image and answers the URL it is served at; "remove" drops it
        StubServer.Handler profilePicture = request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) return result(401, "401", "not signed in", "{}");
            JsonObject in = fields(request);
            Account acc = account(s, session.msisdn);
            if ("remove".equals(text(in, "action", ""))) {
                acc.picture = null;
                acc.profile.remove("profileImage");
                return result(200, "00", "picture removed", "{\"imageURL\":\"\"}");
            }
            byte[] picture;
            try {
                picture = java.util.Base64.getMimeDecoder().decode(text(in, "image", ""));
            } catch (IllegalArgumentException e) {
                picture = new byte[0];
            }
            if (picture.length == 0) return result(200, "1", "no picture", "{}");
            acc.picture = picture;
            String url = StubServer.url() + "profilepicture/" + acc.msisdn + "?v=" + System.nanoTime();
            acc.profile.put("profileImage", url);
            return result(200, "00", "picture updated", "{\"imageURL\":\"" + url + "\"}");
        };
        s.route("GET", "/profilepicture/{id}", request -> {
            byte[] picture = account(s, request.path.substring(request.path.lastIndexOf('/') + 1)).picture;
            return picture == null ? result(404, "404", "no picture", "{}") : new StubServer.Response(200, "image/png", picture);
        });
        StubServer.Handler switchNumber = request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) return result(401, "401", "not signed in", "{}");
            JsonObject in = fields(request);
            String target = text(in, "switchNumber", text(in, "msisdn", null));
            Account holder = holder(s, request, session);
            if (target == null || !target.equals(holder.msisdn) && !holder.linked.contains(target)) {
                return result(200, "1", "not a linked number", "{}");
            }
            return result(200, "00", "number switched", accountJson(s, account(s, target), SessionEndpoints.issue(s, target, holder.msisdn)));
        };
        StubServer.Handler deleteNumber = request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) return result(401, "401", "not signed in", "{}");
            JsonObject in = fields(request);
            String child = text(in, "childMsisdn", text(in, "msisdn", null));
            Account acc = holder(s, request, session);
            if (child == null || !acc.linked.remove(child)) return result(200, "1", "not a linked number", "{}");
            return result(200, "00", "number deleted", accountJson(s, acc, null));
        };
        StubServer.Handler history = request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) return result(401, "401", "not signed in", "{}");
            JsonObject in = fields(request);
            String from = text(in, "startDate", "0000-00-00");
            String to = text(in, "endDate", "9999-99-99");
            List<Usage> period = new ArrayList<>();
            for (Usage u : usage(s).getOrDefault(session.msisdn, List.of())) {
                if (u.date.compareTo(from) >= 0 && u.date.compareTo(to) <= 0) period.add(u);
            }
            return result(200, "00", "history", historyJson(period).toString());
        };
        StubServer.Handler downloadHistory = request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) return result(401, "401", "not signed in", "{}");
            JsonObject in = fields(request);
            String from = text(in, "startDate", "0000-00-00");
            String to = text(in, "endDate", "9999-99-99");
            List<String> lines = new ArrayList<>();
            lines.add("Usage history of " + session.msisdn + ", " + from + " to " + to);
            for (Usage u : usage(s).getOrDefault(session.msisdn, List.of())) {
                if (u.date.compareTo(from) < 0 || u.date.compareTo(to) > 0) continue;
                lines.add(u.date + " " + u.time + "  " + u.type + "  " + u.detail + "  Rs. " + amountText(u.amount + u.tax));
            }
            JsonObject data = new JsonObject();
            data.addProperty("billByte", java.util.Base64.getEncoder().encodeToString(pdf(lines)));
            return result(200, "00", "history file", data.toString());
        };
        StubServer.Handler accountRows = request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) return result(401, "401", "not signed in", "{}");
            Map<String, String> on = settings(s, session.msisdn);
            JsonArray rows = new JsonArray();
            for (String[] row : ACCOUNT_ROWS) {
                JsonObject item = new JsonObject();
                item.addProperty("type", row[0]);
                item.addProperty("title", row[1]);
                // International roaming is the roaming offer (subscribed through ShopEndpoints): on while the number holds it.
                boolean roaming = "IR".equals(row[0]);
                item.addProperty("productCode", roaming ? ROAMING_OFFER : row[0]);
                boolean isOn = "1".equals(on.get(row[0])) || roaming && ShopEndpoints.subscribed(s, session.msisdn).containsKey(ROAMING_OFFER);
                if (TOGGLES.contains(row[0])) item.addProperty("toogle", isOn ? "1" : "0");
                rows.add(item);
            }
            JsonObject data = new JsonObject();
            data.addProperty("count", String.valueOf(rows.size()));
            data.add("vasList", rows);
            return result(200, "00", "my account", data.toString());
        };
        // this month's bill of a postpaid number as a one-page PDF in base64 ("billByte"), worked out as the dashboard's bill
        StubServer.Handler downloadBill = request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) return result(401, "401", "not signed in", "{}");
            Account acc = account(s, session.msisdn);
            if (!"postpaid".equalsIgnoreCase(acc.profile.get("type"))) return result(200, "1", "no bill for this number", "{}");
            JsonObject bill = DashboardEndpoints.postpaid(s, session.msisdn, acc.profile).getAsJsonObject("bill");
            JsonObject data = new JsonObject();
            data.addProperty("billByte", java.util.Base64.getEncoder().encodeToString(pdf(List.of(
                    "Bill " + LocalDate.now().toString().substring(0, 7), "Number: " + session.msisdn,
                    "Current month: Rs. " + bill.get("currentMonth").getAsString(), "Unpaid: Rs. " + bill.get("unpaid").getAsString(),
                    "Total bill: Rs. " + bill.get("totalBill").getAsString()))));
            return result(200, "00", "bill", data.toString());
        };
        StubServer.Handler simDetails = request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) return result(401, "401", "not signed in", "{}");
            JsonObject data = new JsonObject();
            simCodes(s, session.msisdn).forEach(data::addProperty);
            return result(200, "00", "sim details", data.toString());
        };
        StubServer.Handler taxYears = request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) return result(401, "401", "not signed in", "{}");
            // Newest first, comma-separated, as the app splits them.
            JsonObject data = new JsonObject();
            data.addProperty("taxCertificateYears", String.join(",", taxYears(s, session.msisdn).descendingSet()));
            return result(200, "00", "tax years", data.toString());
        };
        StubServer.Handler taxCertificate = request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) return result(401, "401", "not signed in", "{}");
            String year = text(fields(request), "year", null);
            // The app marks the newest year " (Interim)" in its list: the year is the first word.
            if (year != null) year = year.trim().split(" ")[0];
            if (year == null || !taxYears(s, session.msisdn).contains(year)) {
                return result(200, "1", "no certificate for that year", "{}");
            }
            double tax = 0;
            for (Usage u : usage(s).getOrDefault(session.msisdn, List.of())) {
                if (u.date.startsWith(year)) tax += u.tax;
            }
            // The certificate as a one-page PDF in base64 ("taxBytes").
            JsonObject data = new JsonObject();
            data.addProperty("taxBytes", java.util.Base64.getEncoder().encodeToString(pdf(List.of(
                    "Tax certificate " + year, "Number: " + session.msisdn, "Tax deducted: Rs. " + amountText(tax)))));
            return result(200, "00", "tax certificate", data.toString());
        };
        StubServer.Handler logout = request -> {
            String token = request.header("token");
            if (SessionEndpoints.signedIn(s, request) == null) {
                // the app ends its own session as the request leaves, so its headers may name none:
                // the session is then the one that the body's requestHeaders name
                SupportEndpoints.Signed in = SupportEndpoints.Signed.read(request);
                JsonElement named = in == null ? null : in.payload.get("requestHeaders");
                JsonObject h = named != null && named.isJsonObject() ? named.getAsJsonObject() : new JsonObject();
                token = h.has("token") && !h.get("token").isJsonNull() ? h.get("token").getAsString() : null;
                String msisdn = h.has("msisdn") && !h.get("msisdn").isJsonNull() ? h.get("msisdn").getAsString() : null;
                if (SessionEndpoints.named(s, token, msisdn) == null) return result(401, "401", "not signed in", "{}");
            }
            SessionEndpoints.sessions(s).remove(token);
            return result(200, "1001", "logged out", "{}");
        };
        for (String p : new String[]{"/loginbyotp", "/generateotpv3", "/resendotpv3", "/otp/resend"}) s.route("POST", p, SupportEndpoints.signing(sendOtp));
        for (String p : new String[]{"/authenticateuser", "/otpVerificationAPI"}) s.route("POST", p, SupportEndpoints.signing(authenticate));
        for (String p : new String[]{"/getuserdetails", "/get/userdetails"}) s.route("POST", p, SupportEndpoints.signing(userDetails));
        for (String p : new String[]{"/updatecustomerv2", "/updatecustomerinfo"}) s.route("POST", p, SupportEndpoints.signing(updateProfile));
        for (String p : new String[]{"/uploadprofilepicture", "/updateprofilepicture"}) s.route("POST", p, SupportEndpoints.signing(profilePicture));
        s.route("POST", "/switchnumber", SupportEndpoints.signing(switchNumber));
        for (String p : new String[]{"/deletenumber", "/deletechildnumber"}) s.route("POST", p, SupportEndpoints.signing(deleteNumber));
        for (String p : new String[]{"/calldetailrecord", "/get/viewhistory"}) s.route("POST", p, SupportEndpoints.signing(history));
        for (String p : new String[]{"/downloadcdr", "/download/cdr"}) s.route("POST", p, SupportEndpoints.signing(downloadHistory));
        for (String p : new String[]{"/myaccountdetails", "/getmyvassubscriptions"}) s.route("POST", p, SupportEndpoints.signing(accountRows));
        for (String p : new String[]{"/simcarddetail", "/simdetails"}) s.route("POST", p, SupportEndpoints.signing(simDetails));
        for (String p : new String[]{"/download_bill", "/downloadbill"}) s.route("POST", p, SupportEndpoints.signing(downloadBill));
        s.route("POST", "/taxcertificateyears", SupportEndpoints.signing(taxYears));
        s.route("POST", "/taxcertificate", SupportEndpoints.signing(taxCertificate));
        for (String p : new String[]{"/logoutv2", "/onboarding/logout"}) s.route("POST", p, SupportEndpoints.signing(logout));
    }

    /** The kinds of usage the history shows, with their list field, title, quantity unit and total label. */
    private static final String[][] HISTORY_KINDS = {
            {"call", "callsHistory", "callsHistoryList", "Calls", "Min", "totalCalls", "totalCallsLabel", "Minutes Used"},
            {"sms", "smsHistory", "smsHistoryList", "SMS", "SMS", "totalSMS", "totalSMSLabel", "SMS Sent"},
            {"data", "dataHistory", "dataHistoryList", "Internet", "MB", "totalData", "totalDataLabel", "Data Used"},
            {"offer", "offerHistory", "offerHistoryList", "Offers", "", "", "", ""},
            {"recharge", "rechargeHistory", "rechargeHistoryList", "Recharge", "", "", "", ""}};

    /** A period's usage history: each kind's rows and totals, a summary row per kind, and the balance totals. */
    static JsonObject historyJson(List<Usage> period) {
        JsonObject data = new JsonObject();
        JsonArray summary = new JsonArray();
        double used = 0, recharged = 0;
        for (String[] kind : HISTORY_KINDS) {
            JsonArray rows = new JsonArray();
            double money = 0, quantity = 0;
            for (Usage u : period) {
                if (!kind[0].equals(u.type)) continue;
                JsonObject row = new JsonObject();
                if (kind[0].equals("call") || kind[0].equals("sms")) row.addProperty("number", u.detail);
                if (kind[0].equals("offer") || kind[0].equals("recharge")) row.addProperty("name", u.detail);
                if (!kind[4].isEmpty()) {
                    row.addProperty("usage", amountText(u.quantity) + " " + kind[4]);
                    row.addProperty("unit", kind[4]);
                }
                row.addProperty("money", "Rs. " + amountText(u.amount + u.tax));
                row.addProperty("date", u.date);
                row.addProperty("time", u.time);
                rows.add(row);
                money += u.amount + u.tax;
                quantity += u.quantity;
            }
            JsonObject history = new JsonObject();
            history.add(kind[2], rows);
            history.addProperty("totalBalance", "Rs. " + amountText(money));
            history.addProperty("totalBalanceLabel", kind[0].equals("recharge") ? "Total Recharged" : "Balance Used");
            if (!kind[5].isEmpty()) {
                history.addProperty(kind[5], amountText(quantity));
                history.addProperty(kind[6], kind[7]);
                history.addProperty("totalUnit", kind[4]);
            }
            data.add(kind[1], history);
            JsonObject line = new JsonObject();
            line.addProperty("title", kind[3]);
            line.addProperty("icon", kind[0].equals("call") ? "calls" : kind[0]);
            line.addProperty("usage", kind[4].isEmpty() ? String.valueOf(rows.size()) : amountText(quantity) + " " + kind[4]);
            line.addProperty("money", "Rs. " + amountText(money));
            summary.add(line);
        }
        JsonArray balanceRows = new JsonArray();
        for (Usage u : period) {
            if (u.type.equals("recharge")) recharged += u.amount;
            else used += u.amount + u.tax;
            JsonObject row = new JsonObject();
            for (String[] kind : HISTORY_KINDS) if (kind[0].equals(u.type)) row.addProperty("usageCategoryName", kind[3]);
            row.addProperty("categoryUsage", u.detail);
            row.addProperty("money", "Rs. " + amountText(u.type.equals("recharge") ? u.amount : u.amount + u.tax));
            row.addProperty("isAdded", String.valueOf(u.type.equals("recharge")));
            row.addProperty("date", u.date);
            row.addProperty("time", u.time);
            balanceRows.add(row);
        }
        JsonObject all = new JsonObject();
        all.add("allHistoryList", summary);
        all.addProperty("totalBalance", "Rs. " + amountText(used));
        all.addProperty("totalBalanceLabel", "Total Used");
        all.addProperty("totalRecharge", "Rs. " + amountText(recharged));
        all.addProperty("totalRechargeLabel", "Total Recharged");
        data.add("allHistory", all);
        JsonObject balance = new JsonObject();
        balance.addProperty("totalRechargedBalance", "Rs. " + amountText(recharged));
        balance.addProperty("totalRechargedBalanceLabel", "Total Recharged");
        balance.addProperty("usedBalance", "Rs. " + amountText(used));
        balance.addProperty("usedBalanceLabel", "Total Used");
        balance.add("balanceHistoryList", balanceRows);
        data.add("balanceHistory", balance);
        data.addProperty("offerRechargeHistoryShowOnApp", "true");
        return data;
    }

    /** A one-page PDF with the lines as text, top to bottom. */
    static byte[] pdf(List<String> lines) {
        StringBuilder content = new StringBuilder("BT /F1 10 Tf 40 800 Td 14 TL\n");
        for (String line : lines) {
            content.append('(').append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj T*\n");
        }
        content.append("ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(out.length());
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) out.append(String.format("%010d 00000 n \n", offset));
        out.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    /** 4.0 as "4", 4.5 as "4.50". */
    static String amountText(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format(java.util.Locale.ROOT, "%.2f", value);
    }

    /** Years in which the number was charged tax (this year's for its interim certificate), oldest first. */
    private static TreeSet<String> taxYears(StubServer s, String msisdn) {
        TreeSet<String> years = new TreeSet<>();
        String thisYear = String.valueOf(LocalDate.now().getYear());
        for (Usage u : usage(s).getOrDefault(msisdn, List.of())) {
            String year = u.date.substring(0, 4);
            if (u.tax > 0 && year.compareTo(thisYear) <= 0) years.add(year);
        }
        return years;
    }

    /** The request's fields: the body, with the fields of its "requestString" (signed requests) over it. */
    /** The account a request acts on: the parent it names (header parentmsisdn) when the session was switched from it, else the number's own. */
    private static Account holder(StubServer s, StubServer.Request request, SessionEndpoints.Session session) {
        String parent = request.header("parentmsisdn");
        return account(s, parent != null && parent.equals(session.parent) ? parent : session.msisdn);
    }

    private static JsonObject fields(StubServer.Request request) {
        JsonObject out = new JsonObject();
        String body = request.bodyText();
        if (body.isBlank()) return out;
        JsonElement parsed = JsonParser.parseString(body);
        if (!parsed.isJsonObject()) return out;
        out = parsed.getAsJsonObject();
        JsonElement inner = out.get("requestString");
        if (inner != null && inner.isJsonPrimitive()) {
            JsonElement signed = JsonParser.parseString(inner.getAsString());
            if (signed.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : signed.getAsJsonObject().entrySet()) out.add(e.getKey(), e.getValue());
            }
        }
        return out;
    }

    private static String text(JsonObject in, String key, String fallback) {
        JsonElement e = in.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? fallback : e.getAsString();
    }

    private static final String[] USER_FIELDS = {
            "msisdn", "name", "cnic", "address", "type", "network", "status", "location", "dob", "gender",
            "profileImage", "packageInfo", "subscriberType", "facebookId", "facebookFirstname", "facebookLastname",
            "facebookMiddlename", "facebookName", "facebookNameformat", "facebookPicture", "facebookShortname",
            "facebookEmail", "token", "entityId", "ecareName"};

    private static String accountJson(StubServer s, Account acc, String token) {
        JsonObject data = new JsonObject();
        // The whole user record: every field the app's user model requires, empty when not known.
        for (String key : USER_FIELDS) data.addProperty(key, "");
        data.addProperty("msisdn", acc.msisdn);
        data.addProperty("type", "prepaid");
        data.addProperty("network", "jazz");
        data.addProperty("status", "active");
        data.addProperty("entityId", "E" + acc.msisdn);
        if (!acc.msisdn.isEmpty()) data.addProperty("cnic", cnic(s, acc.msisdn));
        if (token != null) data.addProperty("token", token);
        for (Map.Entry<String, String> e : acc.profile.entrySet()) data.addProperty(e.getKey(), e.getValue());
        // the account's own number first (its primary line), then the numbers linked to it
        JsonArray linked = new JsonArray();
        List<String> numbers = new ArrayList<>(acc.linked);
        numbers.remove(acc.msisdn);
        numbers.add(0, acc.msisdn);
        for (String number : numbers) {
            JsonObject item = new JsonObject();
            item.addProperty("msisdn", number);
            item.addProperty("isPrimary", number.equals(acc.msisdn) ? "1" : "0");
            // what a switch to the number makes the user in use: its type, network and customer id, as its own record has them
            item.addProperty("type", "prepaid");
            item.addProperty("network", "jazz");
            item.addProperty("entityId", "E" + number);
            String name = account(s, number).profile.get("name");
            if (name != null) item.addProperty("name", name);
            String session = acc.tokens.get(number);
            if (session != null) item.addProperty("token", session);
            linked.add(item);
        }
        data.add("linkedAccounts", linked);
        return data.toString();
    }

    private static StubServer.Response result(int status, String code, String msg, String data) {
        return StubServer.Response.json(status, "{\"resultCode\":\"" + code + "\",\"responseCode\":\"" + code
                + "\",\"msg\":\"" + msg + "\",\"responseDesc\":\"" + msg + "\",\"execTime\":\"" + System.currentTimeMillis() + "\",\"execTimeString\":\""
                + System.currentTimeMillis() + "\",\"data\":" + data + "}");
    }

    /** The legacy PIN screen checks param = MD5 of "msisdn-resultCode-usecase-execTime" (msisdn: the answer's user). */
    private static StubServer.Response withParam(StubServer.Response answer, String msisdn, String useCase) {
        String execTime = String.valueOf(System.currentTimeMillis());
        String param = md5Hex(msisdn + "-00-" + useCase + "-" + execTime);
        String body = new String(answer.body, java.nio.charset.StandardCharsets.UTF_8);
        return StubServer.Response.json(200, body.substring(0, body.length() - 1)
                + ",\"execTime\":\"" + execTime + "\",\"param\":\"" + param + "\"}");
    }

    private static String md5Hex(String value) {
        try {
            StringBuilder out = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(value.getBytes(java.nio.charset.StandardCharsets.UTF_8))) {
                out.append(String.format("%02x", b));
            }
            return out.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
