/*
 * Checks for updates through the inherited execute call, either blocking or through a CheckTask
 * that reports to a listener.
 */
package app.update;

public class UpdateChecker extends BaseWorker {
    private static final String TAG = UpdateChecker.class.getName();

    public UpdateStatus check(UpdateRequest request) {
        UpdateResponse response = execute(request, UpdateResponse.class);
        // A null response becomes FAIL.
        return response == null ? UpdateStatus.FAIL : response.status;
    }

    public void checkAsync(UpdateRequest request, UpdateListener listener) {
        try {
            CheckTask task = new CheckTask(this, request, listener);
            task.execute();
        } catch (Exception e) {
            Logger.log(TAG, "", e);
            if (listener != null) listener.onResult(UpdateStatus.FAIL);
        }
    }
}
