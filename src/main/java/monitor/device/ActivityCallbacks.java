/*
 * Empty class that declares no fields or methods.
 */
package monitor.device;

public class ActivityCallbacks {
}
