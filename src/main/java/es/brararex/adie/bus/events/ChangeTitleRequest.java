/*
 * A bus event whose title is fixed by the constructor and only read afterwards. A null title is
 * stored and printed as given.
 */
package es.brararex.adie.bus.events;

/**
 * Bus event asking the host activity to show a new action bar title.
 */
public class ChangeTitleRequest {

    private String newTitle;

    public ChangeTitleRequest(String newTitle) {
        this.newTitle = newTitle;
    }

    public String getNewTitle() {
        return newTitle;
    }

    @Override
    public String toString() {
        return "ChangeTitleRequest{" +
                "newTitle=" + newTitle +
                '}';
    }
}
