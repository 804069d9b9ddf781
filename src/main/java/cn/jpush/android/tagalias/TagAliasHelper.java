/*
 * Validates tag and alias settings and forwards them for push registration. setAliasAndTags is the
 * entry point for callers. It reports a stopped or not-ready state through the callback; otherwise
 * it files the callback under a new request id and passes alias, tags and id to ServiceInterface.
 * handleTagAliasRequest takes alias, tags and a request id from a Bundle and runs a rate limit,
 * alias, tag and length checks. It reports any failure as a broadcast carrying the id, and
 * otherwise sends a JSON request through the given sender. The rate limiter's timestamp queue is
 * static, so every caller in the process shares it.
 */
package cn.jpush.android.tagalias;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jiguang.api.JCoreInterface;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.jpush.android.service.ServiceInterface;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONException;
import org.json.JSONObject;

public final class TagAliasHelper {
	
	/**
	 * Millisecond timestamps of recently accepted requests, oldest at the head; no more than 10
	 * are kept.
	 */
	private static ConcurrentLinkedQueue<Long> recentCalls = new ConcurrentLinkedQueue<>();
	
	/**
	 * Returns 0 and records the call if it may proceed, 1 if ten calls already fall within the
	 * last 10000 ms, and 2 if the clock went backwards. Rejected calls are not recorded.
	 */
	private static int checkRateLimit(long currentTime) {
		if (recentCalls.size() >= 10) {
			long diff = currentTime - recentCalls.element();
			
			// A head newer than now means the clock moved back, so the whole history is discarded.
			if (diff < 0) {
				recentCalls.clear();
				return 2;
			}
			if (diff <= 10000) {
				return 1;
			}
			// The oldest entry is over ten seconds old, so the queue is trimmed to nine to make
			// room for this call. Example: entries at 0, 1000 … 9000 ms; a call at 9500 gets 1,
			// while a call at 10001 polls the 0 entry and is added.
			while (recentCalls.size() >= 10) {
				recentCalls.poll();
			}
		}
		recentCalls.offer(currentTime);
		return 0;
	}
	
	/**
	 * Returns null for null and the same instance for an empty set; otherwise returns a new set of
	 * the valid tags in iteration order.
	 */
	public static Set<String> filterValidTags(Set<String> tags) {
		if(tags == null) {
			return null;
		} else if(tags.isEmpty()) {
			return tags;
		}
		LinkedHashSet<String> filterdTags = new LinkedHashSet<String>();
		int count = 0;
		Iterator<String> iterator = tags.iterator();
		while (iterator.hasNext()) {
			String tag = iterator.next();
			if(TextUtils.isEmpty(tag) || !cn.jpush.android.d.TagAliasRules.isValidTag(tag)) {
				cn.jpush.android.util.JPushLogger.warn(strings[4], strings[5] + tag);
			} else {
				filterdTags.add(tag);
				++count;
				// Only valid tags count toward the cap; once the 1000th is kept, the remaining
				// tags are dropped.
				if(count>=1000) {
					cn.jpush.android.util.JPushLogger.warn(strings[4], strings[6]);
					break;
				}
			}
		}
		return filterdTags;
	}
	
	/**
	 * Runs the user callback on the current thread with the call's alias and tags, and does
	 * nothing if either the call or its callback is null.
	 */
	private static void notifyCallback(int resultCode, cn.jpush.android.api.TagAliasCall msg) {
		if (msg != null && msg.callback != null) msg.callback.gotResult(resultCode, msg.alias, msg.tags);
	}
	
	/**
	 * Any error while building or sending the broadcast is logged and swallowed, so the request
	 * paths still return normally.
	 */
	private static void sendResultBroadcast(Context context, int errorCode, long rid) {
		try {
			Intent intent = new Intent();
			intent.addCategory(cn.jpush.android.PushState.category);
			intent.setAction(strings[2]);
			intent.putExtra(strings[1], errorCode);
			intent.putExtra(strings[3], rid);
			context.sendBroadcast(intent);
		} catch (Throwable t) {
			cn.jpush.android.util.JPushLogger.warn(strings[4], strings[0] + t.getMessage());
		}
	}

