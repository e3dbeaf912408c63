/*
 * Sends form parameters to a URL by POST or GET through Apache HttpClient, reads the whole reply
 * body as text and parses it into a JSONObject. Each stage catches and logs its own failures, so a
 * call never throws. The result is an empty object when the reply is missing or not valid JSON.
 * The three fields are static, so every instance and every call shares them.
 */
package com.lanvelix.phone;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {
    static InputStream inputStream = null;
    static JSONObject jsonObject = null;
    static String json = "";
    
    public JsonParser() {
    	
    }
    
    public JSONObject makeHttpRequest(String url, String method, List params) {
    	// A failed request or read leaves nothing of the previous call: the caller gets {}.
    	inputStream = null;
    	json = "";
    	jsonObject = new JSONObject();
    	try {
    		// A method other than POST or GET sends nothing and leaves inputStream null. The read
    		// below then fails, and the empty object is returned.
    		if (method.equals("POST")) {
    			DefaultHttpClient httpClient = new DefaultHttpClient();
    			HttpPost httpPost = new HttpPost(url);
    			httpPost.setEntity(new UrlEncodedFormEntity(params));
    			
    			HttpResponse httpResponse = httpClient.execute(httpPost);
    			HttpEntity httpEntity = httpResponse.getEntity();
    			inputStream = httpEntity.getContent();
    		}
    		else if (method.equals("GET")) {
    			DefaultHttpClient httpClient = new DefaultHttpClient();
    			// For GET the pairs are URL-encoded as UTF-8 and appended after '?', so rowId=5
    			// gives url?rowId=5. The url must not carry a query string already.
    			String parameterString = URLEncodedUtils.format(params, "utf-8");
    			url += "?" + parameterString;
    			HttpGet httpGet = new HttpGet(url);
    			
    			HttpResponse httpResponse = httpClient.execute(httpGet);
    			HttpEntity httpEntity = httpResponse.getEntity();
    			inputStream = httpEntity.getContent();
    		}
    		
    	} catch (UnsupportedEncodingException e) {
    		e.printStackTrace();
    	} catch (ClientProtocolException e) {
    		e.printStackTrace();
    	} catch (IOException e) {
    		e.printStackTrace();
    	}
    	
    	try {
    		// The body is decoded as ISO-8859-1 through an 8-character buffer. Each line gets a
    		// newline back, which the JSON parser skips as whitespace.
    		BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "iso-8859-1"), 8);
    		StringBuilder stringBuilder = new StringBuilder();
    		
    		String line = null;
    		while ((line = reader.readLine()) != null) {
    			stringBuilder.append(line + "\n");
    		}
    		
    		inputStream.close();
    		
    		json = stringBuilder.toString();
    	} catch (Exception e) {
    		Log.e("Buffer Error", "Error converting result " + e.toString());
    	}
    	
    	try {
    		// An empty or non-JSON body fails here, and the empty object made at the start is what
    		// the caller receives.
    		jsonObject = new JSONObject(json);
    	} catch (JSONException e) {
    		Log.e("JSON Parser", "Error parsing data " + e.toString());
    	}
    	
    	return jsonObject;
    }
}
