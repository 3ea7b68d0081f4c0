/*
 * For text-only posts, turns bytes written into a percentage of the fragment's content length and
 * passes it to the task.
 */
package app.quiz;

class AskTextProgressListener2 implements ProgressListener {

	final AskQuestionTask2 task;

	AskTextProgressListener2(AskQuestionTask2 task) {
		this.task = task;
	}

	@Override
	public void onBytesWritten(long bytesWritten) {
		int progress = (int) ((float) bytesWritten / task.fragment.contentLength * 100.0F);
		task.reportProgress(progress);
	}
}
