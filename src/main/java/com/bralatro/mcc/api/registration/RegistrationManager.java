/*
 * Keeps one process-wide registration state: the current RegistrationDetails and a table of
 * registrations, both stored in private files and read back by load when getInstance first builds
 * the singleton. performHeaderEnrichementCheck runs only when Wi-Fi is off; it fetches a
 * semicolon-separated key=value string and writes any MSISDN or IMSI it finds into shared
 * preferences. performRegistrationCheck builds a registration URL from settings and, when
 * available, location. If the stored details are registered and match freshly built ones, it sends
 * a GET carrying the stored registration id. Otherwise it sends an XML POST, and in secured PII
 * mode it first posts the identifiers as JSON to a separate URL. The XML reply is parsed and, on
 * success, replaces and saves the details; each exchange and its outcome goes to
 * MccServiceSettings.logRequest.
 */
package com.bralatro.mcc.api.registration;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.bralatro.mcc.api.MccServiceSettings;
import com.bralatro.mcc.api.tools.FileTools;
import com.bralatro.mcc.api.tools.HttpTools;
import com.bralatro.mcc.api.tools.BralatroLogger;
import com.bralatro.mcc.api.tools.BralatroNetworkTools;
import com.bralatro.mcc.api.tools.BralatroTools;

import java.io.IOException;
import java.util.Hashtable;

import connection.ConnectionInfo;

import org.json.JSONObject;

import location.LocationInfo;

public class RegistrationManager {

    /**
     * Created lazily by getInstance and then reused for the life of the process.
     */
    private static RegistrationManager instance;
    /**
     * Stays null until load finds a stored table; in this class it is only ever read from and
     * written back to the "registrations" file.
     */
    private Hashtable registrations;
    /**
     * Starts as a fresh RegistrationDetails from the constructor, then is replaced by load or by a
     * successful registration check.
     */
    private RegistrationDetails registrationDetails;

