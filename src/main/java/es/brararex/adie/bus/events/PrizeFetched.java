/*
 * Holds one string, jsonPrize, set at construction and replaceable through the setter; nothing
 * here parses or checks it.
 */
package es.brararex.adie.bus.events;

public class PrizeFetched {
    private String jsonPrize;

    public PrizeFetched(String jsonPrize) {
        this.jsonPrize = jsonPrize;
    }

    public String getJsonPrize() {
        return jsonPrize;
    }

    public void setJsonPrize(String jsonPrize) {
        this.jsonPrize = jsonPrize;
    }
}
