/*
 * Turns the running count of uploaded bytes into a whole percentage of the fragment's content
 * length and passes it to the task.
 */
package app.quiz;

class AskImageProgressListener2 implements ProgressListener {

	final AskQuestionTask2 task;

	AskImageProgressListener2(AskQuestionTask2 task) {
		this.task = task;
	}

	@Override
	public void onBytesWritten(long bytesWritten) {
		int progress = (int) ((float) bytesWritten / task.fragment.contentLength * 100.0F);
		task.reportProgress(progress);
	}
}
