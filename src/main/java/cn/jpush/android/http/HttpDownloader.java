/*
 * Downloads content over HTTP with retries. getWithRetry returns the HttpUtils.httpGet response
 * once a 200 arrives. fetchBytes repeats the private downloadBytes, which uses HttpURLConnection
 * directly and returns the body only when it is at least as long as the declared length. Both
 * paths set the same two request properties, and on SDK levels below 8 the same system property,
 * all read from the strings table, which the static initializer fills before any method runs.
 */
package cn.jpush.android.http;

import android.os.Build;

import cn.jiguang.net.HttpRequest;
import cn.jiguang.net.HttpResponse;
import cn.jiguang.net.HttpUtils;
import cn.jpush.android.util.JPushLogger;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.SSLPeerUnverifiedException;

@SuppressWarnings("deprecation")
public final class HttpDownloader {

	/**
	 * Holds every log tag, log message, header and property value used here; index 4 is the log
	 * tag for each log call.
	 */
	private static final String[] strings;
	// 解码混淆的字符串表（按位置循环异或）
	static {
		String[] obstypearray = new String[20];
		String s = "";
		int idx = -1, slot = 0, n;
		char[] cs;
		s : while (true) {
			cs = s.toCharArray();
			n = cs.length;
			int i = 0;
			do {
				int k = i % 5;
				cs[i] = (char) (cs[i] ^ (k == 0 ? 77 : k == 1 ? 79 : k == 2 ? 7 : k == 3 ? 47 : 118));
				i++;
			} while (i < n);
			s = new String(cs).intern();
			// Each pass stores the current string at slot and advances idx and slot by one: the
			// default case covers the first pass (idx -1, slot 0), and case 18 fills slot 19, the
			// last of the 20 entries, then leaves the loop.
			switch (idx) {
			case 0:
				obstypearray[slot] = s;
				idx = 1;
				slot = 2;
				s = "";
				continue s;
			case 1:
				obstypearray[slot] = s;
				idx = 2;
				slot = 3;
				s = "";
				continue s;
			case 2:
				obstypearray[slot] = s;
				idx = 3;
				slot = 4;
				s = "";
				continue s;
			case 3:
				obstypearray[slot] = s;
				idx = 4;
				slot = 5;
				s = "";
				continue s;
			case 4:
				obstypearray[slot] = s;
				idx = 5;
				slot = 6;
				s = "";
				continue s;
			case 5:
				obstypearray[slot] = s;
				idx = 6;
				slot = 7;
				s = "";
				continue s;
			case 6:
				obstypearray[slot] = s;
				idx = 7;
				slot = 8;
				s = "";
				continue s;
			case 7:
				obstypearray[slot] = s;
				idx = 8;
				slot = 9;
				s = "";
				continue s;
			case 8:
				obstypearray[slot] = s;
				idx = 9;
				slot = 10;
				s = "";
				continue s;
			case 9:
				obstypearray[slot] = s;
				idx = 10;
				slot = 11;
				s = "";
				continue s;
			case 10:
				obstypearray[slot] = s;
				idx = 11;
				slot = 12;
				s = "";
				continue s;
			case 11:
				obstypearray[slot] = s;
				idx = 12;
				slot = 13;
				s = "";
				continue s;
			case 12:
				obstypearray[slot] = s;
				idx = 13;
				slot = 14;
				s = "";
				continue s;
			case 13:
				obstypearray[slot] = s;
				idx = 14;
				slot = 15;
				s = "";
				continue s;
			case 14:
				obstypearray[slot] = s;
				idx = 15;
				slot = 16;
				s = "";
				continue s;
			case 15:
				obstypearray[slot] = s;
				idx = 16;
				slot = 17;
				s = "";
				continue s;
			case 16:
				obstypearray[slot] = s;
				idx = 17;
				slot = 18;
				s = "";
				continue s;
			case 17:
				obstypearray[slot] = s;
				idx = 18;
				slot = 19;
				s = "";
				continue s;
			case 18:
				obstypearray[slot] = s;
				break s;
			default:
				obstypearray[slot] = s;
				idx = 0;
				slot = 1;
				s = "";
				continue s;
			}
		}
		strings = obstypearray;
	}

