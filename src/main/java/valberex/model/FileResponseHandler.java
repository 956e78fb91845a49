/*
 * Acts as an HTTP client response handler that streams a successful response body into a file and
 * reports whether it did. Only status 200 writes the file. Other statuses discard the body and
 * reset the byte count, which callers read through getReadLength after execution.
 */
package valberex.model;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.hc.core5.http.ClassicHttpResponse;
import org.apache.hc.core5.http.HttpException;
import org.apache.hc.core5.http.HttpStatus;
import org.apache.hc.core5.http.io.HttpClientResponseHandler;
import org.apache.hc.core5.http.io.entity.EntityUtils;

public class FileResponseHandler implements HttpClientResponseHandler<Boolean> {

	private final String destinationPath;
	/**
	 * Set only after the whole body is copied, so an IOException during the copy leaves the
	 * earlier value.
	 */
	private long myReadLength = 0;	// Indicates number of bytes read
	
	public FileResponseHandler(String destinationPath) {
		this.destinationPath = destinationPath;
	}

	public long getReadLength() {
		return myReadLength;
	}

	@Override
	public Boolean handleResponse(ClassicHttpResponse response) throws HttpException, IOException {
		Boolean res = false;
		int statusCode = response.getCode();
		if (statusCode == HttpStatus.SC_OK) {
			InputStream inputStream = response.getEntity().getContent();
			saveToFile(inputStream, destinationPath);
			res = true;
		} else {
			// Handle error or unexpected status code
			EntityUtils.consume(response.getEntity());
			myReadLength = 0;
		}
		return res;
	}

	private void saveToFile(InputStream inputStream, String destinationPath) throws IOException {
		// try-with-resources closes the file even when reading fails; an existing file at the path
		// is overwritten.
		try (FileOutputStream outputStream = new FileOutputStream(new File(destinationPath))) {
			// Each read takes at most 1024 bytes, for example 1024, 1024 and 452 for a 2500-byte
			// body, which gives a count of 2500.
			byte[] buffer = new byte[1024];
			int bytesRead;
			long contador = 0;
			while ((bytesRead = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, bytesRead);
				contador += bytesRead;
			}
			myReadLength = contador;
		}
	}
}
