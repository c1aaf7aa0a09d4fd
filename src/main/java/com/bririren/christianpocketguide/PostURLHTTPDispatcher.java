/*
 * Sends a multipart/form-data POST in the background and passes the Base64-encoded reply to a
 * caller's method by reflection. A send method stores the callback target, the context and the URL
 * (used as the request tag) on this object, then starts an AsyncTask with the URL and a parameter
 * string. onPreExecute copies extraData on the UI thread. doInBackground builds the whole body in
 * memory from "<^>"-separated "file=name=path" and "field=name=value" entries, then posts it with
 * the WebView's cookies. onPostExecute calls the method named by callbackMethodName with the
 * result, the content type and the tag.
 */
package com.bririren.christianpocketguide;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Base64;
import android.webkit.CookieManager;
import android.webkit.MimeTypeMap;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Vector;

public class PostURLHTTPDispatcher {
    /**
     * Appended to the User-Agent header; onPreExecute copies it when the task is executed, so it
     * must be set before send runs.
     */
    String                   extraData                    = "";
    Object		         callbackTarget;
	String                   requestTag;
	Context                  context;
	/**
	 * Looked up on callbackTarget when a request ends; the method must take three String
	 * parameters: result, content type and request tag.
	 */
	String                   callbackMethodName           = "HTTPRequestCallback";
	
	private CommonLibrary    commonLibrary                = new CommonLibrary();
	
	/**
	 * Takes the text after the last dot as the extension, so "/sdcard/a.jpg" looks up "jpg"; no
	 * dot or an unknown extension gives null, which the file branch replaces with
	 * application/octet-stream.
	 */
	public static String getMimeType(String url) {
		String type = null;
	    
		if(url.lastIndexOf(".") != -1) {
	       String extension = url.substring(url.lastIndexOf(".") + 1);
	       MimeTypeMap mime = MimeTypeMap.getSingleton();
	       type = mime.getMimeTypeFromExtension(extension);
	    }
		
	    return type;
	}
	
	/**
	 * onPostExecute reads these fields only when the request finishes, not when it is sent.
	 */
	public void send(Object data, Context context, String url, String param, boolean alwaysPreload) {
		callbackTarget = data;
		this.context = context;
		requestTag = url;
		
		HTTPDispatcher task = new HTTPDispatcher ();
		task.execute(new String[] { url, param });
	}
	
	public void sendWithExtraData(Object data, Context context, String url, String param, boolean alwaysPreload, String extra) {
		extraData = extra;
		
		send(data, context, url, param, alwaysPreload);
	}
	
	/**
	 * Each wrapper sets one more field and delegates: the method name first, then the extra data,
	 * then the send.
	 */
	public void sendWithCallback(Object data, Context context, String url, String param, boolean alwaysPreload, String extra, String callback) {
		callbackMethodName = callback;
		
		sendWithExtraData(data, context, url, param, alwaysPreload, extra);
	}
	
	/**
	 * Splits on a literal delimiter and skips empty tokens before any delimiter, but always keeps
	 * the text after the last one, even when it is empty. With "=", "a==b" gives ["a","b"] and
	 * "a=" gives ["a",""]. Any exception, such as a null str, yields an empty array.
	 */
	public String[] splitString(String str,String delimeter) {
		String[] retstr=new String[0];
		try {
			Vector vector = new Vector();
			int noOfTokens=0;
			int currentIndex=str.indexOf(delimeter);
			int fromIndex=0;
			
			while(currentIndex !=-1) {
				if(currentIndex > fromIndex) {
				noOfTokens++;
				vector.addElement(new String(str.substring(fromIndex,currentIndex)));
				
				}
			fromIndex = currentIndex + delimeter.length();
			currentIndex= str.indexOf(delimeter,fromIndex);
			}
			
			// The tail is added unconditionally; with no delimiter at all it is the whole string.
			noOfTokens++;
			vector.addElement(new String(str.substring(fromIndex,str.length())));
			retstr=new String[noOfTokens];
			
			for(int i=0;i<noOfTokens;i++) {
				retstr[i] = ((String) vector.elementAt(i)).toString();
				
			}
		} catch (Exception e) {}
		
		return retstr;
	}
	
	private class HTTPDispatcher extends AsyncTask<String, Integer, String> {
		String                   result                    = "";
        String                   contentType               = null;
        String                   extra                     = "";
    
