/*
 * A bus event holding the loaded Tip reference, set once in the constructor and returned
 * unchanged; toString embeds the tip's own toString.
 */
package es.brararex.adie.bus.events;

import es.brararex.adie.beans.Tip;

/**
 * Bus event carrying the tip once it has been loaded.
 */
public class TipLoadedEvent {

    private Tip tip;

    public TipLoadedEvent(Tip tip) {
        this.tip = tip;
    }

    public Tip getTip() {
        return tip;
    }

    @Override
    public String toString() {
        return "TipLoadedEvent{" +
                "tip=" + tip +
                '}';
    }
}
