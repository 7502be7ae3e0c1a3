/*
 * Callbacks for dismiss, role text edits, an int result with key and value, and done.
 */
package app.jobs;

public interface ProfileActionListener {
    void onDismiss();

    void onRoleTextChange(String name);

    void onResultReceived(int result, String key, String value);

    void onDone();
}
