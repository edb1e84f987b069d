/*
 * Turns the text after the first '?' of a URL into a map of parameter names to raw values that are
 * not URL-decoded; with no '?', the map is empty.
 */
package com.syleren.android.client.util;

import java.util.HashMap;
import java.util.Map;

public class QueryParser {
	public static Map<String, String> parseQuery(String query){
		Map<String, String> queryStrings = new HashMap<String, String>();
		
		if (!("".equals(query)) && query.indexOf('?') != -1){
			query = query.substring(query.indexOf('?')+1);
			for (String queryString : query.split("&")){
				String[] keyValue = queryString.split("=");
				// "a?x=1&y" gives x=1 and y=""; in "k=a=b" everything after the second '=' is
				// dropped, and a repeated key keeps its last value.
				queryStrings.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
			}
		}
		return queryStrings;
	}
}