	/**
	 * The checks run in order (rate, alias, tags, presence, length), and the first failure ends
	 * the request with one broadcast.
	 */
	public static void handleTagAliasRequest(final Context context, Bundle bundle, final cn.jpush.android.a.RequestSender requestSender) {
		final String alias = bundle.getString(strings[16]);
		ArrayList<String> tags = bundle.getStringArrayList(strings[19]);
		long rid = bundle.getLong(strings[21], 0);
		// Copying into a HashSet removes duplicate tags; a missing list stays null, so no tags go
		// into the request.
		final Set<String> tagSet = (tags != null? new HashSet<String>(tags) : null);
		
		/* rate limit check */
		int code = checkRateLimit(System.currentTimeMillis());
		// Code 1 maps to TOO_FREQUENT, and any other nonzero code maps to CLOCK_BACKWARDS.
		if (code != 0) {
			cn.jpush.android.util.JPushLogger.error(strings[4], code == 1 ? strings[13] : strings[15]);
			int errorCode = code == 1 ? JPushInterface.ErrorCode.TOO_FREQUENT : JPushInterface.ErrorCode.CLOCK_BACKWARDS;
			sendResultBroadcast(context, errorCode, rid);
			return;
		}
		/* end: rate limit check */
		
		/* alias check */
		if (alias != null) {
			// A null alias skips this check; a nonzero rule code becomes the broadcast's error
			// code.
			int errorCode = cn.jpush.android.d.TagAliasRules.checkAlias(alias);
			if (errorCode != 0) {
				cn.jpush.android.util.JPushLogger.debug(strings[4], strings[17] + alias + strings[24]);
				sendResultBroadcast(context, errorCode, rid);
				return;
			}
		}
		/* end: alias check */
		
		/* tag check */
		if (tagSet != null) {
			int errorCode = cn.jpush.android.d.TagAliasRules.checkTags(tagSet);
			if (errorCode != 0) {
				cn.jpush.android.util.JPushLogger.debug(strings[4], strings[23]);
				sendResultBroadcast(context, errorCode, rid);
				return;
			}
		}
		/* end: tag check */
		
		String tag = joinTags(tagSet);
		
		// An empty tag set joins to an empty, non-null string, so it passes here; only a null
		// alias together with null tags is rejected.
		if (alias == null && tag == null) {
			cn.jpush.android.util.JPushLogger.warn(strings[4], strings[12]);
			sendResultBroadcast(context, JPushInterface.ErrorCode.NO_ALIAS_OR_TAGS, rid);
			return;
		} else if (tag != null) {
			String trimmedTag = tag.replaceAll("", "");
			int tagLen = 0;
			if (!TextUtils.isEmpty(trimmedTag)) {
				byte[] bytesUtf8 = trimmedTag.getBytes();
				tagLen += bytesUtf8.length;
			}
			cn.jpush.android.util.JPushLogger.verbose(strings[4], strings[18] + tagLen);
			// The limit applies to encoded byte length, not characters, so multi-byte tags reach
			// it sooner; exactly 7000 bytes still passes.
			if (!(tagLen > 7000 ? false : true)) {
				sendResultBroadcast(context, JPushInterface.ErrorCode.TAGS_TOO_LONG, rid);
				cn.jpush.android.util.JPushLogger.warn(strings[4], strings[11]);
				return;
			}
		}
		/* end: tag length check */
		
		cn.jpush.android.util.JPushLogger.debug(strings[4], strings[20] + alias + strings[22] + tag);
		JSONObject params = new JSONObject();
		try {
			if (alias != null) params.put(strings[16], alias);
			if (tag != null) params.put(strings[19], tag);
			String content = params.toString();
			cn.jpush.a.TagAliasRequest request = new cn.jpush.a.TagAliasRequest(
					rid,
					JCoreInterface.getAppKey(),
					content
			);
			// A null sender is only logged, and no result broadcast follows for this request.
			if (requestSender == null) {
				cn.jpush.android.util.JPushLogger.error(strings[4], strings[14]);
			} else {
				requestSender.send(request, 20000);
			}
			
		} catch (JSONException e) {
			// A JSON failure is only logged; no broadcast is sent for it.
			cn.jpush.android.util.JPushLogger.error(strings[4], strings[25] + e.getMessage());
		}
	}

