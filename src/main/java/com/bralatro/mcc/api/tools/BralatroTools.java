package com.bralatro.mcc.api.tools;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The SDK's shared helpers: logging through BralatroLogger, the server-corrected clock, device and
 * SIM identifiers, hashing and encoding, and timestamp formatting.
 */
public final class BralatroTools {

    private static final String PREFS = "bralatro_tools";
    private static final String PREF_UTC_OFFSET = "utc_realtime_offset";

    /** Milliseconds to add to the device clock to get the server's time (0 until a time sync). */
    private static volatile long utcRealtimeOffset = 0;

    private BralatroTools() {}

    // ---- logging ----

    public static void log(String tag, String message) { BralatroLogger.getInstance().log(tag, message); }
    public static void log(String tag, java.util.List<String> messages) { BralatroLogger.getInstance().log(tag, messages); }
    public static void logInfo(String tag, String message) { BralatroLogger.getInstance().logInfo(tag, message); }
    public static void logWarning(String tag, String message) { BralatroLogger.getInstance().logWarning(tag, message); }
    public static void logError(String tag, String message) { BralatroLogger.getInstance().logError(tag, message); }
    public static void logLonger(String tag, String message) { BralatroLogger.getInstance().logLonger(tag, message); }
    public static void logException(String tag, Throwable throwable) { BralatroLogger.getInstance().logException(tag, throwable); }

    // ---- clock ----

    /** The device's clock corrected by the offset from the last time sync. */
    public static long currentTimeMillis() {
        return System.currentTimeMillis() + utcRealtimeOffset;
    }

