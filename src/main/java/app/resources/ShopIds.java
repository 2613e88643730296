/*
 * Lists the shop screens' element ids: the main shop screen, own packages and services, and other
 * networks' packages with one icon per network. Most are private constants behind static getters,
 * but itmTabItemIcon is a public field with no getter. The class is abstract and holds only
 * constants, so it is used without an instance.
 */
package app.resources;

public abstract class ShopIds {
    /**
     * All values begin with "shop", mostly followed by the element kind, such as "icon", "text",
     * "dropdown" or "searchbar".
     */
    private static final String title = "shoptexttitle";
    private static final String backButton = "shopiconbackbutton";
    private static final String ownPackagesBackButton = "shopiconjazzpackagesbackbutton";
    private static final String dropdownFilters = "shopdropdownfilters";
    /**
     * This bare "shopicon" value is also the start of every other "shopicon…" id, so a prefix
     * match on it would hit all of those too.
     */
    private static final String icon = "shopicon";
    /** The rox screen's tab icons: this id followed by the tab's title. */
    public static final String itmTabItemIcon = "shopicontabitem";
    private static final String packagesCardButton = "shopiconpackagescardbutton";
    private static final String servicesCardButton = "shopiconservicescardbutton";
    private static final String packagesSubscribeButton = "shopiconpackagessubscribebutton";
    private static final String packagesSubscribeText = "shoptextpackagessubscribetext";
    private static final String packagesFavouriteButton = "shopiconpackagesfavouritebutton";
    /**
     * There are three search bars: this one for own packages, one for other networks' packages and
     * one for own services. Each has a distinct id starting with "shopsearchbar".
     */
    private static final String ownPackagesSearchBar = "shopsearchbarjazzpackages";
    /**
     * Services have a subscribed button and a subscribed icon, each with its own id.
     */
    private static final String servicesSubscribedButton = "shopservicessubscribedbutton";
    private static final String servicesSubscribedIcon = "shopiconservicessubscribed";
    private static final String otherNetworkText = "shoptextothernetwork";
    /**
     * Other-network ids repeat the main screen's back button and filter ids with "othernetworks"
     * appended; for example, "shopiconbackbutton" becomes "shopiconbackbuttonothernetworks".
     */
    private static final String otherNetworksBackButton = "shopiconbackbuttonothernetworks";
    private static final String otherNetworksDropdownFilters = "shopdropdownfiltersothernetworks";
    private static final String otherNetworksDropdownIcon = "shopicondropdownfiltersothernetworks";
    /**
     * There is one icon id per other network, each formed as "shopicon" followed by the network's
     * name.
     */
    private static final String telenorIcon = "shopicontelenor";
    private static final String zongIcon = "shopiconzong";
    private static final String ufoneIcon = "shopiconufone";
    private static final String otherNetworkPackagesSearchBar = "shopsearchbarothernetworkpackages";
    private static final String otherNetworksSubscribeButton = "shopsubscribebuttonothernetworks";
    private static final String ownServicesSearchBar = "shopsearchbarjazzservices";
    /**
     * These two values mix upper and lower case, unlike the lower-case values above them.
     */
    private static final String packageLoadButton = "shoppackageLoadButton";
    private static final String packageViewDetail = "shoppackageViewDetail";

    /**
     * The getters are grouped by kind rather than by declaration order, and each returns its
     * constant unchanged.
     */
    public static final String getDropdownFilters() {
        return dropdownFilters;
    }

    public static final String getOtherNetworksDropdownFilters() {
        return otherNetworksDropdownFilters;
    }

    public static final String getIcon() {
        return icon;
    }

    public static final String getBackButton() {
        return backButton;
    }

    public static final String getOtherNetworksBackButton() {
        return otherNetworksBackButton;
    }

    public static final String getOtherNetworksDropdownIcon() {
        return otherNetworksDropdownIcon;
    }

    public static final String getOwnPackagesBackButton() {
        return ownPackagesBackButton;
    }

    public static final String getPackagesCardButton() {
        return packagesCardButton;
    }

    public static final String getPackagesFavouriteButton() {
        return packagesFavouriteButton;
    }

    public static final String getPackagesSubscribeButton() {
        return packagesSubscribeButton;
    }

    public static final String getServicesCardButton() {
        return servicesCardButton;
    }

    public static final String getServicesSubscribedIcon() {
        return servicesSubscribedIcon;
    }

    public static final String getTelenorIcon() {
        return telenorIcon;
    }

    public static final String getUfoneIcon() {
        return ufoneIcon;
    }

    public static final String getZongIcon() {
        return zongIcon;
    }

    public static final String getOwnPackagesSearchBar() {
        return ownPackagesSearchBar;
    }

    public static final String getOwnServicesSearchBar() {
        return ownServicesSearchBar;
    }

    public static final String getOtherNetworkPackagesSearchBar() {
        return otherNetworkPackagesSearchBar;
    }

    public static final String getServicesSubscribedButton() {
        return servicesSubscribedButton;
    }

    public static final String getOtherNetworksSubscribeButton() {
        return otherNetworksSubscribeButton;
    }

    public static final String getOtherNetworkText() {
        return otherNetworkText;
    }

    public static final String getPackagesSubscribeText() {
        return packagesSubscribeText;
    }

    public static final String getTitle() {
        return title;
    }

    public static final String getPackageLoadButton() {
        return packageLoadButton;
    }

    public static final String getPackageViewDetail() {
        return packageViewDetail;
    }
}
