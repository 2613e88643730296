/*
 * Joins d_2, z9.c_2.d_2 and D9.a_2 in one abstract type with no members.
 */
package app.di.entry;

import w9.d_2;

public abstract class ServiceEntryComponent implements d_2, z9.c_2.d_2, D9.a_2 {
}
