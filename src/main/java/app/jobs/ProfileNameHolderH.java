/*
 * Public, non-final static string, equal to ProfileNameHolderI's; each copy can be reassigned
 * separately.
 */
package app.jobs;

public abstract class ProfileNameHolderH {
    public static String CLASS_NAME = "Ye.f0";
}
