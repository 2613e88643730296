/*
 * Gathers app, device and SIM details when constructed, hashes the IMEI into a device ID and the
 * MSISDN or IMSI into a subscriber ID, then clears raw identifiers according to the incognito and
 * PII settings in MccServiceSettings. After construction, only the registration ID, date, message
 * and popup flag change, through setters. toXmlString and toPiiXmlString turn the stored values
 * into a register XML element; the PII variant leaves out IMEI, IMSI, SIM serial and both hashed
 * IDs. equalsRegistrationDetails compares the identity fields of two instances.
 */
package com.bralatro.mcc.api.registration;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import androidx.annotation.Keep;

import com.bralatro.mcc.api.MccServiceSettings;
import com.bralatro.mcc.api.tools.BralatroMobileCountryNetworkCode;
import com.bralatro.mcc.api.tools.BralatroTools;

import java.io.Serializable;

/**
 * The RegistrationDetails class contains any information gathered relating to the installation
 * of the app. If the IMEI can be obtained, this is hashed and used to form a unique device ID.
 * If the MSISDN or IMSI can be obtained, these are hashed and used to form a unique subscriber ID.
 */
@Keep
public class RegistrationDetails implements Serializable {
	/**
	 * A fixed ID keeps serialized instances readable after compatible edits to the class; changing
	 * it makes older serialized forms fail to load.
	 */
	private static final long serialVersionUID = -226972924397573379L;
    private String mOperatorId = "";
	private String mImei = null;
	private String mImeiSv = null;
	private String mImsi = null;
	private String mMsisdn = null;
    private int mSimMcc = 0;
    private int mSimMnc = 0;
    private String mSimSerial = null;
    private String mPlatform = "android";
	private String mAppVersion = null;
    private String mHostingAppVersion = null;
	private String mDeviceManufacturer = null;
	private String mDeviceModel = null;
	private String mPlatformVersion = "";
	private String mBuildNumber = "";
	private String mDeviceId = null;
	private String mSubscriberId = null;
	private String mInstallationId = null;
	private long mRegistrationDate = 0;
	private String mRegistrationId = null;
    private String mRegistrationMessage = null;
    /**
     * Starts true and is set true again by the context constructor, so a freshly built instance
     * reports the popup as already shown until the setter clears it.
     */
    private boolean mRegistrationPopupDisplayed = true;

    @SuppressLint("MissingPermission")
    public RegistrationDetails(Context context) {
        // Concatenating with an empty string turns whatever getAppOperator returns into text, so
        // the operator ID is never null here.
        mOperatorId = "" + MccServiceSettings.getAppOperator();

		mAppVersion = MccServiceSettings.getAppVersion(context);
        // Caps the app version at 24 characters; for example, a 30-character version keeps its
        // first 24.
        if (mAppVersion.length() > 24) mAppVersion = mAppVersion.substring(0, 24);

        mHostingAppVersion = null;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            mHostingAppVersion = packageInfo.versionName;
            // If versionName is null, length() throws and the catch logs it, leaving
            // mHostingAppVersion null.
            if (mHostingAppVersion.length() > 24) mHostingAppVersion = mHostingAppVersion.substring(0, 24);
        } catch (Exception ex) {
            BralatroTools.logException(RegistrationDetails.class.getSimpleName(), ex);
        }

        mPlatform = "android";
		mPlatformVersion = Build.VERSION.RELEASE;
		mBuildNumber = Build.DISPLAY;
		mDeviceManufacturer = Build.MANUFACTURER;
		mDeviceModel = Build.MODEL;
        mRegistrationPopupDisplayed = true;
		
		mInstallationId = MccServiceSettings.getUniqueInstallationId(context);

		// Any exception inside this block skips the remaining lookups without logging: fields set
		// before the failure keep their values, and later ones keep their defaults (null, or 0 for
		// MCC and MNC).
		try {
			mImei = BralatroTools.getImei(context);
			mImeiSv = BralatroTools.getImeiSv(context);

			mMsisdn = MccServiceSettings.getMsisdn(context);
			mImsi = MccServiceSettings.getImsi(context);

            BralatroMobileCountryNetworkCode rbsMcc = BralatroTools.getSimMccMncInt(context);
            mSimMcc = rbsMcc.getMcc();
            mSimMnc = rbsMcc.getMnc();

            mSimSerial = BralatroTools.getSimSerialNumber(context);
		} catch (Exception e) {
		}

		// An empty IMEI or "0" is treated as absent, so no device ID is made.
		if (mImei != null && mImei.length() > 0 && !mImei.equals("0")) {
            mDeviceId = BralatroTools.md5Hash(mImei);
		}

