/*
 * Builds two hard-coded DailyRewardResponse objects from constant values, one per language, with
 * no input and no I/O. Each method first fills a list of four ShakeRewards in a loop and wraps a
 * single larger ShakeRewards in its own list. It then builds seven DaysListItem entries that
 * reference those lists, a DialogMessagesData holding the dialog texts, a Data combining both, and
 * finally the response. Every call allocates new objects, so two calls never return the same
 * response instance. Both methods share one shape and differ only in some literals, which the
 * comments in the second method list.
 */
package app.ui.dailyreward;

import com.galbenia.jazzworld.data.appmodels.dailyreward.response.DailyRewardResponse;
import com.galbenia.jazzworld.data.appmodels.dailyreward.response.Data;
import com.galbenia.jazzworld.usecase.dailyreward.response.DaysListItem;
import com.galbenia.jazzworld.appmodels.shakeandwin.DialogMessagesData;
import com.galbenia.jazzworld.appmodels.shakeandwin.ShakeRewards;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

// Locally built daily reward responses in English and Urdu.
public abstract class  DailyRewardFixtures {

    /**
     * Returns the English fixture. Every constructor here is positional, so each argument's
     * meaning comes only from its index; keep the argument order when editing, since swapping two
     * String arguments still compiles.
     */
    public static final DailyRewardResponse englishRewardResponse(){
        // Capacity 4 matches the four add calls below, so the list never regrows. This one list
        // instance is passed to days 1 to 6, so all six entries reference the same object.
        final ArrayList<ShakeRewards> shakeReward3 = new ArrayList<>(4);
        // i runs from 0 to 3 and the first argument is i + 1 as text, giving ids "1", "2", "3" and
        // "4". Every other field is the same in all four: "391", two empty strings, "MB", "25MB"
        // and null.
        for (int i = 0; i < 4; i++) {
            shakeReward3.add(new ShakeRewards(String.valueOf(i + 1),"391","","MB","25MB",null));
        }
        // Day 7 gets this separate single-element list instead of the shared four-item one; its
        // only ShakeRewards has id "1", an empty second field and "200MB". CollectionsKt.listOf
        // with one element returns a read-only list, unlike the mutable ArrayList above.
        List shakeRewards1 = CollectionsKt.listOf(new ShakeRewards("1","","","MB","200MB",null));
        // Seven DaysListItem entries in day order, passed as an array to listOf, which yields a
        // read-only list. String.valueOf on a String literal returns that same text, so the
        // wrappers change no value. The third argument stays "1", the seventh and ninth count from
        // 1 to 7, and the fourth rises 25MB, 50MB, 100MB, 120MB, 150MB, 175MB, 200MB. The
        // fifteenth is "180" on day 1, "30" on day 4, "86400" on day 7 and "120" otherwise. The
        // last is null on day 1, then "1", "1", "2", "2", "3", "4".
        List dailyList = CollectionsKt.listOf(new DaysListItem[]{
                new DaysListItem(
                        String.valueOf(""),String.valueOf("MB"),String.valueOf("1"),String.valueOf("25MB"),String.valueOf(""),
                        String.valueOf(""),String.valueOf("1"),String.valueOf("MB"),
                        String.valueOf("1"),String.valueOf(""),null,String.valueOf("0"),String.valueOf("0"),
                        String.valueOf("10"),String.valueOf("180"),shakeReward3,String.valueOf("2025-06-02"),null
                ),
                new DaysListItem(
                        String.valueOf(""),String.valueOf("MB"),String.valueOf("1"),String.valueOf("50MB"),String.valueOf(""),
                        String.valueOf(""),String.valueOf("2"),String.valueOf("MB"),
                        String.valueOf("2"),String.valueOf(""),null,String.valueOf("0"),String.valueOf("0"),
                        String.valueOf("10"),String.valueOf("120"),shakeReward3,String.valueOf("2025-06-02"),String.valueOf("1")
                ),
                new DaysListItem(
                        String.valueOf(""),String.valueOf("MB"),String.valueOf("1"),String.valueOf("100MB"),String.valueOf(""),
                        String.valueOf(""),String.valueOf("3"),String.valueOf("MB"),
                        String.valueOf("3"),String.valueOf(""),null,String.valueOf("0"),String.valueOf("0"),
                        String.valueOf("10"),String.valueOf("120"),shakeReward3,String.valueOf("2025-06-02"),String.valueOf("1")
                        ),
                new DaysListItem(
                        String.valueOf(""),String.valueOf("MB"),String.valueOf("1"),String.valueOf("120MB"),String.valueOf(""),
                        String.valueOf(""),String.valueOf("4"),String.valueOf("MB"),
                        String.valueOf("4"),String.valueOf(""),null,String.valueOf("0"),String.valueOf("0"),
                        String.valueOf("10"),String.valueOf("30"),shakeReward3,String.valueOf("2025-06-02"),String.valueOf("2")
                        ),
                new DaysListItem(
                        String.valueOf(""),String.valueOf("MB"),String.valueOf("1"),String.valueOf("150MB"),String.valueOf(""),
                        String.valueOf(""),String.valueOf("5"),String.valueOf("MB"),
                        String.valueOf("5"),String.valueOf(""),null,String.valueOf("0"),String.valueOf("0"),
                        String.valueOf("10"),String.valueOf("120"),shakeReward3,String.valueOf("2025-06-02"),String.valueOf("2")
                        ),
                new DaysListItem(
                        String.valueOf(""),String.valueOf("MB"),String.valueOf("1"),String.valueOf("175MB"),String.valueOf(""),
                        String.valueOf(""),String.valueOf("6"),String.valueOf("MB"),
                        String.valueOf("6"),String.valueOf(""),null,String.valueOf("0"),String.valueOf("0"),
                        String.valueOf("10"),String.valueOf("120"),shakeReward3,String.valueOf("2025-06-02"),String.valueOf("3")
                        ),
                new DaysListItem(
                        String.valueOf(""),String.valueOf("MB"),String.valueOf("1"),String.valueOf("200MB"),String.valueOf(""),
                        String.valueOf(""),String.valueOf("7"),String.valueOf("MB"),
                        String.valueOf("7"),String.valueOf(""),null,String.valueOf("0"),String.valueOf("0"),
                        String.valueOf("10"),String.valueOf("86400"),shakeRewards1,String.valueOf("2025-06-02"),String.valueOf("4")
                        )
        });
        // Twenty positional arguments: nineteen strings followed by the boolean false. The same
        // validity sentence fills positions 4, 6, 7 and 9, and reworded copies fill positions 12
        // and 13. The eighth argument is "-" and the tenth and eleventh are "1" and "4". The last
        // seven arguments pair English strings with escaped Unicode text and are identical in both
        // methods. The sixteenth and eighteenth strings end with a space, so anything appended
        // after them stays separated.
        DialogMessagesData messagesData = new DialogMessagesData(
                "Today's reward is ready",
                "Come back every day to get more rewards.",
                "Claim it Now",
                "Free MBs are valid till midnight and cannot be consumed between 7PM-10PM.",
                "Your reward will be ready to use within 10 minutes of claiming.",
                "Free MBs are valid till midnight and cannot be consumed between 7PM-10PM.",
                "Free MBs are valid till midnight and cannot be consumed between 7PM-10PM.",
                "-",
                "Free MBs are valid till midnight and cannot be consumed between 7PM-10PM.",
                "1",
                "4",
                "Free MBs are valid till midnight and cannot be used between 7PM-10PM.",
                "Free MBs are valid till midnight and cannot be used between 7PM-10PM.",
                "Claim it Now!",
                "\u0627\u0628\u06be\u06cc \u062d\u0627\u0635\u0644 \u06a9\u06cc\u062c\u0626\u06d2",
                "Today's reward will be ready in ",
                "\u0622\u062c \u06a9\u06d2 \u0627\u0646\u0639\u0627\u0645 \u0645\u06cc\u06ba \u0628\u0627\u0642\u06cc \u0648\u0642\u062a ",
                "Tomorrow's reward will be ready in ",
                "\u06a9\u0644 \u06a9\u06d2 \u0627\u0646\u0639\u0627\u0645 \u0645\u06cc\u06ba \u0628\u0627\u0642\u06cc \u0648\u0642\u062a ",
                false
        );

        // Data takes the day list, then "1", the text "false" (a String, not a boolean), "0", the
        // dialog messages and a "Coming Soon..." label; only the list and messages differ between
        // the two methods.
        Data dailyRewardData = new Data(dailyList,String.valueOf("1"),String.valueOf("false"),
                String.valueOf("0"),messagesData,"Coming Soon..."
                );

        // Outer response: null in the first, third, fourth and last positions, the Data in the
        // second, then the status text "4000" and "Operation Successful.", followed by a fixed hex
        // string that differs between the two methods.
        return new DailyRewardResponse(null,dailyRewardData,null,null,"4000","Operation Successful.",
                "7fab8f4cfb4d78a2665665b421b64113704db71cdf26ce679bac9596a6890c95",
                null
                );
    }


