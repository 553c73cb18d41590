/*
 * Has no fields or logic; an instance signals only by its type.
 */
package es.brararex.adie.bus.events;

public class FilterTipsClickEvent {

    public FilterTipsClickEvent()
    {

    }
}
