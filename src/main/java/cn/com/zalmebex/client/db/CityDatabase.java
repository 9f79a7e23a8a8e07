/*
 * Gives the app read access to a region table kept in a SQLite file that ships as a raw resource.
 * On first use the resource is copied into the app data directory and version 1 is stored in
 * SettingsStore; later uses open that copy. Each query method opens the database through
 * getDatabase, runs one select on pro_city_area filtered by level, and maps the rows to strings or
 * Region objects. It then closes both cursor and database in finally, so no connection is held
 * between calls. The methods return null, not an empty list, when no row matches or an exception
 * is caught.
 */
package cn.com.zalmebex.client.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.zalmebex.client.R;
import cn.com.zalmebex.client.SettingsStore;
import cn.com.zalmebex.client.model.Region;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class CityDatabase {

	private Context context = null;
	private static String packageName;
	/**
	 * Set to the app data directory by the constructor, so it is null until getInstance has run
	 * once.
	 */
	public static String dbPath = null;
	private SettingsStore prefs;
	
	private static CityDatabase instance = null;

	/**
	 * Writes the static packageName and dbPath, so every later instance would overwrite them with
	 * values from its own context.
	 */
	private CityDatabase(Context context) {
		this.context = context;
		packageName = context.getPackageName();
		dbPath = context.getApplicationInfo().dataDir;
		prefs = SettingsStore.getInstance(this.context);
	}

	// 单例模式
	public static CityDatabase getInstance(Context context) {
		if (instance == null) {
			instance = new CityDatabase(context);
		}
		return instance;
	}

	/**
	 * Decides between opening the existing copy and copying the resource first. It returns null
	 * when copying fails, which the query methods treat as "no result".
	 */
	private SQLiteDatabase openOrCopy(String path) {
		
		File file = new File(path);
		SQLiteDatabase database = null;

		// The copy is skipped only when the file exists and the stored version is at least 1. A
		// missing file or a version below 1 copies the resource over the file.
		if (file.exists() && 1 <= prefs.getCityDbVersion()) {
			// Opens the fixed name city.db under dbPath rather than the path argument; the two are
			// the same only because getDatabase builds path that way.
			database = SQLiteDatabase.openOrCreateDatabase(dbPath + "/" + "city.db", null);
		} else {
			// 如果没有数据库，拷贝数据库
			InputStream is = context.getResources().openRawResource(
					R.raw.city);
			FileOutputStream fos;
			try {
				fos = new FileOutputStream(path);
				// bufferSize is an instance field set at construction, so it already holds 400000
				// here even though it is declared last.
				byte[] buffer = new byte[bufferSize];
				int count = 0;
				// read returns -1 at end of stream, and the loop also stops on a 0-byte read, so
				// the whole resource is written in chunks of at most 400000 bytes.
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
				fos.close();
				is.close();

				database = SQLiteDatabase.openOrCreateDatabase(path, null);
				
				// Written only after the file is copied and opened, so a later call takes the
				// open-only branch.
				prefs.setCityDbVersion(1);

			} catch (FileNotFoundException e) {
				// On failure the database stays null and the version is not set, so the next call
				// copies again.
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return database;
	}

	public SQLiteDatabase getDatabase() {
		// Every query goes through here, so each call may trigger the copy check again.
		return openOrCopy(dbPath + "/" + "city.db");
	}
	
	public String findCodeByName(String name) {
		String code = null;
		
		SQLiteDatabase database = this.getDatabase();
		if (database == null) {
			return code;
		}
			
		Cursor cursor = null;
		try {
			// The name is bound as the LIKE pattern. Without % or _ it matches the whole name,
			// with ASCII letters compared case-insensitively by SQLite's default LIKE.
			cursor = database.rawQuery("select * from pro_city_area where level=2 and name like ?", new String[] { name });
			if (cursor == null || cursor.getCount() == 0) {
				return null;
			}
			
			// Only the first matching row is read; later matches are ignored.
			if (cursor.moveToNext()) {
				code = cursor.getString(cursor.getColumnIndex("codeId"));
			}
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			// Closing here means the next query reopens the file through getDatabase.
			closeDatabase(database);
		}
		
		return code;
	}
	
	/**
	 * Checks for null and for an already closed database before closing, so the finally blocks can
	 * call it whatever state the query reached.
	 */
	public void closeDatabase(SQLiteDatabase database) {
		if (null != database && database.isOpen()) {
			database.close();
		}
	}
	
	public ArrayList<Region> listCities() {
		ArrayList<Region> regions = null;
		SQLiteDatabase database = this.getDatabase();
		
		Cursor cursor = null;
		try {
			// Level 2 rows sorted by sortName. If getDatabase returned null, the exception is
			// caught below and the method returns null.
			cursor = database.rawQuery("select * from pro_city_area where level=2 order by sortName", null);
			if (cursor == null || cursor.getCount() == 0) {
				return null;
			}
			
			regions = new ArrayList<Region>();
			while(cursor.moveToNext()) {
				Region region = new Region();
				region.setCode(cursor.getString(cursor.getColumnIndex("codeId")));
				region.setName(cursor.getString(cursor.getColumnIndex("name")));
				region.setSortName(cursor.getString(cursor.getColumnIndex("sortName")));
				
				regions.add(region);
			}
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDatabase(database);
		}
		
		return regions;
	}
	
	/**
	 * Returns the names of level 3 rows whose upId equals parentCode. A null parentCode, a failed
	 * open or no match each give null.
	 */
	public List<String> listNamesByParent(String parentCode) {
		if (parentCode == null) {
			return null;
		}
		
		List<String> names = null;
		
		SQLiteDatabase database = getDatabase();
		if (null == database) {
			return names;
		}
		
		Cursor cursor = null;
		try {
			cursor = database.rawQuery("select * from pro_city_area where level=3 and upId=?", new String[] { parentCode });
			if (cursor == null || cursor.getCount() == 0) {
				return null;
			}
			
			names = new ArrayList<String>();
			while(cursor.moveToNext()) {
				names.add(cursor.getString(cursor.getColumnIndex("name")));
			}
			
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDatabase(database);
		}
		
		return names;
	}
	
	/**
	 * Same query as listNamesByParent, but builds Region objects with name and code only; sortName
	 * stays null.
	 */
	public List<Region> listAreasByParent(String parentCode) {
		if (parentCode == null) {
			return null;
		}
		
		List<Region> areas = null;
		
		SQLiteDatabase database = getDatabase();
		if (null == database) {
			return areas;
		}
		
		Cursor cursor = null;
		try {
			cursor = database.rawQuery("select * from pro_city_area where level=3 and upId=?", new String[] { parentCode });
			if (cursor == null || cursor.getCount() == 0) {
				return null;
			}
			
			areas = new ArrayList<Region>();
			while(cursor.moveToNext()) {
				Region region = new Region();
				region.setName(cursor.getString(cursor.getColumnIndex("name")));
				region.setCode(cursor.getString(cursor.getColumnIndex("codeId")));
				
				areas.add(region);
			}
			
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			closeDatabase(database);
		}
		
		return areas;
	}

	private final int bufferSize = 400000;
}
