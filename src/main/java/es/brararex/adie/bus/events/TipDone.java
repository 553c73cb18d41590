/*
 * Pairs a tip id with a tip name. The two-argument constructor fills both, while the empty one
 * leaves the id at 0 and the name null until the setters run. toString wraps the name in single
 * quotes.
 */
package es.brararex.adie.bus.events;

public class TipDone {

    private int selectedTipId;
    private String tipName;

    public TipDone() {

    }
    public TipDone(int selectedTipId, String tipName) {
        this.selectedTipId = selectedTipId;
        this.tipName = tipName;
    }

    public int getSelectedTipId() {
        return selectedTipId;
    }

    public void setSelectedTipId(int selectedTipId) {
        this.selectedTipId = selectedTipId;
    }

    public String getTipName() {
        return tipName;
    }

    public void setTipName(String tipName) {
        this.tipName = tipName;
    }

    @Override
    public String toString() {
        return "TipDone{" +
                "selectedTipId=" + selectedTipId +
                ", tipName='" + tipName + '\'' +
                '}';
    }
}
