package app.quiz;

import java.io.OutputStream;

/**
 * Multipart body that reports write progress by wrapping the stream given to writeTo.
 */
public class ProgressMultipartEntity extends azr {
	private final ProgressListener progressListener;

	public ProgressMultipartEntity(ProgressListener listener) {
		super();
		this.progressListener = listener;
	}

	@Override
	public void writeTo(OutputStream outstream) {
		super.writeTo(new ProgressOutputStream(outstream, progressListener));
	}
}
