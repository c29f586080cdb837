/*
 * Runs an update check off the main thread. onPreExecute calls the listener's onStart,
 * doInBackground hands the stored request to the owning UpdateChecker's check, and onPostExecute
 * passes the resulting status to onResult.
 */
package app.update;

import android.os.AsyncTask;

class CheckTask extends AsyncTask<Integer, Void, UpdateStatus> {
    private UpdateRequest request;
    private UpdateListener listener;
    final UpdateChecker owner;

    public CheckTask(UpdateChecker checker, UpdateRequest request, UpdateListener listener) {
        owner = checker;
        this.request = request;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        if (listener != null) listener.onStart();
    }

    @Override
    protected UpdateStatus doInBackground(Integer... params) {
        return checkInBackground(params);
    }

    @Override
    protected void onPostExecute(UpdateStatus us) {
        notifyResult(us);
    }

    protected void notifyResult(UpdateStatus us) {
        if (listener != null) listener.onResult(us);
    }

    /**
     * The Integer params are ignored; the check uses only the request given to the constructor.
     */
    protected UpdateStatus checkInBackground(Integer... params) {
        return this.owner.check(request);
    }
}
