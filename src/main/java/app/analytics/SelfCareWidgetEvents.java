/*
 * Names the recharge-button event from the self-care widget and its keys for buttons, operator,
 * recharge type, click origin, widget state and button title. The two widget-state values are also
 * here. Every field is public and final.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class SelfCareWidgetEvents {

    public static final SelfCareWidgetEvents INSTANCE = new SelfCareWidgetEvents();

    @NotNull
    public static final String rechargeButtonClickedEvent = "Recharge_Button_Clicked";

    @NotNull
    public static final String selfCareBalanceViewButtonsKey = "Self_Care_Balance_View_Buttons";

    /**
     * "Recharge_Operator_Selection" and the "Recharge Operator" key below are different texts; the
     * latter uses a space.
     */
    @NotNull
    public static final String rechargeOperatorSelectionKey = "Recharge_Operator_Selection";

    @NotNull
    public static final String rechargeOperatorKey = "Recharge Operator";

    @NotNull
    public static final String rechargeTypeKey = "Recharge Type";

    @NotNull
    public static final String rechargeClickedFromKey = "Recharge_Clicked_From";

    /**
     * Same widget name wherever it is sent; callers read it from the field or the getter.
     */
    @NotNull
    public static final String dynamicDashboardSelfcareWidgetValue = "Dynamic Dashboard Selfcare Widget";

    @NotNull
    public static final String rechargeSelfcareWidgetStateKey = "Recharge_Selfcare_Widget_State";

    /**
     * This value and the collapse value below are the two states defined for the widget-state key;
     * only this one has a getter.
     */
    @NotNull
    public static final String expendedValue = "Expended";

    @NotNull
    public static final String collapseValue = "Collapse";

    /**
     * Both this key and the next have the text "Button Title", so an attribute sent under either
     * one is reported under the same name; only this one has a getter.
     */
    @NotNull
    public static final String buttonTitleKey = "Button Title";

    @NotNull
    public static final String buttonTitleLabelKey = "Button Title";

    private SelfCareWidgetEvents() {
    }

    @NotNull
    public static String getRechargeButtonClickedEvent() {
        return rechargeButtonClickedEvent;
    }

    @NotNull
    public static String getSelfCareBalanceViewButtonsKey() {
        return selfCareBalanceViewButtonsKey;
    }

    @NotNull
    public static String getRechargeOperatorSelectionKey() {
        return rechargeOperatorSelectionKey;
    }

    @NotNull
    public static String getRechargeOperatorKey() {
        return rechargeOperatorKey;
    }

    @NotNull
    public static String getRechargeTypeKey() {
        return rechargeTypeKey;
    }

    @NotNull
    public static String getRechargeClickedFromKey() {
        return rechargeClickedFromKey;
    }

    @NotNull
    public static String getDynamicDashboardSelfcareWidgetValue() {
        return dynamicDashboardSelfcareWidgetValue;
    }

    @NotNull
    public static String getRechargeSelfcareWidgetStateKey() {
        return rechargeSelfcareWidgetStateKey;
    }

    @NotNull
    public static String getExpendedValue() {
        return expendedValue;
    }

    @NotNull
    public static String getButtonTitleKey() {
        return buttonTitleKey;
    }
}
