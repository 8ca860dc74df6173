package billing;

/**
 * What a finished purchase hands to GettingSubscriptionFragment; billing is not part of this app.
 */
public class PurchaseResponse {
}