    /**
     * Returns the Urdu fixture, built in the same order and with the same argument positions as
     * englishRewardResponse; keeping the two in step keeps their shapes matching for whatever
     * consumes either one.
     */
    public static final DailyRewardResponse urduRewardResponse(){
        // The same shared four-item list setup, again handed to days 1 to 6.
        final ArrayList<ShakeRewards> shakeReward3 = new ArrayList<>(4);
        for (int i = 0; i < 4; i++) {
            // Differs from the English loop only in the second argument, which is empty here
            // instead of "391"; the ids still run from "1" to "4".
            shakeReward3.add(new ShakeRewards(String.valueOf(i + 1),"","","MB","25MB",null));
        }
        // Identical to the English day-7 reward list.
        List shakeRewards1 = CollectionsKt.listOf(new ShakeRewards("1","","","MB","200MB",null));
        // Same seven-entry layout as the English list, except that each amount string has a space
        // before the unit ("25 MB" rather than "25MB") and the seventeenth argument holds a
        // different string. All other arguments, including the fifteenth and the last, match the
        // English entries.
        List dailyList = CollectionsKt.listOf(new DaysListItem[]{
                new DaysListItem(
                        String.valueOf(""),String.valueOf("MB"),String.valueOf("1"),String.valueOf("25 MB"),String.valueOf(""),
                        String.valueOf(""),String.valueOf("1"),String.valueOf("MB"),
                        String.valueOf("1"),String.valueOf(""),null,String.valueOf("0"),String.valueOf("0"),
                        String.valueOf("10"),String.valueOf("180"),shakeReward3,String.valueOf("2025-06-03"),null
                        ),
                new DaysListItem(
                        String.valueOf(""),String.valueOf("MB"),String.valueOf("1"),String.valueOf("50 MB"),String.valueOf(""),
                        String.valueOf(""),String.valueOf("2"),String.valueOf("MB"),
                        String.valueOf("2"),String.valueOf(""),null,String.valueOf("0"),String.valueOf("0"),
                        String.valueOf("10"),String.valueOf("120"),shakeReward3,String.valueOf("2025-06-03"),String.valueOf("1")
                        ),
                new DaysListItem(
                        String.valueOf(""),String.valueOf("MB"),String.valueOf("1"),String.valueOf("100 MB"),String.valueOf(""),
                        String.valueOf(""),String.valueOf("3"),String.valueOf("MB"),
                        String.valueOf("3"),String.valueOf(""),null,String.valueOf("0"),String.valueOf("0"),
                        String.valueOf("10"),String.valueOf("120"),shakeReward3,String.valueOf("2025-06-03"),String.valueOf("1")
                        ),
                new DaysListItem(
                        String.valueOf(""),String.valueOf("MB"),String.valueOf("1"),String.valueOf("120 MB"),String.valueOf(""),
                        String.valueOf(""),String.valueOf("4"),String.valueOf("MB"),
                        String.valueOf("4"),String.valueOf(""),null,String.valueOf("0"),String.valueOf("0"),
                        String.valueOf("10"),String.valueOf("30"),shakeReward3,String.valueOf("2025-06-03"),String.valueOf("2")
                        ),
                new DaysListItem(
                        String.valueOf(""),String.valueOf("MB"),String.valueOf("1"),String.valueOf("150 MB"),String.valueOf(""),
                        String.valueOf(""),String.valueOf("5"),String.valueOf("MB"),
                        String.valueOf("5"),String.valueOf(""),null,String.valueOf("0"),String.valueOf("0"),
                        String.valueOf("10"),String.valueOf("120"),shakeReward3,String.valueOf("2025-06-03"),String.valueOf("2")
                        ),
                new DaysListItem(
                        String.valueOf(""),String.valueOf("MB"),String.valueOf("1"),String.valueOf("175 MB"),String.valueOf(""),
                        String.valueOf(""),String.valueOf("6"),String.valueOf("MB"),
                        String.valueOf("6"),String.valueOf(""),null,String.valueOf("0"),String.valueOf("0"),
                        String.valueOf("10"),String.valueOf("120"),shakeReward3,String.valueOf("2025-06-03"),String.valueOf("3")
                        ),
                new DaysListItem(
                        String.valueOf(""),String.valueOf("MB"),String.valueOf("1"),String.valueOf("200 MB"),String.valueOf(""),
                        String.valueOf(""),String.valueOf("7"),String.valueOf("MB"),
                        String.valueOf("7"),String.valueOf(""),null,String.valueOf("0"),String.valueOf("0"),
                        String.valueOf("10"),String.valueOf("86400"),shakeRewards1,String.valueOf("2025-06-03"),String.valueOf("4")
                        )
        });
        // Positions 1 to 7, 9, 12 and 13 hold escaped Unicode text in place of the English
        // sentences. The eighth "-", tenth "1", eleventh "4" and the last seven arguments are
        // unchanged from the English fixture.
        DialogMessagesData messagesData = new DialogMessagesData(
                "\u0622\u062c \u06a9\u0627 \u0627\u0646\u0639\u0627\u0645 \u062a\u06cc\u0627\u0631 \u06c1\u06d2",
                ".\u0645\u0632\u06cc\u062f \u0627\u0646\u0639\u0627\u0645\u0627\u062a \u06a9\u06d2 \u0644\u0626\u06d2 \u0631\u0648\u0632\u0627\u0646\u06c1 \u0622\u06cc\u0626\u06d2",
                "\u0627\u0628\u06be\u06cc \u062d\u0627\u0635\u0644 \u06a9\u06cc\u062c\u0626\u06d2",
                "\u0622\u067e \u0627\u067e\u0646\u06d2 \u0645\u0641\u062a MB \u0631\u0627\u062a 12 \u0628\u062c\u06d2 \u062a\u06a9 \u0627\u0633\u062a\u0639\u0645\u0627\u0644 \u06a9\u0631 \u0633\u06a9\u062a\u06d2 \u06c1\u06cc\u06ba- \u0645\u0641\u062a MB \u0631\u0627\u062a 10-7 \u06a9\u06d2 \u0628\u06cc\u0686 \u0645\u06cc\u06ba \u0627\u0633\u062a\u0639\u0645\u0627\u0644 \u0646\u06c1\u06cc\u06ba \u06a9\u0626\u06d2 \u062c\u0627 \u0633\u06a9\u062a\u06d2.",
                "\u0622\u067e \u06a9\u0627 \u0627\u0646\u0639\u0627\u0645 \u062f\u0639\u0648\u06cc \u06a9\u0631\u0646\u06d2 \u06a9\u06d2 10 \u0645\u0646\u0679 \u06a9\u06d2 \u0627\u0646\u062f\u0631 \u0627\u0633\u062a\u0639\u0645\u0627\u0644 \u06a9\u06d2 \u0644\u06cc\u06d2 \u062a\u06cc\u0627\u0631 \u06c1\u0648 \u062c\u0627\u0626\u06d2 \u06af\u0627\u06d4",
                "\u0622\u067e \u0627\u067e\u0646\u06d2 \u0645\u0641\u062a MB \u0631\u0627\u062a 12 \u0628\u062c\u06d2 \u062a\u06a9 \u0627\u0633\u062a\u0639\u0645\u0627\u0644 \u06a9\u0631 \u0633\u06a9\u062a\u06d2 \u06c1\u06cc\u06ba- \u0645\u0641\u062a MB \u0631\u0627\u062a 10-7 \u06a9\u06d2 \u0628\u06cc\u0686 \u0645\u06cc\u06ba \u0627\u0633\u062a\u0639\u0645\u0627\u0644 \u0646\u06c1\u06cc\u06ba \u06a9\u0626\u06d2 \u062c\u0627 \u0633\u06a9\u062a\u06d2.",
                "\u0622\u067e \u0627\u067e\u0646\u06d2 \u0645\u0641\u062a MB \u0631\u0627\u062a 12 \u0628\u062c\u06d2 \u062a\u06a9 \u0627\u0633\u062a\u0639\u0645\u0627\u0644 \u06a9\u0631 \u0633\u06a9\u062a\u06d2 \u06c1\u06cc\u06ba- \u0645\u0641\u062a MB \u0631\u0627\u062a 10-7 \u06a9\u06d2 \u0628\u06cc\u0686 \u0645\u06cc\u06ba \u0627\u0633\u062a\u0639\u0645\u0627\u0644 \u0646\u06c1\u06cc\u06ba \u06a9\u0626\u06d2 \u062c\u0627 \u0633\u06a9\u062a\u06d2.",
                "-",
                "\u0622\u067e \u0627\u067e\u0646\u06d2 \u0645\u0641\u062a MB \u0631\u0627\u062a 12 \u0628\u062c\u06d2 \u062a\u06a9 \u0627\u0633\u062a\u0639\u0645\u0627\u0644 \u06a9\u0631 \u0633\u06a9\u062a\u06d2 \u06c1\u06cc\u06ba- \u0645\u0641\u062a MB \u0631\u0627\u062a 10-7 \u06a9\u06d2 \u0628\u06cc\u0686 \u0645\u06cc\u06ba \u0627\u0633\u062a\u0639\u0645\u0627\u0644 \u0646\u06c1\u06cc\u06ba \u06a9\u0626\u06d2 \u062c\u0627 \u0633\u06a9\u062a\u06d2.",
                "1",
                "4",
                "\u0622\u067e \u06a9\u0627 \u0627\u0646\u0639\u0627\u0645 \u062f\u0639\u0648\u06cc \u06a9\u0631\u0646\u06d2 \u06a9\u06d2 10 \u0645\u0646\u0679 \u06a9\u06d2 \u0627\u0646\u062f\u0631 \u0627\u0633\u062a\u0639\u0645\u0627\u0644 \u06a9\u06d2 \u0644\u06cc\u06d2 \u062a\u06cc\u0627\u0631 \u06c1\u0648 \u062c\u0627\u0626\u06d2 \u06af\u0627\u06d4",
                "\u0622\u067e \u0627\u067e\u0646\u06d2 \u0645\u0641\u062a MB \u0631\u0627\u062a 12 \u0628\u062c\u06d2 \u062a\u06a9 \u0627\u0633\u062a\u0639\u0645\u0627\u0644 \u06a9\u0631 \u0633\u06a9\u062a\u06d2 \u06c1\u06cc\u06ba- \u0645\u0641\u062a MB \u0631\u0627\u062a 10-7 \u06a9\u06d2 \u0628\u06cc\u0686 \u0645\u06cc\u06ba \u0627\u0633\u062a\u0639\u0645\u0627\u0644 \u0646\u06c1\u06cc\u06ba \u06a9\u0626\u06d2 \u062c\u0627 \u0633\u06a9\u062a\u06d2.",
                "Claim it Now!",
                "\u0627\u0628\u06be\u06cc \u062d\u0627\u0635\u0644 \u06a9\u06cc\u062c\u0626\u06d2",
                "Today's reward will be ready in ",
                "\u0622\u062c \u06a9\u06d2 \u0627\u0646\u0639\u0627\u0645 \u0645\u06cc\u06ba \u0628\u0627\u0642\u06cc \u0648\u0642\u062a ",
                "Tomorrow's reward will be ready in ",
                "\u06a9\u0644 \u06a9\u06d2 \u0627\u0646\u0639\u0627\u0645 \u0645\u06cc\u06ba \u0628\u0627\u0642\u06cc \u0648\u0642\u062a ",
                false
        );

        // Same Data arguments as the English fixture, apart from the list and messages built
        // above.
        Data dailyRewardData = new Data(dailyList,String.valueOf("1"),String.valueOf("false"),
                String.valueOf("0"),messagesData,"Coming Soon..."
        );

        // Matches the English response except for the hex string.
        return new DailyRewardResponse(null,dailyRewardData,null,null,"4000","Operation Successful.",
                "cb4b5f4d60b856433eeaf90e933be73a33ca54d9be418f4867d3a6280236fac7",
                null
        );
    }

}
