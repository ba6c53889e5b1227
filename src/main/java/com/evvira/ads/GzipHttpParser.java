package com.evvira.ads;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.zip.GZIPInputStream;

/**
 * BaseParser that asks for a gzip reply and inflates it when the server sends one
 */
public class GzipHttpParser extends BaseParser {

	public GzipHttpParser(String url) {
		super(url);
	}

	@Override
	protected InputStream read(HttpURLConnection connection) throws IOException {
		// Must be set before getInputStream(), which sends the request.
		connection.setRequestProperty("Accept-Encoding", "gzip");
		InputStream in = connection.getInputStream();
		// The server may ignore the request and answer uncompressed, so the stream is inflated
		// only when the reply says gzip.
		if ("gzip".equalsIgnoreCase(connection.getContentEncoding()))
			return new GZIPInputStream(in);
		return in;
	}
}
