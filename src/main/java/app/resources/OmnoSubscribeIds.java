/*
 * Provides the ids of a set of subscription screens through static getters on an abstract,
 * stateless class. These cover the packages screen's back button, title, number field and
 * phonebook button, then a wallet-app choice, number verification, code resend and continue.
 */
package app.resources;

public abstract class OmnoSubscribeIds {

    private static final String subscribePackagesBackButton = "omnosubscribepackagesbakbutton";
    private static final String subscribePackagesTitle = "omnosubscribepackagesettitle";
    private static final String subscribePackagesNumberField = "omnosubscribepackagesnumberfield";
    private static final String subscribePackagesPhonebookButton = "omnosubscribedpackagesphonebookbutton";
    /**
     * Every other value in this class begins with this string, so getNetworkPrefix() matches the
     * start of each of them.
     */
    private static final String networkPrefix = "omno";
    private static final String walletAppButton = "omnojazzcashappettbutton";
    private static final String verifyNumberButton = "omnoverifynumberbutton";
    /**
     * This value mixes upper and lower case, unlike the all-lower-case values around it.
     */
    private static final String resendCodeButton = "omnoResendCodeButton";
    private static final String continueButton = "omnocontinuebutton";


    public static final String getNetworkPrefix() {
        return networkPrefix;
    }

    public static final String getContinueButton() {
        return continueButton;
    }

    public static final String getWalletAppButton() {
        return walletAppButton;
    }

    public static final String getResendCodeButton() {
        return resendCodeButton;
    }

    public static final String getSubscribePackagesBackButton() {
        return subscribePackagesBackButton;
    }

    public static final String getSubscribePackagesNumberField() {
        return subscribePackagesNumberField;
    }

    public static final String getSubscribePackagesTitle() {
        return subscribePackagesTitle;
    }

    public static final String getSubscribePackagesPhonebookButton() {
        return subscribePackagesPhonebookButton;
    }

    public static final String getVerifyNumberButton() {
        return verifyNumberButton;
    }
}
