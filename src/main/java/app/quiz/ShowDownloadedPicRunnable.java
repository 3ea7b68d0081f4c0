/*
 * Shows the bitmap that the download task decoded in the profile picture view.
 */
package app.quiz;

class ShowDownloadedPicRunnable implements Runnable {
    final ProPicDownloadTask task;

    ShowDownloadedPicRunnable(ProPicDownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.pic.iv.setImageBitmap(task.bitmap);
    }
}
