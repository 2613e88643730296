/*
 * Holds the id strings of an advance flow as private constants: one action name and three button
 * ids. The getters are instance methods, so callers go through the shared INSTANCE, and the
 * private constructor keeps it the only object.
 */
package app.resources;

public final class AdvanceIds {
    public static final AdvanceIds INSTANCE = new AdvanceIds();
    private static final String advanceAction = "getAdvance";

    private static final String backButton = "symeBexBackButton";

    private static final String continueButton = "continueButton";

    private static final String cancelButton = "cancelButton";


    private AdvanceIds() {
    }

    public final String getBackButton() {
        return backButton;
    }

    public final String getCancelButton() {
        return cancelButton;
    }

    public final String getContinueButton() {
        return continueButton;
    }

    public final String getAdvanceAction() {
        return advanceAction;
    }
}
