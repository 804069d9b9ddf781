/*
 * Holds one installed package's name; toString returns that name, so a list of entries prints as
 * package names.
 */
package cn.jiguang.config;

/** One installed package. */
public final class CacheEntry {
    public final String name;

    CacheEntry(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
