/*
 * Wraps an output stream, counts the bytes that pass through it and reports the running total to a
 * listener after each write.
 */
package app.quiz;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ProgressOutputStream extends FilterOutputStream  
{  
	private final ProgressListener progressListener;  
	private long bytesWritten;  
	
	public ProgressOutputStream(OutputStream out, ProgressListener listener)
	{  
		super(out);  
		this.progressListener = listener;  
		this.bytesWritten = 0;  
	}  
	
	@Override  
	public void write(int oneByte) throws IOException  
	{  
		out.write(oneByte);  
		bytesWritten++;  
		progressListener.onBytesWritten(bytesWritten);  
	}  
	
	/**
	 * Overridden so each buffer is counted once. FilterOutputStream would otherwise write it byte
	 * by byte and call the listener for every byte.
	 */
	@Override  
	public void write(byte[] buffer, int offset, int length) throws IOException  
	{  
		out.write(buffer, offset, length);  
		bytesWritten += length;  
		progressListener.onBytesWritten(bytesWritten);  
	}  
}
