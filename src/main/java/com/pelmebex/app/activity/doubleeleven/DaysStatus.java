/*
 * Declares DaysStatus as an empty public class with no members.
 */
package com.pelmebex.app.activity.doubleeleven;

public class DaysStatus {
}