	/**
	 * 发起http请求，获得请求的响应
	 * 
	 * @param url
	 *            请求的地址
	 * @param retryTimes
	 *            未使用，失败时最多重试5次
	 * @param retryInterval
	 *            每次重试的间隔时间，单位毫秒
	 * @return 成功时返回请求到的响应，其它情况返回最后一次请求的响应（可能为null）
	 */
	public static HttpResponse getWithRetry(final String url,
			int retryTimes, long retryInterval) {
		int tryCount = 0;// 已经重试的次数
		HttpResponse jpHttpResponse = null;
		JPushLogger.debug(strings[4], strings[18] + url);

		// Intervals under 200 or over 60000 ms fall back to 2000, so 100 becomes 2000 while 5000
		// is kept.
		if (0 > retryInterval || 200 > retryInterval
				|| 60000 < retryInterval) {
			retryInterval = 2 * 1000;// 若不设定或设定错误,默认为2000毫秒
		}

		// tryCount counts retries, so a call makes at most six requests (the first plus five) with
		// the same sleep between them; retryTimes plays no part.
		for (;;) {
			try {
				HttpRequest jpHttpRequest = new HttpRequest(url);
				jpHttpRequest.setRequestProperty(strings[5], strings[16]);
				jpHttpRequest.setRequestProperty(strings[3], strings[2]);
				if (Integer.parseInt(Build.VERSION.SDK) < 8)
					System.setProperty(strings[14], strings[17]);

				// If this throws, jpHttpResponse keeps the previous attempt's value, so the final
				// return may be an older non-200 response or null.
				jpHttpResponse = HttpUtils.httpGet(null, jpHttpRequest);
				int responseCode = jpHttpResponse.getResponseCode();
				JPushLogger.verbose(strings[4], strings[8] + responseCode);
				if (HttpURLConnection.HTTP_OK == responseCode) {
					return jpHttpResponse;
				}
			} catch (Exception e) {
				JPushLogger.error(strings[4],
						strings[1], e);
			} catch (AssertionError e) {
				JPushLogger.info(strings[4],
						strings[19] + e.toString());
			}
			if (tryCount < 5) {
				tryCount++;
			} else {
				return jpHttpResponse;
			}

			try {
				Thread.sleep(retryInterval);
			} catch (InterruptedException ignored) {
				// 无须处理
			}
		}
	}

	/**
	 * 发起http请求，获得请求的结果字节数组
	 * 
	 * @param url
	 *            请求的地址
	 * @param retryTimes
	 *            未使用
	 * @param retryInterval
	 *            未使用
	 * @param contentValidate
	 *            未使用
	 * @return 下载成功返回下载到的字节数组，失败返回null
	 */
	public static byte[] fetchBytes(final String url,
			final int retryTimes, final long retryInterval,
			int contentValidate) {
		byte[] bs = null;
		int tryCount = 0;
		final int maxTryCount = 4;

		// Calls downloadBytes up to four times with 5 retries and 5000 ms, stopping at the first
		// non-null result; after four null results the break returns null, so one fetch can issue
		// up to 24 requests.
		while (true) {
			if (tryCount < maxTryCount) {
				tryCount++;
				bs = downloadBytes(url, 5, 5 * 1000);

				if (null == bs) {
					continue;
				}
			}
			break;
		}
		return bs;
	}