    public static void updateUtcRealtimeOffset(long offset, Context context) {
        utcRealtimeOffset = offset;
        if (context != null) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putLong(PREF_UTC_OFFSET, offset).apply();
        }
    }

    public static void loadUtcRealtimeOffsetFromSharedPreferences(Context context) {
        utcRealtimeOffset = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong(PREF_UTC_OFFSET, 0);
    }

    /** e.g. 2024-03-01 12:30:05 (UTC). */
    public static String utcToTimestamp(long utc) {
        return format("yyyy-MM-dd HH:mm:ss", utc);
    }

    /** e.g. 01 Mar 2024 12:30:05 (UTC). */
    public static String utcToPrettyTimestamp(long utc) {
        return format("dd MMM yyyy HH:mm:ss", utc);
    }

    /** A timestamp safe in file names and keys: 20240301T123005.123Z. */
    public static String utcToSafeTimestamp(long utc) {
        return format("yyyyMMdd'T'HHmmss.SSS'Z'", utc);
    }

    private static String format(String pattern, long utc) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(utc));
    }

    /** A duration in milliseconds as HH:MM:SS. */
    public static String ageToDigitString(long millis) {
        long seconds = Math.max(0, millis) / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
    }

    // ---- numbers and text ----

    /** Keeps digits, a leading minus and the decimal point; "" becomes "0". */
    public static String cleanNumericString(String value) {
        if (value == null) return "0";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (Character.isDigit(c) || c == '.' || (c == '-' && sb.length() == 0)) sb.append(c);
        }
        return sb.length() == 0 || sb.toString().equals("-") ? "0" : sb.toString();
    }

    public static double round(double value, int places) {
        return new java.math.BigDecimal(value).setScale(places, java.math.RoundingMode.HALF_UP).doubleValue();
    }

    public static String bytesToBase64(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static String stringToBase64(String value) {
        return value == null ? null : bytesToBase64(value.getBytes(StandardCharsets.UTF_8));
    }

    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) return "";
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }

    public static String md5Hash(String value) {
        return digest("MD5", value, false);
    }

    /** SHA-256 of the text as hex, in capitals when upperCase is set. */
    public static String sha256Hash(String value, boolean upperCase) {
        return digest("SHA-256", value, upperCase);
    }

    private static String digest(String algorithm, String value, boolean upperCase) {
        if (value == null) return null;
        try {
            String hex = bytesToHex(MessageDigest.getInstance(algorithm).digest(value.getBytes(StandardCharsets.UTF_8)));
            return upperCase ? hex.toUpperCase(Locale.US) : hex;
        } catch (Exception e) {
            return null;
        }
    }

    // ---- device, SIM and app ----

    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** The device id, or null when the platform withholds it (no permission, no telephony). */
    @SuppressWarnings({"deprecation", "MissingPermission"})
    public static String getImei(Context context) {
        try { return telephony(context).getDeviceId(); } catch (Exception e) { return null; }
    }

    @SuppressWarnings("MissingPermission")
    public static String getImeiSv(Context context) {
        try { return telephony(context).getDeviceSoftwareVersion(); } catch (Exception e) { return null; }
    }

    @SuppressWarnings("MissingPermission")
    public static String getImsi(Context context) {
        try { return telephony(context).getSubscriberId(); } catch (Exception e) { return null; }
    }

    @SuppressWarnings("MissingPermission")
    public static String getSimSerialNumber(Context context) {
        try { return telephony(context).getSimSerialNumber(); } catch (Exception e) { return null; }
    }

    /** The SIM operator's MCC and MNC as text, both null when there is no SIM. */
    public static BralatroMobileCountryNetworkCodeString getSimMccMnc(Context context) {
        try {
            String op = telephony(context).getSimOperator();
            if (op != null && op.length() >= 5) return new BralatroMobileCountryNetworkCodeString(op.substring(0, 3), op.substring(3));
        } catch (Exception ignored) { }
        return new BralatroMobileCountryNetworkCodeString(null, null);
    }

    /** The SIM operator's MCC and MNC, 0 and 0 when there is no SIM. */
    public static BralatroMobileCountryNetworkCode getSimMccMncInt(Context context) {
        BralatroMobileCountryNetworkCodeString s = getSimMccMnc(context);
        try {
            return new BralatroMobileCountryNetworkCode(Integer.parseInt(s.getMcc()), Integer.parseInt(s.getMnc()));
        } catch (Exception e) {
            return new BralatroMobileCountryNetworkCode(0, 0);
        }
    }

    /** The serving network's {MCC, MNC}, {0, 0} when not known. */
    public static int[] getNetworkMccMncInt(Context context) {
        try {
            String op = telephony(context).getNetworkOperator();
            if (op != null && op.length() >= 5) return new int[] { Integer.parseInt(op.substring(0, 3)), Integer.parseInt(op.substring(3)) };
        } catch (Exception ignored) { }
        return new int[] { 0, 0 };
    }

    public static int getSimSlotCount(Context context) {
        try {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? telephony(context).getActiveModemCount() : telephony(context).getPhoneCount();
        } catch (Exception e) {
            return 1;
        }
    }

    public static boolean inAirplaneMode(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    public static String getAppName(Context context, String defaultName) {
        try {
            CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
            return label != null && label.length() > 0 ? label.toString() : defaultName;
        } catch (Exception e) {
            return defaultName;
        }
    }

    public static String getBaseAppVersion(Context context) {
        try { return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName; } catch (Exception e) { return ""; }
    }

    @SuppressWarnings("deprecation")
    public static int getBaseAppVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getDeviceLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getDeviceInfo() {
        return Build.MANUFACTURER + " " + Build.MODEL + " (Android " + Build.VERSION.RELEASE + ", API " + Build.VERSION.SDK_INT + ")";
    }

    public static void sendLocalBroadcast(Context context, Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Calls target.methodName(argument) (or target.methodName() when there is no such one-argument
     * method) and answers its int result; Integer.MAX_VALUE when the call fails. The last
     * parameter is the caller's sub-id hint, which the lookup does not use.
     */
    public static int callMethodThroughReflection(Object target, String methodName, int argument, int subIdHint) {
        if (target == null) return Integer.MAX_VALUE;
        try {
            Object delegate = target instanceof telephony.MetricellTelephonyManager ? ((telephony.MetricellTelephonyManager) target).getTelephonyManager() : target;
            try {
                Method m = delegate.getClass().getMethod(methodName, int.class);
                return ((Number) m.invoke(delegate, argument)).intValue();
            } catch (NoSuchMethodException e) {
                Method m = delegate.getClass().getMethod(methodName);
                return ((Number) m.invoke(delegate)).intValue();
            }
        } catch (Throwable t) {
            return Integer.MAX_VALUE;
        }
    }
}