		// The MSISDN is preferred over the IMSI, and empty or "0" values are skipped. Big-data
		// mode hashes with SHA-256, and the other mode uses MD5, so the same input gives a
		// different subscriber ID in each mode.
		if (MccServiceSettings.isBigData()) {
			if (mMsisdn != null && mMsisdn.length() > 0 && !mMsisdn.equals("0")) {
                mSubscriberId = BralatroTools.sha256Hash(mMsisdn, true);
			} else if (mImsi != null && mImsi.length() > 0 && !mImsi.equals("0")) {
                mSubscriberId = BralatroTools.sha256Hash(mImsi, true);
			}
		} else {
			if (mMsisdn != null && mMsisdn.length() > 0 && !mMsisdn.equals("0")) {
                mSubscriberId = BralatroTools.md5Hash(mMsisdn);
			} else if (mImsi != null && mImsi.length() > 0 && !mImsi.equals("0")) {
                mSubscriberId = BralatroTools.md5Hash(mImsi);
			}
		}

		// Runs after hashing, so incognito mode keeps the hashed device and subscriber IDs while
		// clearing the raw IMEI, IMEI SV, IMSI, MSISDN and SIM serial.
		if (MccServiceSettings.getIncognitoModeEnabled()) {
			mImeiSv = null;
			mImei = null;
			mSimSerial = null;
			mImsi = null;
			mMsisdn = null;
		} else {
            // "msisdn_only" keeps the raw MSISDN but clears the hashes and the other identifiers.
            // "excluded" also clears the MSISDN. Any other setting value leaves everything as
            // gathered.
            if (MccServiceSettings.getPiiDataSetting().equalsIgnoreCase("msisdn_only")) {
                mSubscriberId = null;
                mDeviceId = null;
                mImei = null;
                mImeiSv = null;
                mImsi = null;
                mSimSerial = null;
            } else if (MccServiceSettings.getPiiDataSetting().equalsIgnoreCase("excluded")) {
                mSubscriberId = null;
                mDeviceId = null;
                mImei = null;
                mImeiSv = null;
                mImsi = null;
                mMsisdn = null;
                mSimSerial = null;
            }
		}
	}

    /**
     * Copy constructor. mPlatform is not copied, so the copy keeps the "android" default.
     */
    public RegistrationDetails(RegistrationDetails registrationDetails) {
        mOperatorId = registrationDetails.mOperatorId;
        mImei = registrationDetails.mImei;
        mImeiSv = registrationDetails.mImeiSv;
        mImsi = registrationDetails.mImsi;
        mMsisdn = registrationDetails.mMsisdn;
        mSimMcc = registrationDetails.mSimMcc;
        mSimMnc = registrationDetails.mSimMnc;
        mSimSerial = registrationDetails.mSimSerial;
        mAppVersion = registrationDetails.mAppVersion;
        mHostingAppVersion = registrationDetails.mHostingAppVersion;
        mDeviceManufacturer = registrationDetails.mDeviceManufacturer;
        mDeviceModel = registrationDetails.mDeviceModel;
        mPlatformVersion = registrationDetails.mPlatformVersion;
        mBuildNumber = registrationDetails.mBuildNumber;
        mDeviceId = registrationDetails.mDeviceId;
        mSubscriberId = registrationDetails.mSubscriberId;
        mInstallationId = registrationDetails.mInstallationId;
        mRegistrationDate = registrationDetails.mRegistrationDate;
        mRegistrationId = registrationDetails.mRegistrationId;
        mRegistrationMessage = registrationDetails.mRegistrationMessage;
        mRegistrationPopupDisplayed = registrationDetails.mRegistrationPopupDisplayed;
    }

    /**
     * Null-safe equality: two nulls are equal, and one null never equals a value.
     */
    private final boolean eq(final Object o1, final Object o2) {
        if (o1 == null && o2 == null)
            return true;
        else if (o1 == null && o2 != null || o1 != null && o2 == null)
            return false;
        else
            return o1.equals(o2);
    }

	/**
	 * The ampersand is replaced first so the entities added afterwards are not escaped again;
	 * "a<b" becomes "a&lt;b", whereas escaping & last would turn it into "a&amp;lt;b". Null is
	 * passed through as null.
	 */
	private String makeXmlSafe(String s) {
		if (s == null)
			return null;

		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
				.replace("'", "&apos;");
	}

    /**
     * Compares identity fields only. App version, manufacturer, model, IMEI SV, platform and the
     * registration ID, date, message and popup flag are ignored. The argument must not be null,
     * because its getters are called directly.
     */
    public boolean equalsRegistrationDetails(final RegistrationDetails o) {
        return eq(mImei, o.getImei())
                && eq(mImsi, o.getImsi())
                && eq(mMsisdn, o.getMsisdn())
                && eq(mSimSerial, o.getSimSerial())
                && eq(mHostingAppVersion, o.getHostingAppVersion())
                && eq(mDeviceId, o.getDeviceId())
                && eq(mSubscriberId, o.getSubscriberId())
                && eq(mInstallationId, o.getInstallationId())
                && eq(mPlatformVersion, o.getPlatformVersion())
                && eq(mBuildNumber, o.getBuildNumber())
                && mSimMcc == o.getSimMcc()
                && mSimMnc == o.getSimMnc()
                && eq(mOperatorId, o.getOperatorId());
    }

	public String getAppVersion() {
		return mAppVersion;
	}

	public String getBuildNumber() {
		return mBuildNumber;
	}

	public String getDeviceId() {
		return mDeviceId;
	}
	
	public String getDeviceManufacturer() {
		return mDeviceManufacturer;
	}

	public String getDeviceModel() {
		return mDeviceModel;
	}

    public String getHostingAppVersion() {
        return mHostingAppVersion;
    }

	public String getImei() {
		return mImei;
	}

	public String getImeiSv() {
		return mImeiSv;
	}

	public String getImsi() {
		return mImsi;
	}

	public String getInstallationId() {
		return mInstallationId;
	}

	public String getMsisdn() {
		return mMsisdn;
	}

    public String getOperatorId() {
        return mOperatorId;
    }

	public String getPlatform() {
		return mPlatform;
	}

	public String getPlatformVersion() {
		return mPlatformVersion;
	}

	public long getRegistrationDate() {
		return mRegistrationDate;
	}

    public String getRegistrationId() {
		return mRegistrationId;
	}

    public String getRegistrationMessage() {
        return mRegistrationMessage;
    }

    public int getSimMcc() {
        return mSimMcc;
    }

    public int getSimMnc() {
        return mSimMnc;
    }

    public String getSimSerial() {
        return mSimSerial;
    }

    public String getSubscriberId() {
        return mSubscriberId;
    }

    public boolean hasRegistrationPopupBeenDisplayed() {
        return mRegistrationPopupDisplayed;
    }

    /**
     * In big-data mode this is always true. Otherwise the registration ID must be non-null,
     * non-empty and not "0"; for example, "0" yields false.
     */
    public boolean isRegistered() {
		if(MccServiceSettings.isBigData()) {
			return true;
		} else {
            return !(mRegistrationId == null || mRegistrationId.length() <= 0 || mRegistrationId.equals("0"));
		}
	}

	public void setRegistrationDate(long registrationDate) {
		mRegistrationDate = registrationDate;
	}

	public void setRegistrationId(String registrationId) {
		mRegistrationId = registrationId;
	}

    public void setRegistrationMessage(String registrationMessage) {
        mRegistrationMessage = registrationMessage;
    }

    public void setRegistrationPopupDisplayed(boolean registrationPopupDisplayed) {
        mRegistrationPopupDisplayed = registrationPopupDisplayed;
    }

	public String toPiiXmlString() {
		// On any exception, the partly built string is returned without the closing register tag.
		StringBuffer xmlString = new StringBuffer();

		try {
			xmlString.append("<register>");
			xmlString.append("<app_type>" + MccServiceSettings.getAppType() + "</app_type>");
            xmlString.append("<operator_id>" + mOperatorId + "</operator_id>");

            // Only added when an installation ID exists, and it is placed inside the msisdn
            // element.
            if (mInstallationId != null) {
                xmlString.append("<msisdn>" + mInstallationId + "</msisdn>");
            }

            xmlString.append("<platform>" + mPlatform + "</platform>");
			// makeXmlSafe returns null for null input, and string concatenation prints that as the
			// text "null" inside the element.
			xmlString.append("<os_version>" + makeXmlSafe(mPlatformVersion) + "</os_version>");
			xmlString.append("<build_number>" + makeXmlSafe(mBuildNumber) + "</build_number>");
			String appVersion = mAppVersion;
			// Truncates again to 24 characters, so the limit holds for whatever value this
			// instance carries.
			if (appVersion.length() > 24)
                appVersion = appVersion.substring(0, 24);
			xmlString.append("<app_version>" + makeXmlSafe(appVersion) + "</app_version>");
			xmlString.append("<handset_model>" + makeXmlSafe(mDeviceModel) + "</handset_model>");
			xmlString.append("<handset_manufacturer>" + makeXmlSafe(mDeviceManufacturer) + "</handset_manufacturer>");

            // Only non-negative codes are written. The default of 0 passes this check, so 0 is
            // sent when the SIM lookup never ran.
            if (mSimMcc >= 0) xmlString.append("<sim_mcc>" + mSimMcc + "</sim_mcc>");
            if (mSimMnc >= 0) xmlString.append("<sim_mnc>" + mSimMnc + "</sim_mnc>");

			if (mInstallationId != null) xmlString.append("<installation_id>" + mInstallationId + "</installation_id>");

			xmlString.append("</register>");

		} catch (Exception e) {
			BralatroTools.logException(RegistrationDetails.class.getName(), e);
		}

		return xmlString.toString();
	}

	/**
	 * Prints identifiers as stored, so fields cleared by the incognito or PII settings show as
	 * null.
	 */
	public String toString() {
		StringBuffer result = new StringBuffer();
		result.append("-- RegistrationDetails ------------------------");
        result.append("\nOperator ID: " + mOperatorId);
		result.append("\nApp Type: " + MccServiceSettings.getAppType());
		result.append("\nIMSI: " + mImsi);
		result.append("\nIMEI: " + mImei);
		result.append("\nMSISDN: " + mMsisdn);
		result.append("\nPlatform: " + mPlatform);
		result.append("\nOS Version: " + mPlatformVersion);
		result.append("\nOS Build Number: " + mBuildNumber);
		result.append("\nApp Version: " + mAppVersion);
		result.append("\nHandset Model: " + mDeviceModel);
		result.append("\nHandset Manufacturer: " + mDeviceManufacturer);
        result.append("\nSIM MCC/MNC: " + mSimMcc + "/" + mSimMnc);
		result.append("\nSIM Serial: " + mSimSerial);
		result.append("\n-- IDs -----------------------------------------");
		result.append("\nSubscriber ID: " + mSubscriberId);
		result.append("\nDevice ID: " + mDeviceId);
		result.append("\nInstallation ID: " + mInstallationId);
		result.append("\nRegistration ID: " + mRegistrationId);
		result.append("\nRegistration Message: " + mRegistrationMessage);
		return result.toString();
	}

	/**
	 * Identifiers are added only when present; IMEI, IMSI, MSISDN and SIM serial are skipped when
	 * null, empty or "0", and the hashed and installation IDs are skipped only when null.
	 */
	public String toXmlString() {
		StringBuffer xmlString = new StringBuffer();

		try {
			xmlString.append("<register>");
			xmlString.append("<app_type>" + MccServiceSettings.getAppType() + "</app_type>");
            xmlString.append("<operator_id>" + mOperatorId + "</operator_id>");

            if (mImei != null && mImei.length() > 0 && !mImei.equals("0")) {
                // The IMEI and IMSI are written without escaping, unlike the MSISDN and SIM serial
                // below.
                xmlString.append("<imei>" + mImei + "</imei>");
            }

            if (mImsi != null && mImsi.length() > 0 && !mImsi.equals("0")) {
                xmlString.append("<imsi>" + mImsi + "</imsi>");
            }

			if (mMsisdn != null && mMsisdn.length() > 0 && !mMsisdn.equals("0")) {
				xmlString.append("<msisdn>" + makeXmlSafe(mMsisdn) + "</msisdn>");
			}

            xmlString.append("<platform>" + mPlatform + "</platform>");
			xmlString.append("<os_version>" + makeXmlSafe(mPlatformVersion) + "</os_version>");
			xmlString.append("<build_number>" + makeXmlSafe(mBuildNumber) + "</build_number>");
			String appVersion = mAppVersion;
			if (appVersion.length() > 24)
                appVersion = appVersion.substring(0, 24);
			xmlString.append("<app_version>" + makeXmlSafe(appVersion) + "</app_version>");
            // Unlike the optional identifiers, this element is always written, so a null hosting
            // version appears as the text "null".
            xmlString.append("<hosting_app_version>" + makeXmlSafe(mHostingAppVersion) + "</hosting_app_version>");
			xmlString.append("<handset_model>" + makeXmlSafe(mDeviceModel) + "</handset_model>");
			xmlString.append("<handset_manufacturer>" + makeXmlSafe(mDeviceManufacturer) + "</handset_manufacturer>");

            if (mSimMcc >= 0) xmlString.append("<sim_mcc>" + mSimMcc + "</sim_mcc>");
            if (mSimMnc >= 0) xmlString.append("<sim_mnc>" + mSimMnc + "</sim_mnc>");

            if (mSimSerial != null && mSimSerial.length() > 0 && !mSimSerial.equals("0")) {
				xmlString.append("<sim_serial>" + makeXmlSafe(mSimSerial) + "</sim_serial>");
			}

            // Hashed IDs are written as produced by the hashing helpers, without escaping.
            if (mSubscriberId != null) xmlString.append("<subscriber_id>" + mSubscriberId + "</subscriber_id>");
            if (mDeviceId != null) xmlString.append("<device_id>" + mDeviceId + "</device_id>");
			if (mInstallationId != null) xmlString.append("<installation_id>" + mInstallationId + "</installation_id>");

			xmlString.append("</register>");

		} catch (Exception e) {
			BralatroTools.logException(RegistrationDetails.class.getName(), e);
		}

		return xmlString.toString();
	}
}
