/*
 * Stand-in for the backend's top-up of another network's number paid from JazzCash
 * ("omno-service/topup"), which OmnoTopupRemoteDataSource calls. The payer is the signed-in number
 * (headers "msisdn" and "token" from SessionEndpoints): its JazzCash wallet (RechargeEndpoints'
 * wallets) must exist, the request's "mpin" must be the wallet's, and the wallet must hold
 * "amountWithTax" (else "amount"), which is taken from it. The number topped up ("register") must
 * belong to the operator named by "operatorCode" (telenor, zong or ufone, by the number's prefix);
 * each top-up is kept per number topped up and answered with its transaction id. Every refusal is
 * resultCode "1" with its reason; a request without a live session is refused with 401.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class OmnoTopUpEndpoints {

    private OmnoTopUpEndpoints() {
    }

    /** The amounts a number was topped up with through other-network top-ups, in order. */
    @SuppressWarnings("unchecked")
    public static List<Double> topUps(StubServer s, String msisdn) {
        Map<String, List<Double>> all = (Map<String, List<Double>>) s.state.computeIfAbsent("omno.topups",
                k -> new ConcurrentHashMap<String, List<Double>>());
        return all.computeIfAbsent(RechargeEndpoints.local(msisdn), k -> new CopyOnWriteArrayList<>());
    }

    private static String text(JsonObject in, String key) {
        JsonElement e = in.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    static void register(StubServer s) {
        s.route("POST", "/omno-service/topup", SupportEndpoints.signing(request -> {
            SessionEndpoints.Session session = SessionEndpoints.live(s, request);
            if (session == null) {
                return StubServer.Response.json(401, "{\"resultCode\":\"401\",\"responseCode\":\"401\","
                        + "\"msg\":\"unknown session\",\"responseDesc\":\"unknown session\"}");
            }
            JsonObject in = SupportEndpoints.Signed.read(request).payload;
            String to = text(in, "register");
            String operator = RechargeEndpoints.operator(to);
            String asked = text(in, "operatorCode");
            if (operator == null || "Jazz".equals(operator) || "Warid".equals(operator) || !operator.equalsIgnoreCase(asked)) {
                return StubServer.refusal(request, "1", "the number is not on " + asked);
            }
            double amount;
            try {
                String charged = text(in, "amountWithTax");
                amount = Double.parseDouble(charged.isEmpty() ? text(in, "amount") : charged);
            } catch (NumberFormatException e) {
                return StubServer.refusal(request, "1", "invalid amount");
            }
            if (amount <= 0) return StubServer.refusal(request, "1", "invalid amount");
            RechargeEndpoints.Wallet wallet = RechargeEndpoints.wallets(s).get(RechargeEndpoints.local(session.msisdn));
            if (wallet == null) return StubServer.refusal(request, "1", "no JazzCash account on this number");
            synchronized (wallet) {
                if (!wallet.mpin.equals(text(in, "mpin"))) return StubServer.refusal(request, "1", "incorrect MPIN");
                if (wallet.funds < amount) return StubServer.refusal(request, "1", "insufficient JazzCash balance");
                wallet.funds -= amount;
            }
            topUps(s, to).add(amount);
            JsonObject transaction = new JsonObject();
            transaction.addProperty("transactionID", UUID.randomUUID().toString());
            JsonObject data = new JsonObject();
            data.add("data", transaction);
            JsonObject out = new JsonObject();
            out.addProperty("resultCode", "00");
            out.addProperty("responseCode", "4000");
            out.addProperty("msg", "top-up successful");
            out.addProperty("responseDesc", "top-up successful");
            out.add("data", data);
            return StubServer.Response.json(200, out.toString());
        }));
    }
}
