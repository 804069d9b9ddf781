/*
 * Keeps a JSON object of pending report entries both in the static cache field and in a private
 * app file, and uploads it in size-bounded batches. submitArrayAsync queues an UploadTask on one
 * single-thread executor. sendReports merges new entries into the cache, splits them into batches
 * and stamps each batch with request fields. It then uploads each batch through UploadClient and
 * drops or re-saves batches by status code. The in-memory cache and the file under key strings[0]
 * are kept in step by persistObject, saveBatches, removeBatchAndSave, trimToSize and deleteCache,
 * with file writes serialized on lock; the class also builds base URLs and timestamp-plus-digest
 * tokens from ShareStore values.
 */
package cn.jiguang.cache;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import cn.jiguang.api.SdkType;
import cn.jiguang.core.ConfigHolder;
import cn.jiguang.store.AppInfo;
import cn.jiguang.store.ShareStore;
import cn.jiguang.log.Logger;
import cn.jiguang.util.DeviceInfo;
import cn.jiguang.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportCache {

	/**
	 * Text table indexed by position throughout the class; the static block fills all 65 slots
	 * before any method can run.
	 */
	static final String[] strings;
	static final String tag;
	/**
	 * Empty means not yet resolved, so getBaseUrl rebuilds it from ShareStore.getAlias() on the
	 * next call.
	 */
	private static String currentUrl;
	private static String hostName;
	/**
	 * Appended by setBaseUrl when missing, and used as the path by getHostUrl.
	 */
	private static String pathSuffix;
	private static final String baseHost;
	/**
	 * A single worker thread, so queued upload tasks run one at a time in submission order.
	 */
	private static ExecutorService executor;
	/**
	 * Null means not loaded or cleared; sendReports then reloads it from the file before merging.
	 */
	public static JSONObject cache;
	/**
	 * Held by writeJsonFile so only one thread writes a cache file at a time.
	 */
	private static Object lock;

	static {
		String[] encoded = {
				"", "", "", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "", "", "", "" };
		// Sized to match encoded, since the loop indexes both arrays by decoded.length.
		String[] decoded = new String[65];
		for (int i = 0; i < decoded.length; i++) {
			decoded[i] = decode(encoded[i]);
		}
		strings = decoded;
		tag = ReportCache.class.getSimpleName();
		currentUrl = "";
		hostName = decode("");
		pathSuffix = decode("");
		// Must come after strings and hostName are assigned, because it joins both.
		baseHost = strings[6] + hostName;
		executor = Executors.newSingleThreadExecutor();
		cache = null;
		lock = new Object();
	}

	// XORs every char with a key repeating over five positions
	private static String decode(String value) {
		// Each position i uses the key for i % 5, so the sixth char reuses the first key; XOR is
		// its own inverse, so applying it twice restores the input, and the result is interned.
		char[] chars = value.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
			case 0:
				key = 8;
				break;
			case 1:
				key = 9;
				break;
			case 2:
				key = 39;
				break;
			case 3:
				key = 62;
				break;
			default:
				key = 43;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public static String getUrlWithPath(String path) {
		try {
			// The lookup result is discarded; it only tests whether the host resolves, and any
			// exception switches to the stored base URL.
			InetAddress.getByName(strings[6]);
		} catch (Exception e) {
			return getBaseUrl();
		}
		String url = strings[7] + strings[6] + path;
		return url;
	}

	/**
	 * Adds strings[4] at the front and pathSuffix at the end only when each is missing, then
	 * stores the result as currentUrl; empty input logs a warning, returns empty and leaves
	 * currentUrl unchanged.
	 */
	public static String setBaseUrl(String basePath) {
		if (StringUtils.isEmpty(basePath)) {
			Logger.warn(tag, strings[3]);
			return "";
		}
		if (!basePath.startsWith(strings[4])) {
			basePath = strings[4] + basePath;
		}
		if (!basePath.endsWith(pathSuffix)) {
			basePath = basePath + pathSuffix;
		}
		currentUrl = basePath;
		Logger.verbose(tag, strings[2] + currentUrl);
		return basePath;
	}

	public static boolean isCurrentUrl(String basePath) {
		// Refreshing through getBaseUrl first means this check may load the alias-based URL as a
		// side effect; only an exact, non-empty match returns true.
		currentUrl = getBaseUrl();
		if (StringUtils.isEmpty(basePath) || StringUtils.isEmpty(currentUrl)) {
			return false;
		}
		if (basePath.equals(currentUrl)) {
			return true;
		}
		return false;
	}

	private static String getBaseUrl() {
		if (StringUtils.isEmpty(currentUrl)) {
			// If the alias is empty, setBaseUrl leaves currentUrl empty, so the next call retries
			// the lookup.
			setBaseUrl(ShareStore.getAlias());
		}
		return currentUrl;
	}

	/**
	 * Encodes the text with charset strings[5], gzips it in memory and hands the compressed bytes
	 * to DeviceInfo.encodeBytes; any encoding or stream error is printed and null is returned.
	 */
	private static String gzipEncode(String json) {
		try {
			byte[] btyes = json.getBytes(strings[5]);
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			GZIPOutputStream gzipOutputStream = new GZIPOutputStream(outputStream);
			gzipOutputStream.write(btyes);
			// Closing the gzip stream before toByteArray writes out the remaining compressed data
			// and trailer; reading the buffer earlier would give incomplete output.
			gzipOutputStream.close();
			byte[] bytes = outputStream.toByteArray();
			outputStream.close();
			String data = DeviceInfo.encodeBytes(bytes);
			return data;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Uses the platform default charset, the URL-safe alphabet and no line breaks; any exception,
	 * including one from null input, yields null.
	 */
	public static String base64Encode(String str) {
		String data = null;
		try {
			data = Base64.encodeToString(str.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
		} catch (Exception e) {
			Logger.error(strings[54], strings[53]);
		}
		return data;
	}

	/**
	 * A zero record time means none is stored, so no token is built; otherwise the token is the
	 * time followed by digest(time + digest(record key)), and an empty digest also gives null.
	 */
	public static String getAuthToken() {
		long timeStamp = ShareStore.getRecordTime();
		if (timeStamp == 0) {
			Logger.debug(tag, strings[50]);
			return null;
		}
		StringBuilder tokenBuilder = new StringBuilder();
		String authKey = DeviceInfo.digest(ShareStore.getRecordKey());
		String authValue = DeviceInfo.digest(timeStamp + authKey);
		if (StringUtils.isEmpty(authValue)) {
			return null;
		}
		tokenBuilder.append(timeStamp).append("").append(authValue);
		String authToken = tokenBuilder.toString();
		return authToken;
	}

	/**
	 * Same reachability test as getUrlWithPath, but the path is pathSuffix and a failed lookup is
	 * logged before falling back to the base URL.
	 */
	public static String getHostUrl(int index) {
		try {
			InetAddress.getByName(strings[6]);
		} catch (Exception e) {
			Logger.debug(tag, strings[61], e);
			return getBaseUrl();
		}
		String finalHost = strings[7] + strings[6] + pathSuffix;
		return finalHost;
	}

	/**
	 * The digest covers the time, the digest of the record key and the gzipped payload text, so
	 * the token changes when either the stored key or the payload changes; only the token is
	 * returned, not the payload.
	 */
	public static String getSignedPayload(String payloadJson, int baseTime) {
		if (StringUtils.isEmpty(payloadJson)) {
			Logger.debug(tag, strings[60]);
			return null;
		}
		payloadJson = gzipEncode(payloadJson);
		long timeStamp = ShareStore.getRecordTime();
		if (timeStamp != 0) {
			String authKey = DeviceInfo.digest(ShareStore.getRecordKey());
			String authValue = DeviceInfo.digest(timeStamp + authKey + payloadJson);
			if (StringUtils.isEmpty(authValue)) {
				return null;
			}
			String token = timeStamp + "" + authValue;
			return token;
		}
		Logger.debug(tag, strings[59]);
		return null;
	}

	/**
	 * Replaces the in-memory cache and writes the same object to the cache file so both agree.
	 */
	static void persistObject(Context context, JSONObject obj) {
		cache = obj;
		writeJsonFile(context, strings[0], obj);
	}

	/**
	 * With a single batch left the whole cache is cleared; otherwise currentBatch is removed from
	 * batches and the rest is saved as one flat report array, skipping non-object entries. The
	 * list is mutated, so the caller's list shrinks too; for example, removing A from [A(3
	 * entries), B(2)] leaves obj holding B's 2 entries.
	 */
	static void removeBatchAndSave(Context context, JSONObject obj, JSONArray currentBatch, ArrayList<JSONArray> batches) {
		if (batches.size() == 1) {
			deleteCache(context);
		} else {
			if (currentBatch == null) {
				return;
			}
			if (batches.size() > 1) {
				batches.remove(currentBatch);
				JSONArray mergedArr = new JSONArray();
				for (int i = 0; i < batches.size(); i++) {
					JSONArray curBatch = batches.get(i);
					for (int j = 0; j < curBatch.length(); j++) {
						if (curBatch.optJSONObject(j) != null) {
							mergedArr.put(curBatch.optJSONObject(j));
						}
					}
				}
				try {
					obj.put(strings[1], mergedArr);
				} catch (JSONException e) {
				}
				cache = obj;
				writeJsonFile(context, strings[0], obj);
			}
		}
	}

	/**
	 * A null json writes an empty string, which truncates the file rather than deleting it, and
	 * readJsonFile then returns null for it. The file opened is named by key; getFileName's result
	 * appears only in log text. Every caught failure returns false.
	 */
	public static boolean writeJsonFile(Context context, String key, JSONObject json) {
		if (StringUtils.isEmpty(key)) {
			Logger.debug(tag, strings[25]);
			return false;
		}
		String fileName = getFileName(key);
		if (context == null) {
			Logger.debug(tag, strings[28] + fileName);
			return false;
		}
		String jsonStr = "";
		synchronized (lock) {
			if (json != null) {
				jsonStr = json.toString();
				// Pretty-printed logging happens only for the report cache key.
				if (key.equals(strings[0])) {
					try {
						Logger.verbose(tag, strings[29] + json.toString(1));
					} catch (Exception e) {
						Logger.debug(tag, strings[23], e);
					}
				}
			}
			FileOutputStream fileOutputStream = null;
			try {
				fileOutputStream = context.openFileOutput(key, Context.MODE_PRIVATE);
				fileOutputStream.write(jsonStr.getBytes(strings[5]));
			} catch (FileNotFoundException e) {
				Logger.debug(tag, strings[26] + fileName + strings[30] + e.getMessage());
				return false;
			} catch (UnsupportedEncodingException e) {
				Logger.debug(tag, strings[24] + fileName + strings[22] + e.getMessage());
				return false;
			} catch (IOException e) {
				Logger.debug(tag, strings[21] + fileName + strings[22] + e.getMessage());
				return false;
			} catch (NullPointerException e) {
				Logger.debug(tag, strings[27] + fileName + strings[20] + e.getMessage());
				return false;
			} finally {
				// Runs on every path, including the early returns in the catch blocks, so the
				// stream is always closed.
				closeQuietly(fileOutputStream);
			}
			return true;
		}
	}

	/**
	 * Maps the report cache key to strings[31] and any other non-empty key to strings[32]; used
	 * for log text and in deleteCache.
	 */
	private static String getFileName(String referString) {
		if (StringUtils.isEmpty(referString)) {
			Logger.debug(tag, strings[25]);
			return null;
		}
		if (referString.equals(strings[0])) {
			return strings[31];
		} else {
			return strings[32];
		}
	}

	/**
	 * Returns null when the key is empty, the context is null, or the file is missing, empty,
	 * unreadable or not a JSON object.
	 */
	public static JSONObject readJsonFile(Context context, String key) {
		if (key == null || key.length() <= 0) {
			Logger.debug(tag, strings[42]);
			return null;
		}
		String fileName = getFileName(key);
		if (context == null) {
			Logger.debug(tag, strings[44] + fileName);
			return null;
		}
		FileInputStream fis = null;
		try {
			fis = context.openFileInput(key);
			// The buffer is sized from available() plus one byte and filled by a single read call.
			byte[] buffer = new byte[fis.available() + 1];
			fis.read(buffer);
			String readStr;
			try {
				readStr = new String(buffer, strings[5]);
				if (StringUtils.isEmpty(readStr)) {
					Logger.debug(tag, fileName + strings[49]);
					return null;
				}
				return new JSONObject(readStr);
			} catch (UnsupportedEncodingException e) {
				Logger.debug(tag, strings[24] + fileName + strings[47] + e.getMessage());
				return null;
			} catch (JSONException e) {
				Logger.debug(tag, strings[43] + fileName + strings[45] + e.getMessage());
				return null;
			}
		} catch (FileNotFoundException e) {
			Logger.debug(tag, strings[26] + fileName + strings[46] + e.getMessage());
		} catch (IOException e) {
			Logger.debug(tag, strings[48] + fileName + strings[47] + e.getMessage());
		} finally {
			closeQuietly(fis);
		}
		return null;
	}

	/**
	 * Null-safe; an IOException from close is swallowed, so calls from finally blocks cannot
	 * throw.
	 */
	public static void closeQuietly(Closeable io) {
		if (io != null) {
			try {
				io.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Empties the file under strings[51], then clears the report cache in memory and on disk; the
	 * last write repeats what deleteCache does when its own write succeeds.
	 */
	public static void reset(Context context) {
		Logger.debug(tag, strings[52]);
		writeJsonFile(context, strings[51], null);
		deleteCache(context);
		writeJsonFile(context, strings[0], null);
	}

	/**
	 * Keeps cache plus incoming payload within 200 KiB (204800 bytes); a payload that alone
	 * reaches the limit drops the whole cache.
	 */
	public static void trimToSize(Context context, int payloadSize) {
		if (cache == null) {
			return;
		}
		if (payloadSize >= 200 * 1024) {
			deleteCache(context);
			return;
		}
		int cacheSize = 0;
		try {
			cacheSize = cache.toString().getBytes(strings[8]).length;
		} catch (UnsupportedEncodingException e) {
		}
		// Bytes that must be freed; zero or less means everything fits. If the strings[8] charset
		// fails, cacheSize stays 0.
		int excessSize = payloadSize + cacheSize - 200 * 1024;
		if (excessSize <= 0) {
			return;
		}
		JSONArray reportArr = cache.optJSONArray(strings[1]);
		if (reportArr == null || reportArr.length() <= 0) {
			return;
		}
		try {
			JSONArray updateArr = new JSONArray();
			int totalReport = 0;
			// Drops entries from the front until the sizes of the dropped ones reach excessSize.
			// For example, with excess 1000 and three 600-byte entries, the running totals are 0,
			// 600 and 1200, so only the third is kept.
			for (int k = 0; k < reportArr.length(); k++) {
				JSONObject reportObj = reportArr.getJSONObject(k);
				if (reportObj == null) {
					continue;
				}
				if (totalReport >= excessSize) {
					updateArr.put(reportObj);
				}
				totalReport += reportObj.toString().getBytes(strings[8]).length;
			}
			if (updateArr.length() > 0) {
				cache.put(strings[1], updateArr);
			} else {
				// Nothing survived, so the cache becomes null and the write below empties the
				// file.
				cache = null;
			}
			writeJsonFile(context, strings[0], cache);
			return;
		} catch (JSONException e) {
		} catch (UnsupportedEncodingException e) {
		}
	}

	/**
	 * Wraps a single object in an array and submits it with an empty URL string.
	 */
	public static void submitObject(Context context, JSONObject json) {
		JSONArray dataArray = new JSONArray();
		dataArray.put(json);
		submitArray(context, dataArray);
	}

	public static void submitObjectAsync(Context context, JSONObject json, String urlString) {
		JSONArray dataArray = new JSONArray();
		dataArray.put(json);
		submitArrayAsync(context, dataArray, urlString);
	}

	public static void submitArray(Context context, JSONArray dataArray) {
		submitArrayAsync(context, dataArray, "");
	}

	/**
	 * A null context or an empty array is logged and dropped before anything is queued; otherwise
	 * this returns at once and the work runs on the shared worker thread.
	 */
	public static void submitArrayAsync(Context context, JSONArray dataArray, String urlString) {
		if (context == null) {
			Logger.debug(tag, strings[56]);
			return;
		}
		if (dataArray == null || dataArray.length() <= 0) {
			Logger.debug(tag, strings[55]);
			return;
		}
		UploadTask task = new UploadTask(context, dataArray, urlString);
		executor.execute(task);
	}

	/**
	 * Runs on the calling thread: builds one request from the array, adds request fields and
	 * uploads it, touching neither the cache nor the file. The optional callback gets 0 only for
	 * status 200 and -1 on every failure path.
	 */
	public static void uploadArray(Context context, JSONArray dataArray, UploadCallback callback) {
		Logger.verbose(tag, strings[62]);
		JSONObject data = new JSONObject();
		if (context == null || dataArray == null || dataArray.length() <= 0) {
			Logger.warn(tag, strings[63] + context + strings[64] + dataArray);
			if (callback != null) {
				callback.onResult(-1);
			}
			return;
		}
		try {
			Logger.debug(tag, strings[33] + dataArray.toString().getBytes(strings[8]).length);
		} catch (UnsupportedEncodingException e) {
		}
		try {
			data.put(strings[1], dataArray);
		} catch (JSONException e) {
			Logger.debug(tag, strings[39] + e);
			if (callback != null) {
				callback.onResult(-1);
			}
			return;
		}
		try {
			if (!fillRequestFields(data, context)) {
				if (callback != null) {
					callback.onResult(-1);
				}
				return;
			}
		} catch (Exception e) {
			Logger.debug(tag, strings[34] + e);
			if (callback != null) {
				callback.onResult(-1);
			}
			return;
		}
		try {
			Logger.trace(tag, strings[36] + data.toString(1));
		} catch (JSONException e) {
			Logger.trace(tag, strings[36] + data.toString());
		}
		int statusCode = UploadClient.upload(context, data, true);
		if (callback != null) {
			callback.onResult(statusCode == 200 ? 0 : -1);
		}
	}

	// Merges the new reports into the cache, then uploads the cache batch by batch while online
	static void sendReports(Context context, JSONArray dataArray, String sdkName) {
		if (cache == null) {
			// Lazy-loads the cache from disk the first time it is needed.
			cache = readJsonFile(context, strings[0]);
		}
		JSONObject obj = cache;
		if (obj == null) {
			obj = new JSONObject();
		}
		JSONArray reportArr = obj.optJSONArray(strings[1]);
		if (reportArr == null) {
			reportArr = new JSONArray();
		}
		// When the cache exists, reportArr is the array inside it, so appending here also changes
		// the in-memory cache.
		try {
			if (dataArray != null && dataArray.length() > 0) {
				for (int i = 0; i < dataArray.length(); i++) {
					reportArr.put(dataArray.get(i));
				}
			}
			// Offline: the merged entries are saved to the file and nothing is sent.
			if (!DeviceInfo.isNetworkConnected(context)) {
				obj.put(strings[1], reportArr);
				writeJsonFile(context, strings[0], obj);
				return;
			}
		} catch (JSONException e) {
		}
		if (reportArr.length() > 0) {
			// Batches are bounded at 40 KiB each, and splitIntoBatches stops collecting once 200
			// KiB in total is passed.
			ArrayList<JSONArray> batches = splitIntoBatches(reportArr, 40 * 1024);
			// Holds batches not yet settled; saveBatches and removeBatchAndSave write it back so
			// unsent entries stay on disk.
			ArrayList<JSONArray> remaining = new ArrayList<JSONArray>();
			remaining.addAll(batches);
			try {
				Logger.debug(tag, strings[33] + reportArr.toString().getBytes(strings[8]).length);
			} catch (UnsupportedEncodingException e) {
			}
			Logger.debug(tag, strings[41] + batches.size() + strings[35]);
			boolean stopped = false;
			for (int i = 0; i < batches.size(); i++) {
				JSONArray batch = batches.get(i);
				if (stopped) {
					return;
				}
				// An oversized first entry in splitIntoBatches can produce an empty batch; it is
				// removed from remaining without a request.
				if (batch.length() <= 0) {
					remaining.remove(batch);
					continue;
				}
				try {
					// Replaces the report array in obj, so each request carries only the current
					// batch.
					obj.put(strings[1], batch);
				} catch (JSONException e) {
					Logger.debug(tag, strings[39] + e);
					removeBatchAndSave(context, obj, batch, remaining);
					continue;
				}
				try {
					if (!fillRequestFields(obj, context)) {
						saveBatches(context, obj, remaining);
						return;
					}
				} catch (Exception e) {
					Logger.debug(tag, strings[34] + e);
					saveBatches(context, obj, remaining);
					return;
				}
				if (obj != null) {
					try {
						Logger.trace(tag, strings[36] + obj.toString(1));
					} catch (JSONException e) {
						Logger.trace(tag, strings[36] + obj.toString());
					}
				}
				int statusCode = UploadClient.upload(context, obj, true);
				if (!TextUtils.isEmpty(sdkName) && sdkName.equals(SdkType.JANALYTICS.name())) {
					Logger.info(tag, sdkName + strings[38] + (statusCode == 200 ? strings[37] : strings[40]));
				}
				// Codes -2 to -5 and 200 fall through to removing the batch; -1, 404, 429 and 500
				// save every remaining batch, this one included, and move on; 401 clears the cache
				// and ends the loop at the next iteration; any other code moves on without
				// touching storage.
				if (statusCode != -5 && statusCode != -4 && statusCode != -3 && statusCode != -2) {
					if (statusCode == -1) {
						saveBatches(context, obj, remaining);
						continue;
					}
					if (statusCode != 200) {
						if (statusCode == 401) {
							deleteCache(context);
							stopped = true;
							continue;
						}
						if (statusCode != 404 && statusCode != 429 && statusCode != 500) {
							continue;
						}
						saveBatches(context, obj, remaining);
						continue;
					}
				}
				removeBatchAndSave(context, obj, batch, remaining);
			}
		}
	}

	/**
	 * Writes request fields into json in place and returns false, keeping fields already added,
	 * when no record time is stored or the device id is empty; a missing app key or an empty
	 * ConfigHolder.extra is only logged.
	 */
	private static boolean fillRequestFields(JSONObject json, Context context) throws JSONException {
		json.put(strings[13], "");
		long timeStamp = ShareStore.getRecordTime();
		if (timeStamp == 0) {
			Logger.error(tag, strings[19]);
			return false;
		}
		json.put(strings[16], timeStamp);
		String imei = DeviceInfo.getDeviceId(context);
		if (StringUtils.isEmpty(imei)) {
			Logger.error(tag, strings[15]);
			return false;
		} else {
			json.put(strings[12], imei);
		}
		ActionManager.getInstance().fillVersionInfo(json);
		json.put(strings[14], strings[17]);
		String appkey = AppInfo.getAppKey("");
		if (!StringUtils.isEmpty(appkey)) {
			json.put(strings[18], appkey);
		} else {
			Logger.notice(tag, strings[10]);
		}
		if (!StringUtils.isEmpty(ConfigHolder.extra)) {
			json.put(strings[11], ConfigHolder.extra);
		} else {
			Logger.notice(tag, strings[9]);
		}
		return true;
	}

	/**
	 * Walks from the last entry to the first, so the first batch holds the newest entries, each in
	 * reverse order. A new batch starts when adding an entry would pass 40960 bytes: visited sizes
	 * of 30, 20 and 15 KiB give [[30], [20, 15]]. Once the running total passes 200 KiB, that
	 * entry joins the current batch and the list is returned without older entries.
	 */
	private static ArrayList<JSONArray> splitIntoBatches(JSONArray dataArray, int payloadSize) {
		ArrayList<JSONArray> dataArrList = new ArrayList<JSONArray>();
		JSONArray tempArr = new JSONArray();
		int batchSize = 0;
		if (dataArray != null && dataArray.length() > 0) {
			int totalSize = 0;
			for (int i = dataArray.length() - 1; i >= 0; i--) {
				JSONObject obj = dataArray.optJSONObject(i);
				if (obj == null) {
					continue;
				}
				try {
					int tempSize = obj.toString().getBytes(strings[5]).length;
					totalSize += tempSize;
					if (totalSize > 200 * 1024) {
						tempArr.put(obj);
						dataArrList.add(tempArr);
						return dataArrList;
					}
					batchSize += tempSize;
					if (batchSize <= 40 * 1024) {
						tempArr.put(obj);
					} else {
						dataArrList.add(tempArr);
						tempArr = new JSONArray();
						tempArr.put(obj);
						batchSize = tempSize;
					}
				} catch (Exception e) {
					Logger.error(tag, e.getMessage());
				}
			}
			if (tempArr.length() > 0) {
				dataArrList.add(tempArr);
			}
		}
		return dataArrList;
	}

	/**
	 * Clears the in-memory cache, then empties the file; only if that write fails does it try to
	 * delete the file under the mapped name, logging the outcome.
	 */
	private static void deleteCache(Context context) {
		cache = null;
		if (!writeJsonFile(context, strings[0], null)) {
			try {
				if (context.deleteFile(getFileName(strings[0]))) {
					Logger.error(tag, strings[57] + getFileName(strings[0]));
				}
			} catch (IllegalArgumentException ilex) {
				Logger.error(tag, strings[58] + ilex.getMessage());
			} catch (Exception ex) {
				Logger.error(tag, strings[58] + ex.getMessage());
			}
		}
	}

	/**
	 * Writes every listed batch back as one flat array. An empty list clears the cache and file
	 * first, yet obj is then stored with an empty report array and becomes the cache.
	 */
	private static void saveBatches(Context context, JSONObject obj, ArrayList<JSONArray> batches) {
		JSONArray mergedArr = new JSONArray();
		if (batches.size() > 0) {
			for (int i = 0; i < batches.size(); i++) {
				JSONArray curBatch = batches.get(i);
				for (int j = 0; j < curBatch.length(); j++) {
					if (curBatch.optJSONObject(j) != null) {
						mergedArr.put(curBatch.optJSONObject(j));
					}
				}
			}
		} else {
			deleteCache(context);
		}
		try {
			obj.put(strings[1], mergedArr);
		} catch (JSONException e) {
		}
		cache = obj;
		writeJsonFile(context, strings[0], obj);
	}
}
