/*
 * Looks up one host name on a separate thread. The caller starts the thread, and run stores the
 * result of InetAddress.getByName in address. getAddress returns that address, or logs a warning
 * and returns null while nothing has been stored. A failed lookup is logged and leaves address
 * null, so a failure looks the same to callers as a lookup still in progress.
 */
package cn.jiguang.cache;

import cn.jiguang.log.Logger;

import java.net.InetAddress;
import java.net.UnknownHostException;

final class HostResolver extends Thread {
	private static final String[] strings;

	static {
		strings = new String[]{decode(""), decode(""), decode(""), decode(""), decode("")};
	}

	// Reverses the per-character XOR applied to the stored literals
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int index = 0;
		do {
			int mask;
			// The position modulo 5 picks the mask, so index 5 wraps back to mask 35.
			switch (index % 5) {
				case 0:
					mask = 35;
					break;
				case 1:
					mask = 124;
					break;
				case 2:
					mask = 34;
					break;
				case 3:
					mask = 7;
					break;
				default:
					mask = 27;
			}

			chars[index] = (char) (chars[index] ^ mask);
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}

	private String host = null;
	private InetAddress address = null;

	public HostResolver(String hostName) {
		host = hostName;
	}

	public final synchronized InetAddress getAddress() {
		if (address != null) {
			return address;
		}

		Logger.warn(strings[1], (new StringBuilder(strings[0])).append(host).toString());
		return null;
	}

	@Override
	public final void run() {
		try {
			Logger.detail(strings[1], (new StringBuilder(strings[3])).append(host).toString());
			// This lookup blocks, and it runs here so that the thread which started the resolver
			// is not held while it waits.
			address = InetAddress.getByName(host);
		} catch (UnknownHostException exception) {
			Logger.info(strings[1], strings[2], exception);
		} catch (Exception exception) {
			Logger.info(strings[1], strings[4], exception);
		}
	}
}
