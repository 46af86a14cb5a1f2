/*
 * Declares only the contract; the implementer keeps the marked days, since isSelected is asked per
 * day and nothing here holds state.
 */
package com.example.ksbk.mybaseproject.UI.CalendarView;

/**
 * Tells a CalendarView which days are marked and hears the taps on days. Months are 1 to 12.
 */
public interface DateSelectionListener {
    boolean isSelected(int year, int month, int date);

    void onDateSelected(int year, int month, int day);

    void onDateUnselected(int year, int month, int day);
}
