/*
 * Static helpers for an Android app: MD5 hashing of text and files into lowercase hex, URL
 * encoding, order-number generation, manifest meta-data and package lookups, dp-to-pixel
 * conversion, free-storage measurement, chmod and a device identifier. The hashing methods turn
 * digest bytes into two hex characters per byte through getBase16String or toHex. getDeviceID
 * stores the phone and Android identifiers in SharedPreferences, hashes them once and caches the
 * result in a static field for the rest of the process. Custom parameters and an application
 * Context sit in static fields, so their getters return null until the matching setter has run.
 */
package com.jaldetix.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class UTUtils {
	
	
	
	

	/**
	 * Hashes the UTF-8 bytes of the text and hex-encodes the 16-byte digest through
	 * getBase16String, giving 32 lowercase characters; if MD5 is unavailable the whole process
	 * exits.
	 */
	public static String getMD5Hex(String text) {
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("MD5");
			md.reset();
			md.update(text.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			System.out.println("NoSuchAlgorithmException caught!");
			System.exit(-1);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		byte[] sigBytes = md.digest();

		return getBase16String(sigBytes);
	}

	/**
	 * Instance variant of getMD5Hex that pads each byte the same way but returns an empty string
	 * instead of exiting when hashing or encoding fails.
	 */
	public String getMD5(String val) {
		MessageDigest md5;
		try {
			md5 = MessageDigest.getInstance("MD5");
			md5.update(val.getBytes("UTF-8"));
			byte[] m = md5.digest();
			// hex string of the digest
			StringBuffer spw = new StringBuffer();
			for (int i = 0; i < m.length; i++) {
				if (Integer.toHexString(0xFF & m[i]).length() == 1)
					spw.append("0").append(Integer.toHexString(0xFF & m[i]));
				else
					spw.append(Integer.toHexString(0xFF & m[i]));
			}
			return spw.toString();
		} catch (NoSuchAlgorithmException e) {
		} 
		catch (UnsupportedEncodingException e) {
		}
		return "";
	}
	
	
	/**
	 * Null in gives null out, and so does a failed digest from rawMD5; otherwise the 16 raw bytes
	 * become 32 hex characters.
	 */
	public static String MD5(String src) {
		if (src == null)
			return null;
		byte[] bytes = rawMD5(src);
		if (bytes == null)
			return null;
		return toHex(bytes);
	}

	public static String toHex(byte[] bytes) {

		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < bytes.length; i++) {
			// For a byte argument, %02x formats a negative value as if 256 were added, so -1
			// becomes "ff" rather than a sign-extended string.
			sb.append(String.format("%02x", bytes[i]));
		}
		return sb.toString();
	}

	public static byte[] rawMD5(String src) {
		if (src == null)
			return null;
		byte[] dest = null;
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(src.getBytes("utf-8"));
			dest = md5.digest();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dest;
	}

	public static String urlEncode(final String value, final String encoding)
			throws Throwable {
		final String encoded = URLEncoder.encode(value, encoding);
		// URLEncoder turns spaces into '+'; replace them with %20.
		return encoded.replace("+", "%20");
	}
	
	/**
	 * Reads the file in 1 KB chunks so large files are never held in memory at once. Returns an
	 * empty string if the file is missing or a read fails, while an empty file yields the MD5 of
	 * zero bytes.
	 */
	public static String getMD5HexOfFile(final String fileName) {
		// try-with-resources closes the stream on both the success path and every caught
		// exception.
		try (final InputStream is = new FileInputStream(fileName)) {
			final MessageDigest md = MessageDigest.getInstance("MD5");
			md.reset();

			final byte[] buf = new byte[1024];
			int nTmp = 0;
			while ((nTmp = is.read(buf)) > 0) {
				md.update(buf, 0, nTmp);
			}

			return getBase16String(md.digest());
		} catch (FileNotFoundException e) {
			Log.e("XM", "error in get file md5", e);
		} catch (NoSuchAlgorithmException e) {
			Log.e("XM", "error in get file md5", e);
		} catch (IOException e) {
			Log.e("XM", "error in get file md5", e);
		}
		return "";
	}

	public static String getBase16String(byte bytes[]) {
		StringBuffer spw = new StringBuffer();
		for (int i = 0; i < bytes.length; i++) {
			// Masking with 0xFF turns the signed byte into 0 to 255, and one-digit results get a
			// leading zero: 0x0a gives "0a" and -1 gives "ff".
			if (Integer.toHexString(0xFF & bytes[i]).length() == 1)
				spw.append("0").append(Integer.toHexString(0xFF & bytes[i]));
			else
				spw.append(Integer.toHexString(0xFF & bytes[i]));
		}
		return spw.toString();
	}

	/**
	 * Builds a ten-character month-day-hour-minute-second stamp, appends a random int and keeps
	 * the first 15 characters. For example, "0315142530" plus "123456789" gives "031514253012345".
	 * A negative random value puts a '-' right after the stamp.
	 */
	public static String getOutTradeNo() {
		String MMddHHmmss = "MMddHHmmss";
		SimpleDateFormat format = new SimpleDateFormat(MMddHHmmss);
		Date date = new Date();
		String key = format.format(date);
		Random r = new Random();
		Integer i = r.nextInt();
		key += i.toString();
		key = key.substring(0, 15);
		return key;
	}

	 public static String getChannel(Context ct){
		 // Returns null when the manifest has no such meta-data entry.
		 return getManifestMeta(ct,"GAME_CHANNEL_CODE");
	}
	
	
	public static String getManifestMeta(Context context, String key){
		String data = null;
		try {
	 	    // GET_META_DATA is required for appInfo.metaData to be filled in; without the flag
	 	    // every key would look absent.
	 	    ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
	 	    if(null == appInfo){
	 	    	Toast.makeText(context, "please check meta in the androidMainifest.xml", Toast.LENGTH_LONG).show();
	 	    	// Shows a toast and returns the fixed string "123" rather than null when no
	 	    	// ApplicationInfo comes back.
	 	    	return "123";
	 	    }
	 	    Object value = appInfo.metaData == null ? null : appInfo.metaData.get(key);
			if(value == null){
				 Log.e("UT", "not found meta key = " + key);
				 data = null;
			}else{
				// toString lets numeric meta-data values come back as strings, e.g. an integer 100
				// becomes "100".
				data = value.toString();
			}
	 	  
		} catch (NameNotFoundException e) {
			 Log.e("UT", "NameNotFoundException : not found meta key = " + key);
			    data = null;
		}
		return data;
	 }

	 /**
	  * One process-wide slot, so each setCustomParams call replaces the previous value.
	  */
	 private static Object utCustomParams;

	    /**
	     * Stores custom parameters for later retrieval.
	     *
	     * @param params
	     */
	    public static void setCustomParams(Object params) {
	        utCustomParams = params;
	    }

	    public static Object getCustomParams() {
	        return utCustomParams;
	    }
	
	public static boolean isLandscape = true;

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds positive results to the nearest pixel: 15 dp at
		// density 1.5 gives 22.5 + 0.5, which truncates to 23.
		return (int) (dpValue * scale + 0.5f);
	}
	
	/**
	 * Filled on the first getDeviceID call and reused afterwards.
	 */
	private static String mDeviceId;
	 public static long readAvailSize(){
		 // Only a mounted external volume is measured; otherwise the internal data partition is
		 // used instead.
		 if(isSDCardMounted()){
			 File path = Environment.getExternalStorageDirectory();
			 StatFs stat = new StatFs(path.getPath());
			 long blockSize = stat.getBlockSize();
			 long total = stat.getBlockCount();
			 long avail = stat.getAvailableBlocks();
			 Log.i("XM", "block\ufffd\ufffd\u0421:" + blockSize + ",block\ufffd\ufffd\u013f:" + total + ",\ufffd\u0734\ufffd\u0421:" + ((total * blockSize) / 1024) + "KB");
			 // Free space in KB, multiplied in long so large volumes do not overflow: 1000 blocks
			 // of 4096 bytes give 4,096,000 / 1024 = 4000 KB.
			 long value  = (avail * blockSize) / 1024;
			 Log.i("XM", "\ufffd\ufffd\ufffd\u00f5\ufffdblock\ufffd\ufffd\u013f\ufffd\ufffd:" + avail + ",\u02a3\ufffd\ufffd\u057c\ufffd:" + value + "KB");
			 return value;
		 }else{
			 return readInnerStoreSize();
		 }
	 }
	 
	 public static long readInnerStoreSize(){
		 File path = Environment.getDataDirectory();
		 Log.i("XM", "\ufffd\u05bb\ufffd\ufffd\u06b2\ufffd\ufffd\u6d22\u03bb\ufffd\ufffd " + path);
		 StatFs stat = new StatFs(path.getPath());
		 long blockSize = stat.getBlockSize();
		 long total = stat.getBlockCount();
		 long avail = stat.getAvailableBlocks();
		 Log.i("XM", "block\ufffd\ufffd\u0421:" + blockSize + ",block\ufffd\ufffd\u013f:" + total + ",\ufffd\u0734\ufffd\u0421:" + ((total * blockSize) / 1024)/1024 + "MB");
		 // Returns KB like readAvailSize, even though the log line beside it reports MB.
		 long value = (avail * blockSize) / 1024;
		 Log.i("XM", "\ufffd\u06b2\ufffd\ufffd\u6d22\ufffd\ufffd\ufffd\u00f5\ufffdblock\ufffd\ufffd\u013f\ufffd\ufffd:" + avail + ",\ufffd\ufffd\ufffd\u00f4\ufffd\u0421:" + (value/1024) + "MB");
		 return value;
	 }
	 
	 public static boolean isSDCardMounted(){
		 boolean mounted;
		 String state = Environment.getExternalStorageState();
		 // Read-only and other states count as not mounted.
		 mounted = Environment.MEDIA_MOUNTED.equals(state);
		 return mounted;
	 }
	 
	 
	    /**
	     * Runs chmod 700 on the given file: read, write and run for the app alone.
	     * @param fileName
	     * @return true if the command exited with 0
	     */
	    public static boolean modifyPermission(File fileName) {
	        boolean result = false;
	        Runtime run = Runtime.getRuntime();
	        String[] cmd = {"chmod", "700", String.valueOf(fileName)};
	        try {
	                Process proc = run.exec(cmd);
	                // waitFor blocks the calling thread until chmod exits; any nonzero status or
	                // exception makes the method return false.
	                int suc = proc.waitFor();
	                if (suc == 0) {
	                    result = true;
	                } else {
	                    result = false;
	                }
	        } catch (IOException e) {
	            result = false;
	            e.printStackTrace();
	        } catch (InterruptedException e) {
	            result = false;
	            e.printStackTrace();
	        }
	        return result;
	    }
	  
	    public static String getUdid(Activity act)
	    {
	    	String name = "";
	    	// A null activity gives an empty string instead of a lookup.
	    	if (act != null)
	    	{
	    		name = getDeviceID(act);
	    	}
	    	return name;
	    }
	    /**
	     * Get the deviceID
	     */
	    public static String getDeviceID(Context context) {
	        // On the first call, the IMEI and Android ID are read from the "phoneids" preferences
	        // under keys "i" and "a". A missing value is fetched from the system and committed, so
	        // later runs hash the stored values. Both are joined behind a fixed prefix and hashed
	        // into 32 hex characters.
	        if (mDeviceId == null) {
	            SharedPreferences deviceData = context.getSharedPreferences("phoneids", Context.MODE_PRIVATE);
	            String imei = deviceData.getString("i", null);
	            if (imei == null) {
	                imei = getIMEI(context);
	                SharedPreferences.Editor editor = deviceData.edit();
	                editor.putString("i", imei);
	                editor.commit();
	            }
	            String androidId = deviceData.getString("a", null);
	            if (androidId == null) {
	                androidId = getAndroidId(context);
	                SharedPreferences.Editor editor = deviceData.edit();
	                editor.putString("a", androidId);
	                editor.commit();
	            }

	            String tmp = "com.jaldetix" + imei + androidId;
	            mDeviceId = UTUtils.getMD5Hex(tmp);
	        }
	        return mDeviceId;
	    }
	    private static String getIMEI(Context context) {
	        String phoneId = "";
	        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	        if (tm != null) {
	            // A null or empty device ID, or a missing telephony service, becomes an empty
	            // string, so the prefix-and-hash step always receives a non-null value.
	            phoneId = tm.getDeviceId();
	            phoneId = TextUtils.isEmpty(phoneId) ? "" : phoneId;
	        }
	        return phoneId;
	    }
	    private static String getAndroidId(Context context) {
	        String androidID = android.provider.Settings.Secure.getString(context.getContentResolver(),
	                android.provider.Settings.Secure.ANDROID_ID);
	        // A null or empty Android ID also becomes an empty string.
	        androidID = TextUtils.isEmpty(androidID) ? "" : androidID;
	        return androidID;
	    }
	    public static String getAppName(Context context) {
			PackageInfo pi = null;
			try {
				pi = context.getPackageManager().getPackageInfo(
						context.getPackageName(), 0);
			} catch (NameNotFoundException e) {
				e.printStackTrace();
			}

			// Returns the app's display label, or null when the package lookup fails.
			if (pi != null) {
				return pi.applicationInfo.loadLabel(
						context.getPackageManager()).toString();
			} else {
				return null;
			}
		}
	    public static int getAppVersionCode(Context context) {
	    	PackageInfo pi = null;
	    	try {
	    		pi = context.getPackageManager().getPackageInfo(
	    				context.getPackageName(), 0);
	    	} catch (NameNotFoundException e) {
	    		e.printStackTrace();
	    	}
	    	
	    	// Returns 0 when the package lookup fails.
	    	if (pi != null) {
	    		return pi.versionCode;
	    	} else {
	    		return 0;
	    	}
	    }
	    public static void setContext(Context context) {
	    	appContext = context;
	    }

	    public static Context getAppContext() {
	    	return appContext;
	    }
	    /**
	     * Remains null until setContext is called, so getAppContext depends on that call having
	     * been made first.
	     */
	    public static Context appContext;
}