        protected String doInBackground(String... requests) {
			int c;
			URL url;
			
			String   requestURL          = requests[0];
			String[] inputParam          = null;
			// Fixed boundary placed before each part, and with a trailing "--" after the last; the
			// Content-Type header names it too.
			String   boundary            = "**VLPOSTDATA**";
			
			if(requests[1] != null) {
				inputParam = PostURLHTTPDispatcher.this.splitString(requests[1], "<^>");
			}
			
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			
			try {
				for(int i=0;i<inputParam.length;i++) {
					// param[2] is the file path or the field value; field values are URL-decoded
					// below, so a value can carry "=" as %3D without being split.
					String[] param =  PostURLHTTPDispatcher.this.splitString(inputParam[i], "=");
					
					if(param[0].equals("file")) {
						os.write(("--" + boundary + "\r\n").getBytes());
						
						String fileName = param[2];
						File file = new File(fileName);
						FileInputStream fis = new FileInputStream(file.getAbsolutePath());
						String extension = getMimeType(fileName);
						
						os.write(("Content-Disposition: form-data; name=\"" + param[1] + "\";filename=\"" + file.getName() + "\"" + "\r\n").getBytes());
						os.write(("Content-Type: " + (extension != null ? extension : "application/octet-stream") + "\r\n").getBytes());
						os.write(("Content-Transfer-Encoding: binary" + "\r\n").getBytes());
						os.write("\r\n".getBytes());
						
						// Reads the file in chunks of at most 1 MB, each sized by available(); the
						// loop stops when a read returns 0 or -1.
						int bufferSize = 1024 * 1024;
						int bytesAvailable = 0;
						bytesAvailable = fis.available();
						bufferSize = Math.min(bytesAvailable, 1024 * 1024);//1MB max buffer
						byte[] buffer = new byte[bufferSize];
						int bytesRead = fis.read(buffer, 0, bufferSize);
						while (bytesRead > 0) {
						   os.write(buffer, 0, bufferSize);
						   bytesAvailable = fis.available();
						   bufferSize = Math.min(bytesAvailable, 1024 * 1024);//1MB max buffer
						   bytesRead = fis.read(buffer, 0, bufferSize);
						}
						
						os.write("\r\n".getBytes());
						fis.close();
					} else if(param[0].equals("field")) {
						os.write(("--" + boundary + "\r\n").getBytes());
						
						os.write(("Content-Disposition: form-data; name=\"" + param[1] + "\"" + "\r\n").getBytes());
						os.write("\r\n".getBytes());
						os.write((java.net.URLDecoder.decode(param[2]) + "\r\n").getBytes());
					}
				}
				
				os.write(("--" + boundary + "--" + "\r\n").getBytes());
				
				byte[] bytesWritten = new byte[os.size()];
				bytesWritten = os.toByteArray();
				os.flush();
				
				url = new URL("" + requestURL + "");
				HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
				
				urlConnection.setDoInput(true);
				urlConnection.setDoOutput(true);
				urlConnection.setUseCaches(false);
				
				String cookies = "";
				
				try {
					CookieManager cookieManager = CookieManager.getInstance();
					cookieManager.setAcceptCookie(true);
				    // Reuses the WebView's session cookies for cpgUrl. If this fails, an empty
				    // Cookie header is sent.
				    cookies = cookieManager.getCookie(commonLibrary.cpgUrl);
				} catch (Exception e) {
					System.out.println(e.getMessage());
				}
				
				urlConnection.setRequestProperty("Cookie", cookies);
				urlConnection.setRequestMethod("POST");

				// Joins the system agent, a fixed marker, the getMacAddress2 value (Base64- then
				// URL-encoded), the library version and the extra text.
				urlConnection.setRequestProperty("User-Agent", System.getProperty("http.agent") +";Android;mobile;ACMEJAVA/1.0/"+URLEncoder.encode(Base64.encodeToString(commonLibrary.getMacAddress2(context).getBytes(), 0))+"; Mobile;ver" + commonLibrary.version + "; " + extra);
		        
				urlConnection.setRequestProperty("Connection", "Keep-Alive");  
				urlConnection.setRequestProperty("Content-Type", "multipart/form-data;boundary="+boundary);
				
				DataOutputStream dataOutputStream = new DataOutputStream(urlConnection.getOutputStream());
				
				// Sends the buffered body in 8192-byte chunks and trims the last one; a 20000-byte
				// body goes out as 8192, 8192 and 3616.
				int bufChunk = 8192 * 1;
			    int bufPointer = 0;
			    while (bufPointer < bytesWritten.length) {
		            if (bufPointer + bufChunk > bytesWritten.length)
		                bufChunk = bytesWritten.length - bufPointer;
		            
		            dataOutputStream.write(bytesWritten, bufPointer, bufChunk);
		            bufPointer += bufChunk;
		        }
			    
			    dataOutputStream.flush();
				os.close();
				dataOutputStream.close();
			    
			    int responseCode = urlConnection.getResponseCode();
			    String responseMessage = urlConnection.getResponseMessage();
			    
			    // Only a 200 reply is read; any other code leaves result "" and contentType null
			    // for the callback.
			    if(responseCode == 200) { 
			        InputStream inputStream = urlConnection.getInputStream();
			        byte[] response = new byte[inputStream.available()];
			        byte[] buffer = new byte[8192];
			        
			        ByteArrayOutputStream baos = new ByteArrayOutputStream();
			        while((c = inputStream.read(buffer)) != -1) {
			        	baos.write(buffer, 0, c);
			        }
			        
			        // Base64 with DEFAULT flags lets binary replies travel as a String; receivers
			        // decode them again.
			        result = Base64.encodeToString(baos.toByteArray(), 0);
			        contentType = urlConnection.getContentType();
			        inputStream.close();
			        urlConnection.disconnect();
			    }
			} catch (Exception e) {
				result = "_ERROR_";
				contentType = "_ERROR_";
			}
			
	     	return result;
	    }
	    
		protected void onProgressUpdate(Integer... progress) {
	    }
		
		/**
		 * Both branches make the same call; getDeclaredMethod finds only methods declared on the
		 * target's own class, and lookup or invoke errors are only printed.
		 */
		protected void onPostExecute(String result) {
			if(result == "_ERROR_") {
				try {
					Method m = callbackTarget.getClass().getDeclaredMethod ( callbackMethodName, String.class, String.class, String.class );
					m.invoke ( callbackTarget, result, contentType, requestTag);
				} catch ( Exception e ) {
					e.printStackTrace();
				}
			} else {
				try {
					Method m = callbackTarget.getClass().getDeclaredMethod ( callbackMethodName, String.class, String.class, String.class );
					m.invoke ( callbackTarget, this.result, contentType, requestTag);
				} catch ( Exception e ) {
					e.printStackTrace();
				}
			}
		}
		
		protected void onPreExecute() {
	         extra = extraData;
	         super.onPreExecute();
	    }
	}
}
