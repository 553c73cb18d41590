package es.brararex.adie.bus.events;

/**
 * Load date time picker fragment dialog
 *
 */
public class LoadDateTimePicker {

	/**
	 * Carries no data; the event type alone is the signal.
	 */
	public LoadDateTimePicker()
	{
	}
}
