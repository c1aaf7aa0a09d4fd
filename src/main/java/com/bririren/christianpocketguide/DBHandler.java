package com.bririren.christianpocketguide;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Manages the local SQLite Bible database. The database ships in the assets folder and is
 * copied to the app's database path when no local copy exists or when the cached size of the
 * last copied asset differs from the current asset size.
 */
public class DBHandler extends SQLiteOpenHelper 
{
	/**
	 * This name is both the asset file copied and the helper's database file.
	 */
	private static String databaseName = "bible_id.sqlite";
	private static int databaseVersion = 1;
	private static String databasePath;
	
	private SQLiteDatabase database;
	private final Context context;
	
	private CommonLibrary commonLibrary = new CommonLibrary();

	/**
	 * Constructor method. The SQLite database will be saved in the database path.
	 * @param activityContext The application context.
	 */
	public DBHandler(Context activityContext) 
	{
		super(activityContext, databaseName, null, databaseVersion);
		
		databasePath = (Build.VERSION.SDK_INT >= 4.2 ? activityContext.getApplicationInfo().dataDir : "/data/data/" + activityContext.getPackageName()) + "/databases/";
		context = activityContext;
	}	
	
	/**
	 * Checks whether the local database exists and the cached size of the last copied asset
	 * matches the size of the database in assets.
	 * @return True if the local database exists and the cached size equals the asset size
	 */
	private boolean isDatabaseUpToDate() 
	{
		boolean isUpToDate = false;
		
		File database = new File(databasePath + databaseName);
		database.length();
		long currentAssetDatabaseSize = 0;
		
		try 
		{
			InputStream inputStream = context.getAssets().open(databaseName);
			currentAssetDatabaseSize = inputStream.available();
			inputStream.close();
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		
		commonLibrary.openCacheDatabase(context);
		
		int cachedBibleSize = 0;
		
		try
		{
			cachedBibleSize = Integer.parseInt(commonLibrary.getCacheValue("BibleSize").value);
		}
		catch (Exception e) 
		{
			// Missing or invalid cached size leaves it at 0
		}
		
		commonLibrary.closeCacheDatabase();
		
		// With a missing or unparsable cache entry the size stays 0, which matches only an asset
		// reporting zero bytes.
		if (database.exists() && cachedBibleSize == currentAssetDatabaseSize) 
		{
			isUpToDate = true;
		}
		
		return isUpToDate;
	}
	
	/**
	 * Copies database to database path and caches the asset size.
	 * @throws IOException If reading the asset or writing the copy fails.
	 */
    private void copyDatabaseFromAssets() throws IOException 
    {
    	InputStream inputStream = context.getAssets().open(databaseName);
    	String databaseFullPath = databasePath + databaseName;
    	OutputStream outputStream = null;
    	
    	byte[] bufferData = new byte[1024];
    	int numberOfBytes = 0;
    	
    	try
    	{
    	numberOfBytes = inputStream.available();
    	
    	commonLibrary.openCacheDatabase(context);
		// The cached size is cleared before the bytes are copied and saved only once the copy
		// completes, so an unfinished copy is never treated as up to date.
		commonLibrary.saveCache("BibleSize", "-1", "0");
		commonLibrary.closeCacheDatabase();
    	
    	outputStream = new FileOutputStream(databaseFullPath);
    	
    	// Each read is capped at the 1024-byte buffer and at the bytes reported available.
    	int bytesRead = Math.min(1024, numberOfBytes);
    	int bytesTransfered = 0;
    
    	// A read of length zero returns 0, so the loop ends once available() reports no more
    	// bytes, as well as at end of stream (-1).
    	while ((bytesTransfered = inputStream.read(bufferData, 0, bytesRead)) > 0) 
    	{
    		outputStream.write(bufferData, 0, bytesTransfered);      
			bytesRead = Math.min(1024, inputStream.available());
    	}
    	
    	outputStream.flush();
    	}
    	finally
    	{
    	if (outputStream != null)
    	{
    		outputStream.close();
    	}
    	inputStream.close();
    	}
    	
    	commonLibrary.openCacheDatabase(context);
		commonLibrary.saveCache("BibleSize", String.valueOf(numberOfBytes), "0");
		commonLibrary.closeCacheDatabase();
    }
 
	/**
	 * Copies the database from assets when the local copy is missing or out of date.
	 */	
	public void createDatabase() throws IOException
	{
		boolean isUpToDate = isDatabaseUpToDate();
  
		if (!isUpToDate) 
		{
			// Opening and closing the helper first makes Android create the databases directory
			// and file, so the FileOutputStream below can open that path.
			this.getReadableDatabase();
			this.close();
			
			try 
			{
				copyDatabaseFromAssets();
				Log.e("DataBaseHelper", "createDatabase database created");
			} 
			catch (IOException e) 
			{
				// The IOException is rethrown as an unchecked Error.
				throw new Error("Error Copying DataBase");
			}
		}
	}
 
    /**
     * Tables come from the copied asset file.
     */
    @Override
	public void onCreate(SQLiteDatabase db) 
    {	
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) 
	{
	}

	@Override
	public synchronized void close() 
	{
		if (database != null) 
		{
			database.close();
		}
		
		super.close();
	}
}
