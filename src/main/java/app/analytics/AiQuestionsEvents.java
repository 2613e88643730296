/*
 * Names the event logged when an AI question is clicked, together with the attribute keys it
 * carries. Every field is final, and each getter returns its field unchanged.
 */
package app.analytics;

import org.jetbrains.annotations.NotNull;

public final class AiQuestionsEvents {

    public static final AiQuestionsEvents INSTANCE = new AiQuestionsEvents();

    @NotNull
    public static final String aiQuestionsClickedEvent = "AiQuestions_Clicked";

    /**
     * Uses underscores like the event name, while the slab, min, max and unit keys below are
     * single plain words.
     */
    @NotNull
    public static final String questionDescriptionKey = "Question_Description";

    @NotNull
    public static final String aiQuestionsSelectionsKey = "AiQuestions_Selections";

    /**
     * Slab, Min, Max and Unit are four separate keys, so each value goes under its own attribute.
     */
    @NotNull
    public static final String slabKey = "Slab";

    @NotNull
    public static final String minKey = "Min";

    @NotNull
    public static final String maxKey = "Max";

    @NotNull
    public static final String unitKey = "Unit";

    private AiQuestionsEvents() {
    }

    @NotNull
    public static String getAiQuestionsClickedEvent() {
        return aiQuestionsClickedEvent;
    }

    @NotNull
    public static String getQuestionDescriptionKey() {
        return questionDescriptionKey;
    }

    @NotNull
    public static String getAiQuestionsSelectionsKey() {
        return aiQuestionsSelectionsKey;
    }

    @NotNull
    public static String getSlabKey() {
        return slabKey;
    }

    @NotNull
    public static String getMinKey() {
        return minKey;
    }

    @NotNull
    public static String getMaxKey() {
        return maxKey;
    }

    @NotNull
    public static String getUnitKey() {
        return unitKey;
    }
}
