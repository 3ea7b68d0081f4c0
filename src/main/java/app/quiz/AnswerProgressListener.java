/*
 * Converts the bytes written by the answer upload body into a percentage and hands it to
 * AnswerUploadTask, which publishes it to the UI thread.
 */
package app.quiz;

class AnswerProgressListener implements ProgressListener 
{
	
	final AnswerUploadTask task; 
	
	AnswerProgressListener(AnswerUploadTask answerUploadTask) {
			task = answerUploadTask;
	}

	// Reports the uploaded share of the request body as a percentage
	@Override
	public void onBytesWritten(long transferred)
    {
		// The float cast avoids integer division: 512 of 2048 bytes gives 0.25, which becomes 25.
		task.postProgress(new Integer[]{(int) ((transferred / (float) task.activity.totalSize) * 100)});
    }
}
