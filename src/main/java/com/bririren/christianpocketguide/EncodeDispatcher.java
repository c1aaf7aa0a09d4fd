/*
 * Runs a bundled ffmpeg binary in the background to re-encode one video into a size-capped, scaled
 * H.264 file, and reports start, progress and stop through optional listeners. The caller sets
 * listeners, then calls start or startScaled. That creates an FFMPEGDispatcher AsyncTask, which
 * copies the binary out of the raw resources on first use. It then launches ffmpeg and reads its
 * merged output byte by byte to work out a percentage. State is shared with the outer object: the
 * inner task writes progress, process and processOutput, and listeners read progress back from
 * here. getMediaMetadata is a separate synchronous helper for probing a file before encoding.
 */
package com.bririren.christianpocketguide;

import android.content.Context;
import android.content.res.Resources;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.webkit.CookieSyncManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EncodeDispatcher {

	private OnStartEventListener startListener;
	private OnStopEventListener stopListener;
	private OnProgressEventListener progressListener;
	Object owner;
	Context context;
	FFMPEGDispatcher ffmpegTask;
	private ProcessBuilder processBuilder = null;
	private Process process = null;
	private InputStream processOutput = null;
	/**
	 * Both values are in seconds: totalDuration comes from ffmpeg's "Duration:" line and
	 * currentTime from its latest "time=" field.
	 */
	double totalDuration = 0;
	double currentTime = 0;
	/**
	 * Passed to ffmpeg as -fs, its output size limit in bytes, so the encode stops once the file
	 * reaches about 10 MB.
	 */
	int maxFileSize = 10000000;
	/**
	 * The value -2 means "not set". The task then uses 480 for the width and keeps -2 for the
	 * height, which ffmpeg's scale filter reads as "keep the aspect ratio, rounded to an even
	 * number".
	 */
	int width = -2;
	int height = -2;
	
	/**
	 * Progress code read by listeners: 0 to 100 while encoding, -1 before any progress line, -2
	 * after a run that returned "done", and -3 after an error or cancel.
	 */
	int progress = -1;

	public EncodeDispatcher() {
		
	}
	
	/**
	 * Exceptions are swallowed, so calling this before start, when ffmpegTask is still null, does
	 * nothing.
	 */
	public void cancel() {
		try {
			ffmpegTask.cancel(true);
		}
		catch(Exception ex) {
		}
	}

	/**
	 * Returns {width, height, duration in milliseconds, file size in bytes}. If any metadata key
	 * cannot be parsed, that entry and every later one stay 0.
	 */
	public long[] getMediaMetadata (String path) {
		long[] ret = new long[4];
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		retriever.setDataSource(path);
		try {
			ret[0] = Long.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
			ret[1] = Long.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
			ret[2] = Long.valueOf(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
			ret[3] = new File(path).length();
			retriever.release();
		}
		catch (Exception ex) {}

		return ret;
	}


	public static interface OnStartEventListener {
	    public void onStart(); 
	}

	public static interface OnStopEventListener {
	    public void onStop(); 
	}

	public static interface OnProgressEventListener {
	    public void onProgress(); 
	}	
	
	/**
	 * context must be set before the task is constructed, because the task's appDataPath field
	 * reads context when it is created.
	 */
	public void start(Object owner, Context context, String inPath, String outPath) {
		this.owner = owner;
		this.context = context;
		this.progress = -1;
        ffmpegTask = new EncodeDispatcher.FFMPEGDispatcher();
        ffmpegTask.execute(inPath, outPath); 
	}
	
	/**
	 * Only the width is forced here; the width field keeps this value for later plain start calls
	 * on the same object.
	 */
	public void startScaled(Object owner, Context context, String inPath, String outPath, int width) {
		this.width = width;
		this.start(owner, context, inPath, outPath);
	}

	public void setProgressListener(OnProgressEventListener listener) {
		this.progressListener = listener;
	}

	public void setStartListener(OnStartEventListener listener) {
		this.startListener = listener;
	}

	public void setStopListener(OnStopEventListener listener) {
		this.stopListener = listener;
	}
	
	/**
	 * Runs in AsyncTask order: onPreExecute on the UI thread, then doInBackground, then
	 * onProgressUpdate for each publish, then onPostExecute, or onCancelled after cancel.
	 */
	private class FFMPEGDispatcher extends AsyncTask<String, Integer, String> {
		/**
		 * This is the parent of the files directory, so appDataPath + "/files/ffmpeg" is the same
		 * file that onPreExecute writes with openFileOutput("ffmpeg").
		 */
		String appDataPath = context.getFilesDir().getParentFile().getPath(); 

		@Override
		protected String doInBackground(String... params) {
	        if(isCancelled() == false) {
				try {
					try	{
						String width = Integer.toString(EncodeDispatcher.this.width > -2 ? EncodeDispatcher.this.width : 480);
						String height = Integer.toString(EncodeDispatcher.this.height > -2 ? EncodeDispatcher.this.height : -2);
						String[] commands = {
								appDataPath + "/files/ffmpeg", 
								"-y",
								"-i", 
								params[0], 
								"-hide_banner", 
								"-c:v",
								"libx264", 
								"-c:a",
								"libfaac", 
								"-b:v",
								"300k",
								"-b:a",
								"64k",
								"-ar",
								"44100",
								"-ac",
								"1",
								"-fs",
								String.valueOf(maxFileSize),
								"-vf",
								"scale=" + width + ":" + height,
								params[1]
							};
						EncodeDispatcher.this.processBuilder = new ProcessBuilder(commands);
						EncodeDispatcher.this.processBuilder.redirectErrorStream(true);
					    EncodeDispatcher.this.process = EncodeDispatcher.this.processBuilder.start();
					    StringBuilder processOutput = new StringBuilder();
					    StringBuilder outputLine = new StringBuilder();
					    EncodeDispatcher.this.processOutput = EncodeDispatcher.this.process.getInputStream();
					    // Stderr is merged into the input stream, so ffmpeg's log and progress
					    // lines arrive on one stream.
					    Pattern durationPattern = Pattern.compile("(?<=Duration: )[^,]*");
					    Matcher dm;
					    Pattern rx;
					    Matcher m;
						int ndx = 0;
								        				
						while (true) {
		    	            // The loop ends at end of stream or once the task is cancelled; both
		    	            // fall through to cleanup and return "error".
		    	            if ((ndx = EncodeDispatcher.this.processOutput.read()) != -1 && isCancelled() == false) {
		    	                char buf = (char) ndx;
		    	                processOutput.append(buf);
		    	                outputLine.append(buf);
		        	            // A carriage return also ends a line, because ffmpeg rewrites its
		        	            // status line in place with '\r'.
		        	            if (ndx == 0x0a || ndx == 0x0d) {
		        	            	//block runs when a line of text from std output is ready to parse.
		        	            	dm = durationPattern.matcher(outputLine);
		        	            	while (dm.find()) {
		        	            		String [] t = dm.group().split(":");
		        	            		// For example, "Duration: 00:01:30.50," gives 0*3600 +
		        	            		// 1*60 + 30.5 = 90.5 seconds.
		        	            		totalDuration = Integer.parseInt(t[0]) * 3600 + Integer.parseInt(t[1]) * 60 + Double.parseDouble(t[2]); 
		        	            	}
		        					    rx = Pattern.compile("(?<=time=)[^ ]*");
		        				        m = rx.matcher(outputLine);
		        				        while (m.find()) {
		        	            		String [] t = m.group().split(":");
		        	            		currentTime = (Integer.parseInt(t[0]) * 3600 + Integer.parseInt(t[1]) * 60) + Double.parseDouble(t[2]);
		        	            		// For example, time=00:00:45.25 against a 90.5-second
		        	            		// duration gives (45.25/90.5)*100 = 50.
		        	            		progress = (int) ((currentTime/totalDuration)*100);
		        	            	}
		        				    publishProgress(progress);
		        					// A line containing " kb/s:" is taken as the final summary.
		        					// Returning here skips the cleanup below, so onPostExecute
		        					// destroys the process instead.
		        					if (outputLine.toString().indexOf(" kb/s:") > -1) {
		            					return "done"; //success;
		        					}    					 
		        				    outputLine.setLength(0);
		        	            }
		    	            }
		    	            else {
		    	            	break;
		    	            }
						}
					}
					catch (IOException e) {
					    e.printStackTrace();
					}
				}
				catch(Exception ex) {
					ex.printStackTrace();
				}
	        }
			// Reached on stream end, cancel or any exception; the process is killed and the stream
			// closed before "error" is returned.
			try{process.destroy();}catch(Exception ex){}
	        try{processOutput.close();}catch(Exception ex){}
	        return "error";
		}
		
		
		@Override
		protected void onPostExecute(String params) {
			// "done" maps to -2 and anything else to -3, before the stop listener runs, so the
			// listener can tell success from failure.
			progress = params == "done" ? -2 : -3;
			if(stopListener != null) {
				stopListener.onStop();
			}
	        try{process.destroy();}catch(Exception ex){}
	        try{processOutput.close();}catch(Exception ex){}
		}
		
		@Override
		protected void onProgressUpdate(Integer... progress) {
			EncodeDispatcher.this.progress = progress[0];
			if(progressListener != null) {
				progressListener.onProgress();
			}
		}
		
		@Override
		protected void onCancelled() {
			progress = -3;
			if(stopListener != null) {
				stopListener.onStop();
			}
	        try{process.destroy();}catch(Exception ex){}
	        try{processOutput.close();}catch(Exception ex){}
			super.onCancelled();
		}
		
		@Override
		protected void onPreExecute() {
			CookieSyncManager.createInstance(context);
			progress = -1;
			// The binary is extracted only when missing, so later runs reuse the copy that is
			// already there.
			File ffmpeg = new File(appDataPath + "/files/ffmpeg");
			if (!ffmpeg.exists()) {
				FileOutputStream outputStream;
				Resources resources = context.getResources();
				InputStream inputStream;
				inputStream = resources.openRawResource(R.raw.ffmpeg);
				byte[] buffer;
				try {
					buffer = new byte[8192];
					outputStream = EncodeDispatcher.this.context.openFileOutput("ffmpeg", Context.MODE_PRIVATE);
					// One read may return less than the whole resource, so it is copied until the end.
					int count;
					while ((count = inputStream.read(buffer)) != -1) {
						outputStream.write(buffer, 0, count);
					}
					inputStream.close();
					outputStream.close();
				}
				catch (IOException ex) {
					ex.printStackTrace();
				}
				// The file is marked executable even if the copy threw, so a partly written binary
				// can remain.
				ffmpeg = context.getFileStreamPath("ffmpeg");
				ffmpeg.setExecutable(true);
			}	
			// The start listener fires only after the binary is in place and before doInBackground
			// begins.
			if(startListener != null) {
				startListener.onStart();
			}
			super.onPreExecute();
		}
	}
}
