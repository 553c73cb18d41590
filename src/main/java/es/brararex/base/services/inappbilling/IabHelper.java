package es.brararex.base.services.inappbilling;

/**
 * Stand-in for the store's in-app billing helper, which is not part of this tree (it comes with
 * the store's billing service). Only the type is used here; nothing in it grants a purchase, so
 * the app stays unpaid.
 */
public class IabHelper {
}
