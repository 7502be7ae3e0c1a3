/*
 * isEnabled returns true on every call, with nothing to change it.
 */
package app.jobs;

public abstract class ProfileGateC {
    public static boolean isEnabled() {
        return true;
    }
}
