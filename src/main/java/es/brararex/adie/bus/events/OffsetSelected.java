/*
 * A bus event carrying one int fixed at construction. Nothing here checks its sign or range, so
 * subscribers receive the raw number.
 */
package es.brararex.adie.bus.events;

/**
 * Bus event for a chosen reminder offset, in minutes before the scheduled time.
 */
public class OffsetSelected {

    private int offset;

    public OffsetSelected(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }

    @Override
    public String toString() {
        return "OffsetSelected{" +
                "offset=" + offset +
                '}';
    }
}
