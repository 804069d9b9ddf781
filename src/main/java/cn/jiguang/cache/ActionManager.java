/*
 * Keeps process-wide tables of plug-in actions and their extras, keyed by name, and routes SDK
 * traffic to them. registerAction and registerActionExtra load classes by name into the two static
 * maps. The static initializer fills the log strings, creates the maps and registers the core
 * action, in that order. Events, timeouts, messages and commands then fan out over the action map,
 * and a command goes to the first action that claims it. Extras are asked for pre-login hook
 * results, and they also give a pass/fail check.
 */
package cn.jiguang.cache;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import cn.jiguang.api.JAction;
import cn.jiguang.api.JActionExtra;
import cn.jiguang.api.SdkType;
import cn.jiguang.core.SdkInfo;
import cn.jiguang.core.connection.ConnectionManager;
import cn.jiguang.core.connection.NetworkConnection;
import cn.jiguang.core.protocol.packet.header.PacketHeader;
import cn.jiguang.log.Logger;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ActionManager {
	/**
	 * Set once under lock by getInstance; it is volatile so that the unlocked first check sees a
	 * fully built instance.
	 */
	private static volatile ActionManager instance;
	private static final Object lock;
	private static final String[] strings;

	static {
		strings = new String[]{
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode(""), decode(""), decode(""),
				decode(""), decode(""), decode("")
		};
		// The maps must exist before registerAction runs below. strings must be filled first as
		// well, because registerAction logs with it.
		actions = new HashMap<>();
		actionExtras = new HashMap<>();
		registerAction(SdkInfo.coreSdkName, CoreAction.class.getName());
		lock = new Object();
	}

	// Reverses the per-character XOR applied to the stored literals
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int index = 0;
		do {
			int mask;
			// The mask cycles through five values by position, so index 7 uses 7 % 5 = 2 and gets
			// mask 12.
			switch (index % 5) {
				case 0:
					mask = 37;
					break;
				case 1:
					mask = 62;
					break;
				case 2:
					mask = 12;
					break;
				case 3:
					mask = 121;
					break;
				default:
					mask = 61;
			}

			chars[index] = (char) (chars[index] ^ mask);
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}

	public static HashMap<String, JAction> actions;
	public static HashMap<String, JActionExtra> actionExtras;

	private ActionManager() {
	}

	public static ActionManager getInstance() {
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new ActionManager();
				}
			}
		}

		return instance;
	}

	/**
	 * Chooses the hook by code: 0 runs beforRegister and 1 runs beforLogin. Any other code, or a
	 * null extra, gives null, and a hook that throws is logged and also gives null.
	 */
	private static Object callExtraHook(JActionExtra actionExtra, Context context, int mode,
										String processName, int code) {
		if (actionExtra == null) {
			return null;
		}

		try {
			if (code == 0) {
				return actionExtra.beforRegister(context, mode, processName);
			}

			if (code == 1) {
				return actionExtra.beforLogin(context, mode, processName);
			}
		} catch (Throwable throwable) {
			Logger.error(strings[1], (new StringBuilder(strings[0])).append(throwable).toString());
		}

		return null;
	}

	/**
	 * Sends the event to every non-null registered action, in the map's iteration order.
	 */
	public static void notifyEvent(Context context, long sessionId, int code) {
		for (Map.Entry<String, JAction> entry : actions.entrySet()) {
			JAction action = entry.getValue();
			if (action != null) {
				action.onEvent(context, sessionId, code);
			}
		}
	}

	/**
	 * Only the first action whose isSupportedCMD accepts the command handles it, in HashMap
	 * iteration order, which is not fixed. Its return value becomes the header's request id. The
	 * header is then stored in ConnectionManager under that action's key, and the loop stops.
	 */
	public static void dispatchCommand(Context context, PacketHeader header, ByteBuffer body) {
		for (Map.Entry<String, JAction> entry : actions.entrySet()) {
			JAction action = entry.getValue();
			if (action != null && action.isSupportedCMD(header.getCommand())) {
				header.setRequestId(action.dispatchMessage(context, NetworkConnection.handle.get(), header.getCommand(), header, body));
				ConnectionManager.getInstance();
				ConnectionManager.putValue(entry.getKey(), header);
				break;
			}
		}
	}

	/**
	 * Runs the single named action; a name that is not registered does nothing.
	 */
	public static void runAction(Context context, String actionName, long ssid, Bundle bundle, Handler handler) {
		JAction action = actions.get(actionName);
		if (action != null) {
			action.onActionRun(context, ssid, bundle, handler);
		}

	}

	public static void sendMessage(Context context, String actionName, Object object) {
		Logger.verbose(strings[1], (new StringBuilder(strings[22])).append(actionName).toString());
		// An empty name sends the object to every registered action with the current session id.
		// Otherwise only the named action receives it, and only if it is registered.
		if (cn.jiguang.util.StringUtils.isEmpty(actionName)) {
			for (Map.Entry<String, JAction> entry : actions.entrySet()) {
				JAction action = entry.getValue();
				ConnectionManager.getInstance();
				action.handleMessage(context, ConnectionManager.getSessionId(), object);
			}
		} else {
			JAction action = actions.get(actionName);
			if (action != null) {
				ConnectionManager.getInstance();
				action.handleMessage(context, ConnectionManager.getSessionId(), object);
			}
		}
	}

	/**
	 * Creates the class through its no-argument constructor and stores it under tag. An empty
	 * class name is ignored, and a tag already present keeps its first action. A class that is not
	 * a JAction is dropped without a log, and any failure to load or construct is logged.
	 */
	public static void registerAction(String tag, String action) {
		Logger.verbose(strings[1], (new StringBuilder(strings[10])).append(tag).append(strings[5]).append(action).toString());
		if (!TextUtils.isEmpty(action)) {
			if (!actions.containsKey(tag)) {
				try {
					Object instance = Class.forName(action).newInstance();
					if (instance instanceof JAction) {
						actions.put(tag, (JAction) instance);
					}
				} catch (Throwable throwable) {
					Logger.error(strings[1], (new StringBuilder(strings[12])).append(action).append(strings[11]).append(throwable).toString());
				}
			} else {
				Logger.debug(strings[1], strings[9]);
			}
		}
	}

	/**
	 * Returns false as soon as any extra's checkAction(0) is false. An extra that throws is logged
	 * and skipped, so it cannot block the result. With no extras the result is true.
	 */
	public static boolean checkActions(int mode) {
		for (Map.Entry<String, JActionExtra> entry : actionExtras.entrySet()) {
			JActionExtra extra = entry.getValue();
			if (extra != null) {
				try {
					// checkAction(0) is called once here for the log and again below for the
					// decision.
					Logger.info(strings[1], (new StringBuilder(strings[4])).append(0).append(strings[2]).append(entry.getKey())
									.append(strings[5]).append(extra.checkAction(0)).toString());
					if (!extra.checkAction(0)) {
						return false;
					}
				} catch (Throwable throwable) {
					Logger.warn(strings[1], (new StringBuilder(strings[3])).append(throwable.getMessage()).toString());
				}
			}
		}

		return true;
	}

	/**
	 * Gives every non-null action the current NetworkConnection.handle value together with the
	 * session id and code.
	 */
	public static void notifyTimeout(Context context, long sessionId, int code) {
		for (Map.Entry<String, JAction> entry : actions.entrySet()) {
			JAction action = entry.getValue();
			if (action != null) {
				action.dispatchTimeOutMessage(context, NetworkConnection.handle.get(), sessionId, code);
			}
		}
	}

	/**
	 * There is no empty-name guard here. A duplicate name keeps the first extra, and an instance
	 * that is not a JActionExtra is logged and not stored.
	 */
	public static void registerActionExtra(String actionName, String actionClassName) {
		Logger.verbose(strings[1], (new StringBuilder(strings[16])).append(actionName).append(strings[14]).append(actionClassName).toString());
		if (!actionExtras.containsKey(actionName)) {
			try {
				Object instance = Class.forName(actionClassName).newInstance();
				if (!(instance instanceof JActionExtra)) {
					Logger.debug(strings[1], strings[13]);
					return;
				}

				actionExtras.put(actionName, (JActionExtra) instance);
			} catch (Throwable throwable) {
				Logger.error(strings[1], (new StringBuilder(strings[12])).append(actionClassName).append(strings[11]).append(throwable).toString());
			}
		} else {
			Logger.debug(strings[1], strings[15]);
		}
	}

	public static IBinder getBinder(String actionName, String type) {
		JAction action = actions.get(actionName);
		// Returns null when no action is registered under the name.
		return action != null ? action.getBinderByType(type) : null;
	}

	/**
	 * Returns the registered action's version when it is non-empty, otherwise defVersion. Each
	 * fallback case logs its own message: an empty version, a null entry or an unknown name.
	 */
	public static String checkSdkVersion(String sdkName, String defVersion) {
		if (actions.containsKey(sdkName)) {
			JAction action = actions.get(sdkName);
			if (action != null) {
				if (!TextUtils.isEmpty(action.getSdkVersion())) {
					return action.getSdkVersion();
				}

				Logger.verbose(strings[1], (new StringBuilder(sdkName)).append(strings[6]).append(action.getSdkVersion()).toString());
			} else {
				Logger.verbose(strings[1], (new StringBuilder(sdkName)).append(strings[8]).toString());
			}
		} else {
			Logger.verbose(strings[1], (new StringBuilder(sdkName)).append(strings[7]).toString());
		}

		return defVersion;
	}

	/**
	 * Calls every extra, or only the named one when actionName is non-empty, with mode 17 and code
	 * 1, which callExtraHook sends to beforLogin. Null results are left out, so the list may be
	 * empty.
	 */
	public final ArrayList<Object> collectExtras(Context context, String actionName, int mode, String processName, int code) {
		ArrayList<Object> results = new ArrayList<>();
		if (cn.jiguang.util.StringUtils.isEmpty(actionName)) {
			for (Map.Entry<String, JActionExtra> entry : actionExtras.entrySet()) {
				Object result = callExtraHook(entry.getValue(), context, 17, processName, 1);
				if (result != null) {
					results.add(result);
				}
			}
		} else {
			Object result = callExtraHook(actionExtras.get(actionName), context, 17, processName, 1);
			if (result != null) {
				results.add(result);
			}
		}

		return results;
	}

	/**
	 * Writes the versions of four SDK types into json, each falling back to the default passed to
	 * checkSdkVersion. A JSONException is printed and the method still returns true; false means
	 * only a null argument.
	 */
	public final boolean fillVersionInfo(JSONObject json) {
		if (json == null) {
			Logger.warn(strings[1], strings[17]);
			return false;
		} else {
			try {
				json.put(strings[18], checkSdkVersion(SdkType.JPUSH.name(), ""));
				json.put(strings[21], checkSdkVersion(SdkType.JCORE.name(), ""));
				json.put(strings[19], checkSdkVersion(SdkType.JSHARE.name(), ""));
				json.put(strings[20], checkSdkVersion(SdkType.JANALYTICS.name(), ""));
			} catch (JSONException exception) {
				exception.printStackTrace();
			}
			return true;
		}
	}
}
