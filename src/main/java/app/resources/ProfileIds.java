/*
 * Holds the profile screen's element ids: navigation and title, photo controls, four labelled
 * entries, a gender choice and an update button. All are private constants returned by static
 * getters of an abstract, stateless class.
 */
package app.resources;

public abstract class ProfileIds {
    /**
     * Each value is "profile" followed by the element kind ("icon", "text", "image" or "button")
     * and then its name; for example, "profile" + "icon" + "backbutton" gives
     * "profileiconbackbutton".
     */
    private static final String iconBackButton = "profileiconbackbutton";
    private static final String title = "profiletextmyprofiletitle";
    private static final String imageSelected = "profileimageselected";
    private static final String cameraIcon = "profileiconcamera";
    /**
     * Entries come in pairs: a "profiletext…" id and a "profiletextfeild…" id, such as
     * "profiletextfullname" and "profiletextfeildname". The two endings can differ, as with
     * "dateofbirth" and "dob", so neither id can be derived from the other.
     */
    private static final String fullName = "profiletextfullname";
    private static final String fullNameField = "profiletextfeildname";
    private static final String mobileNumber = "profiletextmobilenumber";
    private static final String mobileNumberField = "profiletextfeildmobilenumber";
    private static final String location = "profiletextlocation";
    private static final String locationField = "profiletextfeildlocation";
    private static final String dateOfBirth = "profiletextdateofbirth";
    private static final String dateOfBirthField = "profiletextfeilddob";
    /**
     * Gender has one text id and two button ids, one for each choice, instead of a field id.
     */
    private static final String gender = "profiletextgender";
    private static final String maleButton = "profilebuttonmale";
    private static final String femaleButton = "profilebuttonfemale";
    private static final String updateButton = "profilebuttonupdate";

    public static final String getFemaleButton() {
        return femaleButton;
    }

    public static final String getMaleButton() {
        return maleButton;
    }

    public static final String getUpdateButton() {
        return updateButton;
    }

    public static final String getIconBackButton() {
        return iconBackButton;
    }

    public static final String getCameraIcon() {
        return cameraIcon;
    }

    public static final String getImageSelected() {
        return imageSelected;
    }

    public static final String getDateOfBirth() {
        return dateOfBirth;
    }

    public static final String getDateOfBirthField() {
        return dateOfBirthField;
    }

    public static final String getLocationField() {
        return locationField;
    }

    public static final String getMobileNumberField() {
        return mobileNumberField;
    }

    public static final String getFullNameField() {
        return fullNameField;
    }

    public static final String getFullName() {
        return fullName;
    }

    public static final String getGender() {
        return gender;
    }

    public static final String getLocation() {
        return location;
    }

    public static final String getMobileNumber() {
        return mobileNumber;
    }

    public static final String getTitle() {
        return title;
    }
}
