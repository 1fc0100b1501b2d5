/*
 * Performs a blocking HTTP GET with the Apache HTTP client and returns the response body as one
 * string. fetch sends the request and passes the entity stream to readStream, which joins every
 * line of the body.
 */
package com.syvitix.flashoncall.net;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class WebFetcher {

	private static String tag = WebFetcher.class.getSimpleName();

	/**
	 * If any exception occurs during the request or the read, its message is logged and the
	 * initial empty string is returned.
	 */
	public static String fetch(String aUrl) {
		String result = "";

		try {
			Log.e("my webservice", "Login : " + new URI(aUrl.replace(" ", "%20")));
			HttpClient httpclient = new DefaultHttpClient();
			HttpGet get = new HttpGet(aUrl);
			HttpResponse response = httpclient.execute(get);
			InputStream is = response.getEntity().getContent();

			if (is != null) {
				result = readStream(is);
			} else {
				result = "Did not work!";
			}

		} catch (Exception e) {
			Log.d("InputStream", e.getLocalizedMessage());
		}
		return result;
	}

	private static String readStream(InputStream is) throws IOException {
		BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));
		String line = "";
		String result = "";
		// readLine strips line terminators and nothing adds them back, so a body of "a\nb" comes
		// back as "ab".
		while ((line = bufferedReader.readLine()) != null) {
			result += line;
		}
		// Close the stream
		is.close();
		return result;
	}
}
