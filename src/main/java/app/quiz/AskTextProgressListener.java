/*
 * Reports how much of the text-only question body has been written, as a percentage for
 * AskQuestionTask to publish.
 */
package app.quiz;

class AskTextProgressListener implements ProgressListener {
	
	final AskQuestionTask task;
	
	AskTextProgressListener(AskQuestionTask askQuestionTask) {
				task = askQuestionTask;					
	}

	// Reports the uploaded share of the request body as a percentage
	@Override
	public void onBytesWritten(long transferred)
	{
		// For example, 150 of 600 bytes gives 0.25, and multiplying by 100 gives 25.
		task.postProgress(new Integer[]{(int)((float)transferred / (float)task.question.totalSize * 100)});
	}

}
