/*
 * Shows the forgot-password activity's progress dialog when ForgotPasswordTask posts it to the UI
 * thread.
 */
package app.quiz;

class ShowProgressRunnable implements Runnable {
    private final ForgotPasswordTask task;

    ShowProgressRunnable(ForgotPasswordTask task) {
        this.task = task;
    }

    public void run() {
        this.task.owner.activity.progressDialog.show();
    }
}
