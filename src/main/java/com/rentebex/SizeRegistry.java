/*
 * Key-to-serialized-byte-count map; as an interface field it is implicitly static and final, but
 * its contents stay mutable.
 */
package com.rentebex;

import java.util.HashMap;
import java.util.Map;

public interface SizeRegistry {
    Map<String, Integer> sizes = new HashMap<>();
}
