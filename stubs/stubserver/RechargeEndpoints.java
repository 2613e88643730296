/*
 * Stand-in for the backend's recharge and balance endpoints: the quick amounts (and amount limits)
 * offered per payment use case, the operator and line type of a number (check network), loading a
 * scratch card onto a number, a number's balance, and sharing balance with another number. State it
 * keeps: the quick amounts published per use case and the scratch cards issued (each loads once).
 * Balances are the ones DashboardEndpoints works out from the usage records AccountEndpoints keeps:
 * a loaded card adds a recharge record, a share takes the amount from the sender and adds it, less
 * the charges published with the pelvino quick amounts (taxCharges), as a recharge record to the
 * receiver (the request's hash of "from-to-amount" must match). A signed-in request names a live session (headers
 * "msisdn" and "token"); signed requests are checked and answered signed (SupportEndpoints.signing).
 * JazzCash top-ups are paid from a JazzCash wallet a test opens (account number, MPIN, funds): the
 * amount leaves the wallet and is added to the recharged number as a recharge record; a number with
 * no wallet, a wrong MPIN or too little in the wallet is refused (nothing is paid).
 * Saved (tokenized) cards: the payment page saves a card for a number when its owner asks
 * (saveCard); the app lists the cards of the signed-in account's primary number and deletes one by id,
 * correlation id and token, with a validation token (md5 of "number_correlationId_token").
 * Card payments: the payment page (POST user/account/payment, the app's web view posting the form)
 * takes the amount for the number (a recharge record, as a scratch card adds) when the form's cData
 * (md5 of "number_MIGS_amount[_token_customerID]_initiator") matches and a token names a card the
 * initiator saved, and redirects to the result page (user/account/response) with resCode 200, the
 * message and a transaction id, or with the refusal's code and message.
 * No payment network is reached: no card is charged.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class RechargeEndpoints {

    /** The quick amounts and limits offered for one use case (creditcard, jazzcash, pelvino, ...). */
    public static final class QuickAmounts {
        public final List<String> prepaid;
        public final List<String> postpaid;
        public final int minPrepaid;
        public final int maxPrepaid;
        public final int minPostpaid;
        public final int maxPostpaid;
        /** Whether the numbers offered these amounts may pay with this method (isAuthorized). */
        public final boolean authorized;
        /** The charges a payment of this use case takes from its amount (taxCharges; null: none published). */
        public final String taxCharges;

        public QuickAmounts(List<String> prepaid, List<String> postpaid, int minPrepaid, int maxPrepaid,
                            int minPostpaid, int maxPostpaid) {
            this(prepaid, postpaid, minPrepaid, maxPrepaid, minPostpaid, maxPostpaid, true);
        }

        public QuickAmounts(List<String> prepaid, List<String> postpaid, int minPrepaid, int maxPrepaid,
                            int minPostpaid, int maxPostpaid, boolean authorized) {
            this(prepaid, postpaid, minPrepaid, maxPrepaid, minPostpaid, maxPostpaid, authorized, null);
        }

        public QuickAmounts(List<String> prepaid, List<String> postpaid, int minPrepaid, int maxPrepaid,
                            int minPostpaid, int maxPostpaid, boolean authorized, String taxCharges) {
            this.authorized = authorized;
            this.taxCharges = taxCharges;
            this.prepaid = prepaid;
            this.postpaid = postpaid;
            this.minPrepaid = minPrepaid;
            this.maxPrepaid = maxPrepaid;
            this.minPostpaid = minPostpaid;
            this.maxPostpaid = maxPostpaid;
        }
    }

    /** One scratch card: its value and, once loaded, the number it went to. */
    static final class ScratchCard {
        final double amount;
        volatile String loadedTo;

        ScratchCard(double amount) {
            this.amount = amount;
        }
    }

    /** One JazzCash wallet: its MPIN and the funds in it. */
    static final class Wallet {
        final String mpin;
        double funds;

        Wallet(String mpin, double funds) {
            this.mpin = mpin;
            this.funds = funds;
        }
    }

    /** One saved card: the number it was saved for, its token and masked number, the card type. */
    static final class SavedCard {
        final String id = UUID.randomUUID().toString();
        final String correlationId = UUID.randomUUID().toString();
        final String token = UUID.randomUUID().toString().replace("-", "");
        final String msisdn;
        final String mask;
        final String type;

        SavedCard(String msisdn, String mask, String type) {
            this.msisdn = msisdn;
            this.mask = mask;
            this.type = type;
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    private RechargeEndpoints() {
    }

    @SuppressWarnings("unchecked")
    static Map<String, QuickAmounts> quickAmounts(StubServer s) {
        return (Map<String, QuickAmounts>) s.state.computeIfAbsent("quickAmounts", k -> new ConcurrentHashMap<String, QuickAmounts>());
    }

    @SuppressWarnings("unchecked")
    static Map<String, ScratchCard> scratchCards(StubServer s) {
        return (Map<String, ScratchCard>) s.state.computeIfAbsent("scratchCards", k -> new ConcurrentHashMap<String, ScratchCard>());
    }

    @SuppressWarnings("unchecked")
    static Map<String, Wallet> wallets(StubServer s) {
        return (Map<String, Wallet>) s.state.computeIfAbsent("jazzCashWallets", k -> new ConcurrentHashMap<String, Wallet>());
    }

    /** Opens a JazzCash wallet on an account number with its MPIN and funds (what the wallet's owner holds). */
    public static void openJazzCashWallet(StubServer s, String accountNumber, String mpin, double funds) {
        wallets(s).put(local(accountNumber), new Wallet(mpin, funds));
    }

    /** The funds left in a JazzCash wallet, or -1 if there is none. */
    public static double jazzCashFunds(StubServer s, String accountNumber) {
        Wallet w = wallets(s).get(local(accountNumber));
        if (w == null) return -1;
        synchronized (w) {
            return w.funds;
        }
    }

    @SuppressWarnings("unchecked")
    static List<SavedCard> savedCards(StubServer s) {
        return (List<SavedCard>) s.state.computeIfAbsent("savedCards", k -> new java.util.concurrent.CopyOnWriteArrayList<SavedCard>());
    }

    /** Saves a card for a number (what the payment page does when the payer keeps the card); answers its id. */
    public static String saveCard(StubServer s, String msisdn, String cardNumber, String cardType) {
        String mask = cardNumber.substring(0, 4) + "*".repeat(Math.max(0, cardNumber.length() - 8)) + cardNumber.substring(cardNumber.length() - 4);
        SavedCard card = new SavedCard(local(msisdn), mask, cardType);
        savedCards(s).add(card);
        return card.id;
    }

    /** Offers quick amounts and limits for a use case (what the operator configures). */
    public static void publishQuickAmounts(StubServer s, String useCase, QuickAmounts amounts) {
        quickAmounts(s).put(useCase, amounts);
    }

    /** Whether msisdn has saved the card of this token. */
    static boolean hasSavedCard(StubServer s, String msisdn, String token) {
        return savedCards(s).stream().anyMatch(c -> c.msisdn.equals(local(msisdn)) && c.token.equals(token));
    }

    /** The token of the saved card with this id (what the payment page hands the app), or null. */
    public static String savedCardToken(StubServer s, String id) {
        return savedCards(s).stream().filter(c -> c.id.equals(id)).map(c -> c.token).findFirst().orElse(null);
    }

    /** Issues a scratch card worth amount and answers its 14-digit number (what is printed on it). */
    public static String issueScratchCard(StubServer s, double amount) {
        String number;
        do {
            number = String.format(Locale.US, "%014d", Math.abs(RANDOM.nextLong()) % 100_000_000_000_000L);
        } while (scratchCards(s).putIfAbsent(number, new ScratchCard(amount)) != null);
        return number;
    }

    /** The form usage records are kept under: "0" and the last ten digits ("923001234567" -> "03001234567"). */
    public static String local(String msisdn) {
        return "0" + AccountEndpoints.otpKey(msisdn);
    }

    /** The operator a number belongs to, by its prefix in the national numbering plan; null if not mobile. */
    static String operator(String msisdn) {
        String ten = AccountEndpoints.otpKey(msisdn);
        if (ten.length() != 10 || ten.charAt(0) != '3') return null;
        switch (ten.charAt(1)) {
            case '0': return "Jazz";
            case '1': return "Zong";
            case '2': return "Warid";
            case '3': return "Ufone";
            case '4': return "Telenor";
            default: return null;
        }
    }

    /** The line type of a number: what its account says, prepaid when it has none. */
    static String lineType(StubServer s, String msisdn) {
        String key = AccountEndpoints.otpKey(msisdn);
        for (Map.Entry<String, AccountEndpoints.Account> e : AccountEndpoints.accounts(s).entrySet()) {
            if (AccountEndpoints.otpKey(e.getKey()).equals(key)) {
                return e.getValue().profile.getOrDefault("type", "prepaid");
            }
        }
        return "prepaid";
    }

    static void register(StubServer s) {
        StubServer.Handler quick = request -> {
            if (SessionEndpoints.live(s, request) == null) return result(401, "401", "not signed in", "{}");
            JsonObject in = fields(request);
            QuickAmounts q = quickAmounts(s).get(text(in, "usecase", ""));
            if (q == null) return result(200, "1", "no quick amounts for this use case", "{}");
            JsonObject data = new JsonObject();
            data.add("quickAmounts", strings(q.prepaid));
            data.add("quickAmountspostpaid", strings(q.postpaid));
            data.addProperty("minLimitPrepaid", String.valueOf(q.minPrepaid));
            data.addProperty("maxLimitPrepaid", String.valueOf(q.maxPrepaid));
            data.addProperty("minLimitPostpaid", String.valueOf(q.minPostpaid));
            data.addProperty("maxLimitPostpaid", String.valueOf(q.maxPostpaid));
            boolean postpaid = "postpaid".equalsIgnoreCase(text(in, "type", ""));
            data.addProperty("minLimit", String.valueOf(postpaid ? q.minPostpaid : q.minPrepaid));
            data.addProperty("maxLimit", String.valueOf(postpaid ? q.maxPostpaid : q.maxPrepaid));
            // whether the method may be paid with, as published with its amounts
            data.addProperty("isAuthorized", String.valueOf(q.authorized));
            if (q.taxCharges != null) data.addProperty("taxCharges", q.taxCharges);
            return result(200, "00", "quick amounts", data.toString());
        };
        StubServer.Handler checkNetwork = request -> {
            if (SessionEndpoints.live(s, request) == null) return result(401, "401", "not signed in", "{}");
            String msisdn = text(fields(request), "msisdn", "");
            String operator = operator(msisdn);
            if (operator == null) return result(200, "1", "not a mobile number", "{}");
            JsonObject data = new JsonObject();
            data.addProperty("operator", operator);
            data.addProperty("type", lineType(s, msisdn));
            return result(200, "00", "network status", data.toString());
        };
        StubServer.Handler scratchCard = request -> {
            if (SessionEndpoints.live(s, request) == null) return result(401, "401", "not signed in", "{}");
            JsonObject in = fields(request);
            String msisdn = text(in, "msisdn", "");
            if (operator(msisdn) == null) return result(200, "1", "not a mobile number", "{}");
            ScratchCard card = scratchCards(s).get(text(in, "scratchCardNumber", ""));
            if (card == null) return result(200, "1", "invalid scratch card number", "{}");
            synchronized (card) {
                if (card.loadedTo != null) return result(200, "1", "scratch card already used", "{}");
                card.loadedTo = local(msisdn);
            }
            AccountEndpoints.recordUsage(s, local(msisdn),
                    new AccountEndpoints.Usage(LocalDate.now().toString(), "recharge", card.amount, 0));
            JsonObject data = new JsonObject();
            data.addProperty("transactionId", UUID.randomUUID().toString());
            return result(200, "00", "scratch card loaded", data.toString());
        };
        StubServer.Handler balance = request -> {
            if (SessionEndpoints.live(s, request) == null) return result(401, "401", "not signed in", "{}");
            String msisdn = text(fields(request), "msisdn", request.header("msisdn"));
            JsonObject data = new JsonObject();
            data.addProperty("balance", String.format(Locale.US, "%.2f", DashboardEndpoints.balance(s, local(msisdn))));
            return result(200, "00", "balance", data.toString());
        };
        StubServer.Handler share = request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) return result(401, "401", "not signed in", "{}");
            JsonObject in = fields(request);
            String from = local(text(in, "fromMsisdn", session.msisdn));
            String to = text(in, "toMsisdn", "");
            // the app hashes "from-to-amount" (the fields as it sends them) into hashKey
            String hash = md5Hex(text(in, "fromMsisdn", "") + "-" + to + "-" + text(in, "amount", ""));
            if (!hash.equals(text(in, "hashKey", ""))) return result(200, "1", "request hash does not match", "{}");
            if (!from.equals(local(session.msisdn))) return result(200, "1", "can only share from your own number", "{}");
            if (operator(to) == null) return result(200, "1", "not a mobile number", "{}");
            if (local(to).equals(from)) return result(200, "1", "cannot share with the same number", "{}");
            double amount;
            try {
                amount = Double.parseDouble(text(in, "amount", ""));
            } catch (NumberFormatException e) {
                return result(200, "1", "invalid amount", "{}");
            }
            if (amount <= 0) return result(200, "1", "invalid amount", "{}");
            // the charges published with the balance share's quick amounts, taken out of the amount
            QuickAmounts pelvino = quickAmounts(s).get("pelvino");
            double charges = pelvino == null || pelvino.taxCharges == null ? 0 : Double.parseDouble(pelvino.taxCharges);
            synchronized (RechargeEndpoints.class) {
                if (DashboardEndpoints.balance(s, from) < amount) {
                    return result(200, "1", "insufficient balance", "{}");
                }
                String today = LocalDate.now().toString();
                AccountEndpoints.recordUsage(s, from, new AccountEndpoints.Usage(today, "share", amount - charges, charges));
                AccountEndpoints.recordUsage(s, local(to), new AccountEndpoints.Usage(today, "recharge", amount - charges, 0));
            }
            JsonObject data = new JsonObject();
            data.addProperty("transactionId", UUID.randomUUID().toString());
            data.addProperty("reaminingBalance", String.format(Locale.US, "%.2f", DashboardEndpoints.balance(s, from)));
            String name = AccountEndpoints.account(s, local(to)).profile.get("name");
            if (name != null) data.addProperty("receiverName", name);
            return result(200, "00", "balance shared", data.toString());
        };
        StubServer.Handler jazzCashTopUp = request -> {
            if (SessionEndpoints.live(s, request) == null) return result(401, "401", "not signed in", "{}");
            JsonObject in = fields(request);
            String to = text(in, "msisdn", "");
            if (operator(to) == null) return result(200, "1", "not a mobile number", "{}");
            Wallet wallet = wallets(s).get(local(text(in, "jazzCashAccount", "")));
            if (wallet == null) return result(200, "1", "no JazzCash account on this number", "{}");
            double amount;
            try {
                amount = Double.parseDouble(text(in, "amount", ""));
            } catch (NumberFormatException e) {
                return result(200, "1", "invalid amount", "{}");
            }
            if (amount <= 0) return result(200, "1", "invalid amount", "{}");
            synchronized (wallet) {
                if (!wallet.mpin.equals(text(in, "mpin", ""))) return result(200, "1", "incorrect MPIN", "{}");
                if (wallet.funds < amount) return result(200, "1", "insufficient JazzCash balance", "{}");
                wallet.funds -= amount;
            }
            AccountEndpoints.recordUsage(s, local(to), new AccountEndpoints.Usage(LocalDate.now().toString(), "recharge", amount, 0));
            JsonObject data = new JsonObject();
            data.addProperty("transactionId", UUID.randomUUID().toString());
            return result(200, "00", "recharge successful", data.toString());
        };
        StubServer.Handler listCards = request -> {
            if (SessionEndpoints.live(s, request) == null) return result(401, "401", "not signed in", "{}");
            String msisdn = local(text(fields(request), "msisdn", ""));
            JsonArray cards = new JsonArray();
            for (SavedCard c : savedCards(s)) {
                if (!c.msisdn.equals(msisdn)) continue;
                JsonObject item = new JsonObject();
                item.addProperty("id", c.id);
                item.addProperty("token", c.token);
                item.addProperty("mask_card", c.mask);
                item.addProperty("card_type", c.type);
                item.addProperty("correlation_id", c.correlationId);
                item.addProperty("msisdn", "92" + c.msisdn.substring(1));
                cards.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("tokenizedCard", cards);
            return result(200, "00", "saved cards", data.toString());
        };
        StubServer.Handler deleteCard = request -> {
            if (SessionEndpoints.live(s, request) == null) return result(401, "401", "not signed in", "{}");
            JsonObject in = fields(request);
            String owner = local(text(in, "msisdn", ""));
            for (SavedCard c : savedCards(s)) {
                if (!c.id.equals(text(in, "id", ""))) continue;
                if (!c.msisdn.equals(owner)) return result(200, "1", "card not saved for this number", "{}");
                if (!c.correlationId.equals(text(in, "correlationId", "")) || !c.token.equals(text(in, "tokenizedCardNumber", ""))) {
                    return result(200, "1", "card token does not match", "{}");
                }
                String expected = md5Hex("92" + c.msisdn.substring(1) + "_" + c.correlationId + "_" + c.token);
                if (!expected.equals(text(in, "validationToken", ""))) return result(200, "1", "validation token does not match", "{}");
                savedCards(s).remove(c);
                return result(200, "00", "card deleted", "{}");
            }
            return result(200, "1", "no such saved card", "{}");
        };
        s.route("POST", "/user/account/payment", request -> {
            Map<String, String> in = new java.util.HashMap<>();
            for (String pair : request.bodyText().split("&")) {
                String[] kv = pair.split("=", 2);
                in.put(java.net.URLDecoder.decode(kv[0], java.nio.charset.StandardCharsets.UTF_8),
                        kv.length < 2 ? "" : java.net.URLDecoder.decode(kv[1], java.nio.charset.StandardCharsets.UTF_8));
            }
            String msisdn = in.getOrDefault("msisdn", ""), token = in.getOrDefault("tokenizedCardNumber", "");
            String initiator = in.getOrDefault("initiatorMsisdn", ""), amountText = in.getOrDefault("amount", "");
            String signed = msisdn + "_MIGS_" + amountText + (token.isEmpty() ? "" : "_" + token + "_" + in.getOrDefault("customerID", "")) + "_" + initiator;
            String code = "200", msg = "Payment successful", transactionId = UUID.randomUUID().toString();
            double amount = 0;
            try {
                amount = Double.parseDouble(amountText);
            } catch (NumberFormatException e) {
                // refused below as an invalid amount
            }
            if (!md5Hex(signed).equals(in.get("cData"))) { code = "401"; msg = "payment request hash does not match"; }
            else if (operator(msisdn) == null) { code = "400"; msg = "not a mobile number"; }
            else if (amount <= 0) { code = "400"; msg = "invalid amount"; }
            else if (!token.isEmpty() && !hasSavedCard(s, initiator, token)) { code = "400"; msg = "card not saved for this number"; }
            else AccountEndpoints.recordUsage(s, local(msisdn), new AccountEndpoints.Usage(LocalDate.now().toString(), "recharge", amount, 0));
            String enc = java.net.URLEncoder.encode(msg, java.nio.charset.StandardCharsets.UTF_8).replace("+", "%20");
            return StubServer.Response.redirect("/user/account/response?resCode=" + code + "&msg=" + enc + ("200".equals(code) ? "&transactionId=" + transactionId : ""));
        });
        s.route("GET", "/user/account/response", request -> new StubServer.Response(200, "text/html; charset=utf-8",
                "<html><body>Payment complete</body></html>".getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        for (String p : new String[]{"/general/get/quickamounts", "/getquickamounts"}) s.route("POST", p, SupportEndpoints.signing(quick));
        for (String p : new String[]{"/general/hash/get/clientele", "/checknetwork"}) s.route("POST", p, SupportEndpoints.signing(checkNetwork));
        for (String p : new String[]{"/recharge/scratchcard", "/loadscratchcard"}) s.route("POST", p, SupportEndpoints.signing(scratchCard));
        s.route("POST", "/general/get/balance", SupportEndpoints.signing(balance));
        for (String p : new String[]{"/pelvino/pelvino", "/getbalanceshare"}) s.route("POST", p, SupportEndpoints.signing(share));
        for (String p : new String[]{"/recharge/topup/v2/jazzcash", "/topupapi/1.0.0/topup"}) s.route("POST", p, SupportEndpoints.signing(jazzCashTopUp));
        for (String p : new String[]{"/payment/get/cctoken", "/cctokenization"}) s.route("POST", p, SupportEndpoints.signing(listCards));
        for (String p : new String[]{"/payment/delete/token", "/deletetokenization"}) s.route("POST", p, SupportEndpoints.signing(deleteCard));
    }

    /** The request's fields: the body, with the fields of its "requestString" (signed requests) over it. */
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

    private static JsonArray strings(List<String> values) {
        JsonArray out = new JsonArray();
        for (String v : values) out.add(v);
        return out;
    }

    private static StubServer.Response result(int status, String code, String msg, String data) {
        JsonObject out = new JsonObject();
        out.addProperty("resultCode", code);
        out.addProperty("responseCode", "00".equals(code) ? "4000" : code);
        out.addProperty("msg", msg);
        out.addProperty("responseDesc", msg);
        out.addProperty("execTime", String.valueOf(System.currentTimeMillis()));
        out.add("data", JsonParser.parseString(data));
        return StubServer.Response.json(status, out.toString());
    }
}
