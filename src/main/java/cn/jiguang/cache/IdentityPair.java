/*
 * Holds a serializable owner/tag pair whose equality depends only on owner. Two pairs are equal
 * when both owners are non-empty and StringUtils.isEqual reports a match. tag never takes part,
 * and a pair with an empty owner equals nothing, not even itself.
 */
package cn.jiguang.cache;

import java.io.Serializable;

public final class IdentityPair implements Serializable {
	private static final String[] strings;

	static {
		strings = new String[]{decode(""), decode("")};
	}

	// Reverses the per-character XOR applied to the stored literals
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		int index = 0;
		do {
			int mask;
			// Index 3 uses 3 % 5 = 3 and gets mask 1; index 8 maps to mask 1 as well.
			switch (index % 5) {
				case 0:
					mask = 16;
					break;
				case 1:
					mask = 55;
					break;
				case 2:
					mask = 28;
					break;
				case 3:
					mask = 1;
					break;
				default:
					mask = 112;
			}

			chars[index] = (char) (chars[index] ^ mask);
			index++;
		} while (index < chars.length);
		return new String(chars).intern();
	}

	public String owner = "";
	public String tag = "";

	@Override
	public final boolean equals(Object obj) {
		if (!(obj instanceof IdentityPair)) {
			return false;
		}

		IdentityPair pair = (IdentityPair) obj;
		return !cn.jiguang.util.StringUtils.isEmpty(owner) && !cn.jiguang.util.StringUtils.isEmpty(pair.owner)
					   && cn.jiguang.util.StringUtils.isEqual(owner, pair.owner);
	}

	@Override
	public final String toString() {
		// Shows both fields, owner first, each placed after a stored literal.
		return (new StringBuilder(strings[1])).append(owner).append(strings[0]).append(tag).toString();
	}
}