    /**
     * Handles only data that starts with "MSISDN"; it splits on ";" and then each part on "=". For
     * example "MSISDN=123;IMSI=456" stores msisdn "123" and imsi "456" and returns true. Only a
     * stored MSISDN sets the flag, so an IMSI alone returns false. Any exception is swallowed, and
     * the flag set so far is returned.
     */
    private boolean storeIdentityFromData(Context context, String data) {
        boolean receivedNewRegistrationDetails = false;
        if (data != null) {
            try {
                if (data.startsWith("MSISDN")) {
                    String msisdn = null;
                    String imsi = null;

                    String[] parameters = data.split(";");
                    if (parameters != null) {
                        for (int i = 0; i < parameters.length; i++) {
                            String[] values = parameters[i].split("=");
                            if (values != null && values.length >= 2) {
                                // Keys match case-insensitively, and a value that is empty or
                                // exactly "0" counts as absent and leaves the stored preference
                                // unchanged.
                                if (values[0].equalsIgnoreCase("MSISDN") && values[1].length() > 0 && !values[1].equals("0")) {
                                    msisdn = values[1];

                                    SharedPreferences settings = context.getSharedPreferences("com.bralatro.mcc.sdk.SHARED_PREFERNCES", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = settings.edit();
                                    editor.putString("msisdn", msisdn.trim());
                                    // commit writes synchronously, so the value is on disk before
                                    // the loop continues.
                                    editor.commit();

                                    receivedNewRegistrationDetails = true;
                                } else if (values[0].equalsIgnoreCase("IMSI") && values[1].length() > 0 && !values[1].equals("0")) {
                                    imsi = values[1];

                                    SharedPreferences settings = context.getSharedPreferences("com.bralatro.mcc.sdk.SHARED_PREFERNCES", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor editor = settings.edit();
                                    editor.putString("imsi", imsi.trim());
                                    editor.commit();
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // malformed header enrichment data is ignored
            }
        }
        return receivedNewRegistrationDetails;
    }

    /**
     * Protected, so instances normally come from getInstance, which overwrites these initial
     * details with any saved ones.
     */
    protected RegistrationManager(Context context) {
        this.registrationDetails = new RegistrationDetails(context);
    }

    /**
     * A failure is logged but not rethrown, so the in-memory state can differ from what is on
     * disk.
     */
    private void saveState(Context context) {
        try {
            FileTools.saveObjectToPrivateFile(context, "registration", registrationDetails, false);
            FileTools.saveObjectToPrivateFile(context, "registrations", registrations, false);
        } catch (Exception e) {
            BralatroTools.logException(RegistrationManager.class.getName(), e);
        }
    }

    /**
     * Synchronized so concurrent first calls create a single instance; load runs once, with the
     * Context of the first caller.
     */
    @Keep
    public static synchronized RegistrationManager getInstance(Context context) {
        if (instance == null) {
            instance = new RegistrationManager(context);
            instance.load(context);
        }
        return instance;
    }

    @Keep
    public RegistrationDetails getRegistrationDetails() {
        return registrationDetails;
    }

    /**
     * Each file is read only if it exists, and a null result keeps the current value. One
     * exception ends the whole load, so a failure on "registration" also skips "registrations".
     */
    public void load(Context context) {
        try {
            if (FileTools.privateFileExists(context, "registration")) {
                RegistrationDetails details = (RegistrationDetails) FileTools.loadObjectFromPrivateFile(context, "registration");
                if (details != null) {
                    registrationDetails = details;
                    // In secured PII mode the raw identifiers stay out of the log.
                    if (!MccServiceSettings.getPiiDataSetting().equalsIgnoreCase("secured"))
                        BralatroTools.logInfo(getClass().getName(), "Loaded Registration Details: " + registrationDetails.toString());
                }
            }

            if (FileTools.privateFileExists(context, "registrations")) {
                Hashtable table = (Hashtable) FileTools.loadObjectFromPrivateFile(context, "registrations");
                if (table != null) {
                    registrations = table;
                }
            }
        } catch (Exception e) {
            BralatroTools.logException(RegistrationManager.class.getName(), e);
        }
    }

    /**
     * Returns false without any request when Wi-Fi is connected; otherwise it returns true only
     * when an MSISDN was stored.
     */
    public boolean performHeaderEnrichementCheck(Context context) throws IOException {
        String url = "";
        String data = "";
        boolean done = false;
        if (!BralatroNetworkTools.isWifiConnected(context)) {
            try {
                url = MccServiceSettings.headerEnrichmentCheckUrl();
                data = HttpTools.getData(context, url);

                BralatroTools.log(getClass().getName(), "HE data: " + data);
                done = storeIdentityFromData(context, data);
            } catch (IOException exception) {
                data = exception.toString();
                MccServiceSettings.logRequest(context,
                        "he_GET_request.txt",
                        url,
                        "",
                        data);
                // Rethrowing here skips the logRequest below, so an IOException is logged exactly
                // once.
                throw exception;
            } catch (Exception e) {
                BralatroTools.logException(RegistrationManager.class.getName(), e);
                // Other failures fall through to the logRequest below, with the exception text as
                // the logged data.
                data = e.toString();
            }

            MccServiceSettings.logRequest(context,
                    "he_GET_request.txt",
                    url,
                    "",
                    data);
        }
        return (done);
    }

    public RegistrationDetails performRegistrationCheck(Context context) throws RegistrationException, IOException {
        String url = "";
        String body = "";
        String method = "GET";
        String registrationUrl;

        try {
            registrationUrl = MccServiceSettings.registrationUrl();
            // For example, operator "12" and language "en" give
            // "<registrationUrl>?operatorid=12&language=en&platform=android".
            registrationUrl += "?operatorid=" + MccServiceSettings.getAppOperator();
            registrationUrl += "&language=" + BralatroTools.getDeviceLanguage();
            registrationUrl += "&platform=" + "android";
        } catch (Exception e) {
            BralatroTools.logException(RegistrationManager.class.getName(), e);
            String data = e.toString();
            MccServiceSettings.logRequest(context,
                    "registration_" + method + "_request.txt",
                    url,
                    body,
                    data);
            // url and body are still empty at this point, so the log entry holds only the
            // exception text.
            throw new RegistrationException("Network error performing registration");
        }

        // the location is optional, a failure only gets logged
        try {
            LocationInfo info = ConnectionInfo.Companion.getInstance(context).getSnapshot().getLocation();
            if (info != null &&
                    info.getLatitude() != null &&
                    info.getLongitude() != null) {
                double lat = (double) info.getLatitude();
                double lng = (double) info.getLongitude();

                // The coordinates are appended in Java's default double form, so 52.5 becomes
                // "&lat=52.5".
                registrationUrl += "&lat=" + lat;
                registrationUrl += "&lon=" + lng;
            }
        } catch (Exception e) {
            BralatroLogger.e(getClass().getSimpleName(), "Exception e " + e);
        }

        try {

            boolean performRegistration = true;
            BralatroLogger.d(getClass().getSimpleName(),"performRegistrationCheck: url "+registrationUrl);
            RegistrationDetails newDetails = new RegistrationDetails(context);

            // When already registered with identical details, no new registration is posted; the
            // GET carries the stored id, e.g. "&registrationid=abc".
            if (registrationDetails.isRegistered() && registrationDetails.equalsRegistrationDetails(newDetails)) {
                performRegistration = false;
                String registrationId = registrationDetails.getRegistrationId();
                registrationUrl += "&registrationid=" + registrationId;
            }

            String data = "";
            if (performRegistration) {

                String piiDataSetting = MccServiceSettings.getPiiDataSetting();
                if (piiDataSetting.equalsIgnoreCase("secured")) {

                    String piiDataUrl = MccServiceSettings.getPiiRegistrationUrl();
                    // This exception is caught by the generic handler below and rethrown as
                    // "Network error performing registration", so its own message reaches only the
                    // log.
                    if (piiDataUrl == null) {
                        throw new RegistrationException("PII secure mode is enabled but the piiUrl is not configured, aborting registration.");
                    }

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("installationid", newDetails.getInstallationId());
                    jsonObject.put("msisdn", newDetails.getMsisdn());
                    jsonObject.put("imei", newDetails.getImei());
                    jsonObject.put("imsi", newDetails.getImsi());
                    jsonObject.put("simserialnumber", newDetails.getSimSerial());
                    jsonObject.put("apptype", MccServiceSettings.getAppType());

                    BralatroTools.log(getClass().getSimpleName(), "Submitting PII DATA to " + piiDataUrl);

                    String response = HttpTools.postData(context, MccServiceSettings.getPiiRegistrationUrl(), jsonObject.toString().getBytes(), "application/json; charset=utf-8", false);

                    // An empty reply counts as success; any non-empty reply is treated as an
                    // error.
                    if (!response.isEmpty()) {
                        BralatroTools.log(getClass().getSimpleName(), "error performing PII registration: " + response);
                        throw new RegistrationException("Network error performing registration");
                    }

                    BralatroTools.log(getClass().getSimpleName(), "Successfully completed  PII registration");
                    // The registration POST then carries toPiiXmlString rather than the
                    // toXmlString body used outside secured mode.
                    body = newDetails.toPiiXmlString();
                } else {
                    body = newDetails.toXmlString();
                }

                BralatroTools.log(getClass().getName(), body);
                url = registrationUrl;
                // method and url are set before posting, so a failure is logged under
                // "registration_POST_request.txt" with the right URL.
                method = "POST";

                data = HttpTools.postData(context, registrationUrl, body.getBytes(), "multipart/form-data", false);
            } else {
                url = registrationUrl;
                data = HttpTools.getData(context, registrationUrl);
            }

            BralatroTools.log(getClass().getName(), "Registration data: " + data);
            RegistrationXmlParser parser = new RegistrationXmlParser();
            // parse can throw SAXException, which the generic catch turns into a
            // RegistrationException, or it can return null when no registration element was found.
            RegistrationResult result = parser.parse(data);

            if (result != null) {
                newDetails.setRegistrationId(result.getRegistrationId());
                newDetails.setRegistrationDate(BralatroTools.currentTimeMillis());
                newDetails.setRegistrationMessage(result.getRegistrationMessage());
                // Each fresh result resets the popup flag to false.
                newDetails.setRegistrationPopupDisplayed(false);

                // Details are replaced only after a successful parse; any failure leaves the
                // previous details in place.
                registrationDetails = newDetails;
                if (!MccServiceSettings.getPiiDataSetting().equalsIgnoreCase("secured"))
                    BralatroTools.log(getClass().getName(), registrationDetails.toString());

                saveState(context);
            } else {
                // Thrown inside the try, so the generic catch logs it and rethrows it as "Network
                // error performing registration".
                throw new RegistrationException("Error in received registration data");
            }
            // The log file name is "registration_GET_request.txt" or
            // "registration_POST_request.txt", depending on which branch ran.
            MccServiceSettings.logRequest(context,
                    "registration_" + method + "_request.txt",
                    url,
                    body,
                    data);
        } catch (IOException e) {
            BralatroTools.logException(RegistrationManager.class.getName(), e);
            String data = e.toString();
            MccServiceSettings.logRequest(context,
                    "registration_" + method + "_request.txt",
                    url,
                    body,
                    data);
            // IOException is rethrown unchanged, so callers can tell transport failures apart from
            // the RegistrationException used for everything else.
            throw e;
        } catch (Exception e) {
            BralatroTools.logException(RegistrationManager.class.getName(), e);
            String data = e.toString();
            MccServiceSettings.logRequest(context,
                    "registration_" + method + "_request.txt",
                    url,
                    body,
                    data);
            throw new RegistrationException("Network error performing registration");
        }

        return registrationDetails;
    }

}
