/*
 * A multipart entity whose output goes through a ProgressOutputStream, so the listener gets the
 * cumulative byte count while the parts are sent.
 */
package app.quiz;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.http.entity.mime.MultipartEntity;

public class ProgressMultipartEntity extends MultipartEntity {
	private final ProgressListener progressListener;

	public ProgressMultipartEntity(ProgressListener listener) {
		super();
		this.progressListener = listener;
	}

	@Override
	public void writeTo(OutputStream outstream) throws IOException {
		super.writeTo(new ProgressOutputStream(outstream, progressListener));
	}
}
