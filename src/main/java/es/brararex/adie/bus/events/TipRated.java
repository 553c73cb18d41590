/*
 * Carries a single boolean fixed in the constructor, with no reason or error detail, so
 * subscribers can only tell success from failure.
 */
package es.brararex.adie.bus.events;

/**
 * Bus event telling whether rating the selected tip succeeded.
 */
public class TipRated {

    private boolean success;

    public TipRated(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public String toString() {
        return "TipRated{" +
                "success=" + success +
                '}';
    }
}
