/*
 * Holds one developer payload string, set in the constructor and read back only through its
 * getter; a null payload is kept as given.
 */
package es.brararex.base.services.inappbilling;

/**
 * Stand-in for the store's purchase record, which is not part of this tree (it comes with the
 * store's billing service). Nothing here creates one, so no purchase exists unless a caller
 * builds it itself.
 */
public class Purchase {

    private String developerPayload;

    public Purchase(String developerPayload) {
        this.developerPayload = developerPayload;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }
}
