/*
 * A callback that receives the running total of bytes written during an upload.
 */
package app.quiz;

public interface ProgressListener 
{  
	void onBytesWritten(long bytesWritten);
}
