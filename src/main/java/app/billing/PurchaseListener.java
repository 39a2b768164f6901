/*
 * Empty interface declaring no methods.
 */
package app.billing;

public interface PurchaseListener {

}
