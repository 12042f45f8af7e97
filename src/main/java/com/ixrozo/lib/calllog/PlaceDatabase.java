/*
 * Looks up where a phone number is from, using data copied from raw resources into the app's cache
 * and files directories. init creates the single helper and starts a DataLoader thread. That
 * thread fills two in-memory maps, one of area codes and one of international codes. It then
 * rebuilds the place table from a zipped text file when the table holds fewer than 300000 rows.
 * The ready flag becomes true only when the table was already large enough or a rebuild finished,
 * and queryArea returns null until then. The map-based lookups read whatever has been loaded so
 * far.
 */
package com.ixrozo.lib.calllog;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.ixrozo.lib.ResourceIds;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class PlaceDatabase extends SQLiteOpenHelper {

	/**
	 * Sent only after a rebuild of the place table finishes; it is not sent when the existing
	 * table is kept.
	 */
	public static final String ACTION_COMPLETED = "com.ixrozo.place.init.completed";

	/**
	 * The single helper set by init; isReady and queryArea treat null as not ready.
	 */
	static PlaceDatabase instance;
	/**
	 * These maps are synchronized because the loader thread fills them while other threads may
	 * read them. areaCodes maps a dialing prefix to a place name, and interCodes maps an
	 * international prefix to the first field of its line.
	 */
	static Map areaCodes = Collections.synchronizedMap(new HashMap());  
	static Map interCodes = Collections.synchronizedMap(new HashMap()); 
	
	private PlaceDatabase(Context context) {
		// Opens the database file place.sqlite at schema version 1; onUpgrade does nothing.
		super(context, "place.sqlite", null, 1);
	}

	/**
	 * Volatile so that when the loader thread sets it, isReady and queryArea on other threads see
	 * the new value.
	 */
	volatile boolean ready;

	/**
	 * Copies the international-code resource into the cache and reads it back line by line,
	 * splitting each trimmed line on single spaces. Only lines with exactly two fields are kept,
	 * keyed by the second field, so "Name 00123" stores 00123 -> Name. Any exception is logged and
	 * leaves the map partly filled.
	 */
	static void loadInterCodes(Context context) {
		try {
			File cacheDir = context.getCacheDir();
			String filename = cacheDir.getAbsolutePath() + "/intercode";
			copyRawResource(context, ResourceIds.RAW_INTER_CODE, filename);

			FileInputStream fis = new FileInputStream(filename);
			InputStreamReader ir = new InputStreamReader(fis, "UTF-8");
			BufferedReader bf = new BufferedReader(ir);
			String line;
			while ((line = bf.readLine()) != null) {
				line = line.trim();
				String[] fields = line.split(" ");
				if (fields.length == 2) {
					interCodes.put(fields[1], fields[0]);
				}
			}
			bf.close();
		} catch (Exception e) {
			Log.e("PlaceHelper", "initInterCode exception:" + e.toString());
		}
	}

	/**
	 * A line with one field starts a new province, and one fixed character is stripped from that
	 * name. A line with two fields gives a city and its code. The stored value is the province
	 * alone when it equals the stripped city name, otherwise province followed by city. For
	 * example, province P and the line "C 0123" store 0123 -> PC. City lines that come before any
	 * province line get an empty prefix.
	 */
	static void loadAreaCodes(Context context) {
		try {
			File cacheDir = context.getCacheDir();
			String filename = cacheDir.getAbsolutePath() + "/areacode";
			copyRawResource(context, ResourceIds.RAW_AREA_CODE, filename);

			FileInputStream fis = new FileInputStream(filename);
			InputStreamReader ir = new InputStreamReader(fis, "UTF-8");
			BufferedReader bf = new BufferedReader(ir);
			String line;
			String ProvinceName = "";
			while ((line = bf.readLine()) != null) {
				line = line.trim();
				String[] fields = line.split(" ");
				if (fields.length == 1) {
					ProvinceName =  fields[0].replace("省", "");
				} else if (fields.length == 2) {
					String key = fields[1];
					String City = fields[0].replace("市", "");
					String value = ProvinceName.equals(City) ? ProvinceName :  ProvinceName + City;
					areaCodes.put(key, value);
				}
			}
			bf.close();
		} catch (Exception e2) {
			Log.e("PlaceHelper", "initAreaCode exception:" + e2.toString());
		}
	}
	
	/**
	 * Copies the zipped place data to the cache as m.dat and extracts its entries under tgtDir.
	 * tgtDir must end with a separator, because entry names are appended to it directly. Any
	 * exception is logged and stops extraction at that point.
	 */
	static void unzipResource(Context context, String tgtDir){
		try{
			File path = new File(tgtDir);
			if(!path.exists()){
				path.mkdirs();
			}
			
			File cacheDir = context.getCacheDir();
			String filename =  cacheDir.getAbsolutePath() + "/m.dat";
			copyRawResource(context, ResourceIds.RAW_PLACE_DATA, filename);
			
			FileInputStream fis = new FileInputStream(filename);
			ZipInputStream in = new ZipInputStream(fis);
		    ZipEntry entry;
		    while ((entry = in.getNextEntry()) != null) {
		        if (entry.isDirectory()){
		        	File entryDir = new File(tgtDir + entry.getName());
		        	if(!entryDir.isDirectory()) {
		        		entryDir.mkdirs();
		        	}
		        	continue;
		        }
		        
		        FileOutputStream out = new FileOutputStream( tgtDir  + entry.getName());
		        byte[] buffer = new byte[500 * 1024];
		        int len;
		        while ((len = in.read(buffer)) != -1){
		          out.write(buffer, 0, len);
		        }
		        in.closeEntry();
		        out.close();
		    }
		    in.close();	
		}catch(Exception e){
			Log.e("PlaceHelper", "unzip error",e);
		}
		
	}
	
	/**
	 * Keeps the table when it already holds at least 300000 rows. Otherwise it deletes every row,
	 * extracts place.txt and inserts its lines again. Because the decision rests only on the row
	 * count, a rebuild that left fewer rows is redone on the next run.
	 */
	static void loadPlaceRecords(PlaceDatabase db, Context context) {
		try {
			File destDir = context.getFilesDir();
			int totalRows = db.getRecordCount();
			if (totalRows < 300000) {
				Log.w("PlaceHelper", "delete All Records!!");
				// 删除所有记录
				SQLiteDatabase wdb = db.getWritableDatabase();
				wdb.execSQL("delete from place");
				wdb.close();

				// 解压归属地数据文件
				String tgtDir = destDir.getPath() + File.separator;
				unzipResource(context, tgtDir);
				String filename = tgtDir + "place.txt";
				File file = new File(filename);
				
				// If extraction produced no place.txt, the table stays empty, ready stays false
				// and no broadcast is sent.
				if (file.exists()) {
					FileInputStream fis = new FileInputStream(file);
					InputStreamReader ir = new InputStreamReader(fis, "utf-8");
					BufferedReader bf = new BufferedReader(ir);
					String line;
					long start = System.currentTimeMillis();
					SQLiteDatabase sdb = db.getWritableDatabase();
					// All inserts reuse one compiled statement inside a single transaction, so
					// there is no separate commit for each row.
					sdb.beginTransaction();
					SQLiteStatement st = sdb
							.compileStatement("INSERT INTO place (phone,area) VALUES (?,?)");
					while ((line = bf.readLine()) != null) {
						// Each line has the form phone|area, and lines without exactly two fields
						// are skipped. The pipe is escaped because split takes a regular
						// expression.
						String[] splits = line.split("\\|");
						if (splits == null || splits.length != 2) {
							continue;
						}

						st.bindString(1, splits[0]);
						st.bindString(2, splits[1]);
						st.execute();
						st.clearBindings();
					}
					sdb.setTransactionSuccessful();
					sdb.endTransaction();
					bf.close();
					ir.close();
					fis.close();

					long used = System.currentTimeMillis() - start;
					String msg = "total row = " + db.getRecordCount()
							+ " total use time = " + used;
					// 删除归属地文本文件
					new File(filename).delete();
					//标志初始化完成
					db.ready = true;
					
					//广播ACTION_COMPLETED
					context.sendBroadcast(new Intent(ACTION_COMPLETED));
				} else {
					Log.e("PlaceHelper", "place.text not exist........");
				}
			} else {
				db.ready = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns at once while loading goes on in the background. Lookups return null or false until
	 * this has run and the loader has finished.
	 */
	public static void init(Application context) {
		instance = new PlaceDatabase(context);

		DataLoader loader = new DataLoader(context);
		loader.start();
	}

	public static boolean isReady() {
		return instance != null ? instance.ready : false;
	}

	/**
	 * Returns null when the data is not ready, when phone is null or shorter than 7 characters, or
	 * when no row matches those first seven characters.
	 */
	public static String queryArea(String phone) {
		String area = null;

		PlaceDatabase db;
		if ((db = instance) != null) {
			if (db.ready && phone != null && phone.length() >= 7) {
				// Lookup key is the first seven digits; a shorter phone has no area.
				String desk7digits = phone.substring(0, 7);
				SQLiteDatabase sdb = db.getReadableDatabase();
				Cursor cursor = sdb.rawQuery(
						"SELECT * FROM place WHERE phone=? LIMIT 1",
						new String[] { desk7digits });
				// phone is the table's primary key, so at most one row can match.
				if (cursor.moveToNext()) {
					area = cursor.getString(cursor.getColumnIndex("area"));
				}

				cursor.close();
			}
		}

		return area;
	}

	/**
	 * Overwrites filename with the bytes of the raw resource. It returns false if an IOException
	 * occurs, after printing the stack trace.
	 */
	static boolean copyRawResource(Context context, int rawId, String filename) {
		try {
			InputStream is = context.getResources().openRawResource(rawId);

			File file = new File(filename);
			file.createNewFile();

			FileOutputStream fos = new FileOutputStream(file);

			byte[] buffer = new byte[1024];
			while (true) {
				int len = is.read(buffer);
				if (len <= 0) {
					break;
				}

				fos.write(buffer, 0, len);
			}

			// 关闭资源
			fos.close();
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * The second character chooses the key length. A character of '2' or lower gives a
	 * three-character key, for example 0101234 -> 010; any other gives four, for example 0571234
	 * -> 0571. phone needs at least two characters or charAt throws. A key that is too short
	 * becomes null, and then the lookup finds nothing.
	 */
	public static String getAreaByPrefix(String phone) {
		String key;
		if(phone.charAt(1) <= '2' && phone.length() > 2) {
			key = phone.substring(0, 3);
		}else if(phone.length() > 3) {
			key = phone.substring(0, 4);
		}else{
			key = null;
		}
		return (String) areaCodes.get(key);
	}
	
	public static String getInterCode(String prefix) {
		return (String) interCodes.get(prefix);
	}
	
	//判断是否为移动电话
	public static boolean isMobileNumber(String phoneNumber){
		// A number longer than 11 characters is judged by its last 11 only, so any leading extra
		// digits are ignored. The regex then requires 1, then one of 3, 4, 5, 7 or 8, then nine
		// more digits.
		if(phoneNumber == null) {
			return false;
		}
		int len = phoneNumber.length(); 
		if(len < 11) {
			//长度不够
			return false;
		}else if(len > 11) {
			phoneNumber = phoneNumber.substring(len - 11);
		}
		//11位 1开头 判断长度和首位
		String regExp = "^1[34578]\\d{9}$";
		return phoneNumber.matches(regExp);
	}
	
	//判断是否为固定电话
	public static boolean isLandlineNumber(String phoneNumber){
		if(phoneNumber == null ) {
			return false;
		}
		int len = phoneNumber.length(); 
		if(len < 3) {
			//长度不够
			return false;
		}
		// find with ^ checks only the start of the string: 0 followed by two digits is enough, for
		// example 010, and the rest of the string is not examined.
		Pattern pattern = Pattern.compile("^0\\d{2,3}");
		Matcher matcher = pattern.matcher(phoneNumber);
		return matcher.find();
	}
	
	//提取国际电话号码前缀
	public static String extractInterPrefix(String str){
		//00xxxx
		String prefix = null;
		// Takes the longest prefix the regex allows, which is 00 plus up to four digits. It
		// shortens that prefix one character at a time until interCodes knows it; for example,
		// 001234567 tries 001234, then 00123, then 0012, and so on. It returns null if no prefix
		// matches.
		if(str == null || str.length() < 3) {
			return null;
		}
		Pattern pattern = Pattern.compile("^00\\d{1,4}");
		Matcher matcher = pattern.matcher(str);
		if(matcher.find()){
			prefix = matcher.group();
			int len = prefix.length();
			for(int i = 0; i < len; i++ ) {
				prefix = prefix.substring(0, len - i);
				String key = (String) interCodes.get(prefix);
				if(key != null) {
					return prefix;
				}
			}
		}
		
		return null;
	}
	

	@Override
	public void onCreate(SQLiteDatabase db) {
		// phone is the primary key that queryArea looks up by its first seven characters.
		String sql = "CREATE TABLE IF NOT EXISTS place (phone text PRIMARY KEY, area text)";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Opens the database, counts the rows in place, then closes it. On first open, onCreate
	 * creates the empty table, so the count is 0.
	 */
	final int getRecordCount() {
		int count = 0;
		SQLiteDatabase sdb = getWritableDatabase();
		Cursor cursor = sdb.rawQuery("SELECT count(*) from place", null);
		cursor.moveToFirst();
		count = cursor.getInt(0);
		cursor.close();
		sdb.close();

		return count;
	}
}
