/*
 * Converts the bytes written by the question upload that carries an image into a percentage for
 * AskQuestionTask to publish.
 */
package app.quiz;

class AskImageProgressListener implements ProgressListener
{
	
		final AskQuestionTask task;
		
		AskImageProgressListener(AskQuestionTask askQuestionTask) {
					task = askQuestionTask;					
		}

		// Reports the uploaded share of the request body as a percentage
		@Override
		public void onBytesWritten(long transferred)
		{
			// Both operands are floats, so 300 of 1200 bytes gives 25 rather than 0.
			task.postProgress(new Integer[]{(int)((float)transferred / (float)task.question.totalSize * 100)});
		}

}
