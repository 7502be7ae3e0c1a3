/*
 * Callbacks for dismissal, job title text edits, and a chosen result given as three strings.
 */
package app.jobs;

public interface SearchDialogListener {
    void onDismiss();

    void onJobTitleTextChange(String result);

    void onResultChosen(String title, String url, String result);
}
