/*
 * A bus event keeping the very Date reference it was built with, not a copy, so changing that Date
 * later changes what subscribers read.
 */
package es.brararex.adie.bus.events;

import java.util.Date;

/**
 * Bus event carrying the date and time picked for a tip.
 */
public class DateSelected {

    private Date selectedDate;

    public DateSelected(Date selectedDate) {
        this.selectedDate = selectedDate;
    }

    public Date getSelectedDate() {
        return selectedDate;
    }

    @Override
    public String toString() {
        return "DateSelected{" +
                "selectedDate=" + selectedDate +
                '}';
    }
}
