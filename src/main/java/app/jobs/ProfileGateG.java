/*
 * isEnabled always returns true; it reads no state or input.
 */
package app.jobs;

public abstract class ProfileGateG {
    public static boolean isEnabled() {
        return true;
    }
}