	private static byte[] downloadBytes(final String url,
			int retryTimes, long retryInterval) {
		byte[] bytes = null;
		byte[] bs = null;
		HttpURLConnection httpConn = null;
		int responseCode = -1;
		int tryCount = 0;
		int contentLength = 0;
		InputStream is = null;

		// Counts outside 1 to 10 fall back to 1, so 0 or 11 become 1 while the 5 from fetchBytes
		// is kept.
		if (0 >= retryTimes || 10 < retryTimes) {
			retryTimes = 1;// 若不设定或设定错误，默认为1
		}
		if (0 > retryInterval || 200 > retryInterval
				|| 60000 < retryInterval) {
			retryInterval = 2 * 1000;// 若不设定或设定错误,默认为2000毫秒
		}

		JPushLogger.debug(strings[4], strings[13] + url);

		for (;;) {
			// 仅当本次请求得到200响应并读取完毕时为true
			boolean received = false;
			try {
				httpConn = (HttpURLConnection) new URL(url).openConnection();
				httpConn.setRequestProperty(strings[3], strings[2]);
				httpConn.addRequestProperty(strings[5], strings[16]);
				if (Integer.parseInt(Build.VERSION.SDK) < 8)
					System.setProperty(strings[14], strings[17]);

				// 响应部分
				responseCode = httpConn.getResponseCode();
				JPushLogger.verbose(strings[4], strings[8] + responseCode);

				// received is set only here, so an exception while reading a 200 body leaves it
				// false and the attempt is retried.
				if (HttpURLConnection.HTTP_OK == responseCode) {
					contentLength = httpConn.getContentLength();
					is = httpConn.getInputStream();
					if (null != is) {
						bytes = HttpUtils.readInputStream(is);
					} else {
						bytes = null;
					}
					received = true;
				}

			} catch (SSLPeerUnverifiedException e) {
				JPushLogger.warn(strings[4],
						strings[6]);
			} catch (Exception e) {
				JPushLogger.error(strings[4],
						strings[1], e);
			} finally {
				if (null != is) {
					try {
						is.close();
					} catch (IOException ignored) {
						// 无需处理
					}
				}
				// Runs on every pass, so each attempt releases its connection before the response
				// is judged.
				if (null != httpConn) {
					httpConn.disconnect();
				}
			}

			// 根据响应码分情况处理（400、404 不进行重试）
			if (received || 400 == responseCode || 404 == responseCode) {
				// 如果成功获取响应
				if (HttpURLConnection.HTTP_OK == responseCode) {
					// getContentLength returns -1 when the length is unknown, which passes the
					// check below; a declared length of 0 gives null.
					if (0 != contentLength) {
						try {
							// A declared 1024 bytes with 1000 read gives null; a null bytes array
							// throws here, is logged, and null is returned.
							if (bytes.length >= contentLength) {// 防止实际传过来的字节数少于定制的字节数
								bs = bytes;
							} else {
								JPushLogger.debug(strings[4],
										strings[10]);
								bs = null;
							}
						} catch (Exception e) {
							JPushLogger.error(strings[4],
									strings[12], e);
						}
					} else {
						JPushLogger.debug(strings[4], strings[11]);
						bs = null;
					}
					return bs;
				} else if (400 == responseCode) {
					JPushLogger.debug(strings[4],
							strings[0] + url);
					// 400错误表示请求语法不对，不进行重试
					bs = null;
					return bs;
				} else if (404 == responseCode) {
					JPushLogger.debug(strings[4], strings[9] + url);
					return bs = null;
				} else {
					JPushLogger.debug(strings[4],
							strings[7] + responseCode + strings[15] + url);
					bs = null;
					return bs;
				}
			}

			// 如果请求失败或响应码非200则在尝试一定次数之后停止尝试
			if (tryCount < retryTimes) {// 重试
				tryCount++;
			} else {
				bs = null;
				return bs;
			}
			try {
				// The wait grows with tryCount: with fetchBytes' 5000 ms it is 5, 10, 15, 20 and
				// 25 seconds before the sixth and last attempt.
				Thread.sleep(tryCount * retryInterval);
			} catch (InterruptedException ignored) {
				// 无须处理
			}
		}
	}
}
