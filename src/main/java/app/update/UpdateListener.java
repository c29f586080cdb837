/*
 * Callbacks for an update check: onStart when it begins, onResult with its status.
 */
package app.update;

public interface UpdateListener {
    void onStart();

    void onResult(UpdateStatus updateStatus);
}
