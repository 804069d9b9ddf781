/*
 * Runs WakeManager work on the thread of the given looper. A message with what 1 is passed to
 * handleWakeMessage along with the message itself. A message with what 2 triggers handleWakeCheck,
 * and any other value is ignored.
 */
package cn.jiguang.cache;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class MessageDispatchHandler extends Handler {
	final WakeManager wakeManager;

	public MessageDispatchHandler(WakeManager wakeManager, Looper looper) {
		super(looper);
		this.wakeManager = wakeManager;
	}

	@Override
	public final void handleMessage(Message msg) {
		int what = msg.what;
		if (what == 1) {
			WakeManager.handleWakeMessage(wakeManager, msg);
		} else if (what == 2) {
			WakeManager.handleWakeCheck(wakeManager);
		}
	}
}