	/**
	 * Throws for a null context; every other failure is delivered through the callback instead of
	 * an exception.
	 */
	public static void setAliasAndTags(final Context context, final String alias, final Set<String> rawTags,
			final TagAliasCallback callback) {
		if (context == null) {
			throw new IllegalArgumentException(strings[7]);
		}
		
		if (JCoreInterface.getDebugMode() && !cn.jpush.android.d.ManifestCheck.isSetUp(context)) {
			cn.jpush.android.util.JPushLogger.debug(strings[4], strings[8]);
		}
		
		cn.jpush.android.api.TagAliasCall msg = new cn.jpush.android.api.TagAliasCall(alias, rawTags, callback, System.currentTimeMillis());
		
		int resultCode;
		if (ServiceInterface.isPushStopped(context)) {
			resultCode = JPushInterface.ErrorCode.PUSH_STOPPED;
		} else {
			// An Application is used as it is, and any other context is replaced by its
			// application context before it is stored or passed on.
			final Context ctx = (context instanceof Application) 
					? context
					: context.getApplicationContext();
			if (cn.jpush.android.PushState.isReady(ctx)) {
				final long requestId = JCoreInterface.getNextRid();
				
				// Without a callback nothing is stored, because no result could be delivered.
				if (msg.callback != null) {
					cn.jpush.android.service.TagAliasCalls.getInstance().add(requestId, msg);
				}
				cn.jpush.android.util.JPushLogger.info(strings[4], strings[9] + requestId);
				
				cn.jpush.android.service.TagAliasCalls.getInstance().register(ctx);
				ServiceInterface.setAliasAndTags(
						ctx,
						alias,
						(rawTags != null ? new ArrayList<String>(rawTags) : null),
						requestId
						);
				// On this path the result arrives later, not from this method.
				return;
			} else {
				resultCode = JPushInterface.ErrorCode.NOT_READY;
			}
		}
		
		// Failures reach the callback synchronously, on the caller's thread.
		notifyCallback(resultCode, msg);
	}

	/**
	 * Returns null for null and an empty string for an empty set; otherwise joins the valid tags
	 * in iteration order and logs and skips invalid ones.
	 */
	public static String joinTags(Set<String> tags) {
		if(tags == null) {
			return null;
		} else if(tags.isEmpty()) {
			return "";
		}
		String tagStr = null;
		int count = 0;
		Iterator<String> iterator = tags.iterator();
		while(iterator.hasNext()) {
			String tag = iterator.next();
			if(TextUtils.isEmpty(tag) || !cn.jpush.android.d.TagAliasRules.isValidTag(tag)) {
				cn.jpush.android.util.JPushLogger.warn(strings[4], strings[10] + tag);
			} else {
				if(tagStr != null) {
					tag = tagStr + "" + tag;
				}
				++count;
				// On the 1000th valid tag, the joined string including it is returned at once and
				// later tags are ignored. If no tag is valid, the result is null.
				if(count>=1000) {
					return tag;
				}
				tagStr = tag;
			}
		}
		return tagStr;
	}
	
	private static final String[] strings;

	static {
		// string table; each char is XOR-ed with a repeating five-value key
		String[] encoded = {
			/* 0 */ "", "", "", "", "",
			/* 5 */ "", "", "", "", "",
			/* 10 */ "", "", "", "", "",
			/* 15 */ "", "", "", "", "",
			/* 20 */ "", "", "", "", "",
			/* 25 */ "",
		};
		// Runs at class initialization. Each character is XORed with a key chosen by its position
		// modulo 5, and the result is interned, so strings[n] holds the decoded form of entry n.
		strings = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			for (int k = 0; k < chars.length; k++) {
				int key;
				switch (k % 5) {
					case 0:
						key = 56;
						break;
					case 1:
						key = 30;
						break;
					case 2:
						key = 50;
						break;
					case 3:
						key = 122;
						break;
					default:
						key = 26;
						break;
				}
				chars[k] = (char) (chars[k] ^ key);
			}
			strings[n] = new String(chars).intern();
		}
	}
}
