/*
 * Joins four interfaces in one abstract type without adding any members.
 */
package app.di.entry;

public abstract class ActivityEntryComponent implements w9.b_2
        , A9.a_2.a_3, A9.b_2.d_2, D9.a_2 {

}
