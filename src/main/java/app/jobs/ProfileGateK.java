/*
 * isEnabled returns true unconditionally; no state or input affects it.
 */
package app.jobs;

public abstract class ProfileGateK {
    public static boolean isEnabled() {
        return true;
    }
}
