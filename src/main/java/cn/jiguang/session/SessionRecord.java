/*
 * A pair that SessionSaveTask serializes as a one-key JSON object mapping name to duration.
 */
package cn.jiguang.session;

/** Time spent on one page, in seconds. */
final class SessionRecord {
    final String name;
    final long duration;

    SessionRecord(String name, long duration) {
        this.name = name;
        this.duration = duration;
    }
}
