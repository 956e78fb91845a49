/*
 * Turns an HTTP response into "Ok" or null; on a 200 status it also keeps the body, split into
 * "key:value" pieces, for getInt and getString. handleResponse must run first, because both
 * getters loop over responseValues, which stays null until a 200 response arrives.
 */
package valberex.model;

import java.io.IOException;

import org.apache.hc.core5.http.ClassicHttpResponse;
import org.apache.hc.core5.http.HttpException;
import org.apache.hc.core5.http.HttpStatus;
import org.apache.hc.core5.http.io.HttpClientResponseHandler;
import org.apache.hc.core5.http.io.entity.EntityUtils;

/**
 * Maneja respuestas HTTP; de las respuestas exitosas guarda los valores del
 * <i>body</i> y devuelve "Ok", en caso contrario devuelve null.
 */

public class BasicResponseHandler implements HttpClientResponseHandler<String> {

	private String[] responseValues;

	public BasicResponseHandler() {
	}

	public String handleResponse(ClassicHttpResponse response) throws HttpException, IOException {

		int statusCode = response.getCode();
		String responseBodyString = EntityUtils.toString(response.getEntity());
		String result = null;

		// Braces become spaces, quotes and "user: " are removed, then the text is trimmed and
		// split on commas: {"user":{"id":5}} becomes ["id:5"].
		if (HttpStatus.SC_OK == statusCode) {
			// Texto esperado
			responseValues = responseBodyString.replace("{", " ").replace("}", " ").replace("\"", "")
					.replaceAll("user: ", "").trim().split(",");
			result = "Ok";
		} else {
			// Any other status leaves responseValues as it was and returns null.
			System.out.println("Response Body: " + responseBodyString);
		}

		return result;

	}

	/**
	 * Takes the first piece starting with param (a prefix match) that has text after ':', and
	 * returns -1 when there is no match or the text is not an integer.
	 */
	public Integer getInt(String param) {
		Integer result = -1;
		for (String aValue : responseValues) {
			if (aValue.startsWith(param)) {
				String[] arrValues = aValue.split(":");
				if (arrValues.length > 1) {
					String strValue = arrValues[1];
					try {
						result = Integer.valueOf(strValue);
						break;
					} catch (NumberFormatException e) {
						result = -1;
						break;
					}
				}
			}
		}
		return result;
	}
	
	public String getString(String param) {
		String result = "";
		for (String aValue : responseValues) {
			if (aValue.startsWith(param)) {
				String[] arrValues = aValue.split(":");
				if (arrValues.length > 1) {
					result = arrValues[1];
					break;
				}
			}
		}
		return result;
	}

}
