/*
 * Lists the connection states; ConnectionHelper broadcasts a connected flag of true only for state
 * a.
 */
package cn.jiguang.core.connection;

/** State of the push connection: a once logged in, b once disconnected. */
public enum ConnectionState {
    DEFAULT, a, b
}
