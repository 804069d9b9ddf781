/*
 * Wraps SQLiteOpenHelper so that one writable connection and one separate read-only connection are
 * opened lazily, shared, and closed by reference count. Callers pair acquire(writable) with
 * release(writable). acquire opens the matching connection if needed and increments its count.
 * release decrements the count and closes the connection once it reaches zero. Opening the read
 * connection first opens the write connection, so the superclass can run its create and upgrade
 * callbacks. The inherited close does nothing, so release is the only path in this class that
 * closes a connection.
 */
package cn.jiguang.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

public abstract class DatabaseHelper extends SQLiteOpenHelper {
    private final String databaseName;
    private final SQLiteDatabase.CursorFactory cursorFactory;
    private final int version;
    private final Context context;

    /**
     * Number of outstanding acquire(false) calls. It is reset to 0 whenever the read connection is
     * reopened or closed.
     */
    private volatile int readRefCount = 0;
    private volatile int writeRefCount = 0;

    /**
     * Separate monitors for the two connections. acquire(false) holds readLock while
     * getReadableDatabase takes writeLock, so nested use takes readLock before writeLock; code
     * that nests them should keep that order.
     */
    private final Object writeLock = new Object();
    private final Object readLock = new Object();

    /**
     * Volatile so that the unlocked null and isOpen checks in the getters see a connection
     * published by another thread.
     */
    private volatile SQLiteDatabase writeDatabase;
    private volatile SQLiteDatabase readDatabase;

    static final private String[] str;
    static {
        // Builds the three message fragments used by the version-mismatch exception. Each
        // character of a source string is XORed with one of five key values, chosen by the
        // character's index modulo 5, and the result is interned. step walks -1, 0 and 1 to fill
        // indexes 0, 1 and 2, and the array is assigned to str only after the last one.
        String[] decoded = new String[3];
        String next = "";
        int step = -1;
        int index = 0;
        label:
        while (true) {
            char[] cs = next.toCharArray();
            int length = cs.length;
            int pos = 0;
            int decode;
            if (length <= 1) {
                decode = 1;
            } else {
                decode = 0;
            }
            while (true) {
                if (decode != 0) {
                    int k = pos;
                    while (true) {
                        char ch = cs[pos];
                        int mod = k % 5;
                        cs[pos] = (char) (ch ^ (mod != 0 ? mod != 1 ? mod != 2 ? mod != 3 ? 123 : 120 : 91 : 58 : 116));
                        k++;
                        if (length != 0) {
                            break;
                        }
                        pos = length;
                    }
                    pos = k;
                    decode = 0;
                    continue;
                }
                if (length <= pos) {
                    String res = new String(cs).intern();
                    if (step != 0) {
                        if (step == 1) {
                            decoded[index] = res;
                            str = decoded;
                            break label;
                        }
                        decoded[index] = res;
                        next = "";
                        step = 0;
                        index = 1;
                    } else {
                        decoded[index] = res;
                        next = "";
                        step = 1;
                        index = 2;
                    }
                    break;
                }
                decode = 1;
            }
        }
    }

    /**
     * The superclass is built with version 1 and no cursor factory, and the fields mirror that, so
     * the read connection's stored version is compared against 1.
     */
    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, null, 1);
        this.context = context;
        this.databaseName = name;
        this.version = 1;
        this.cursorFactory = null;
    }

    /**
     * 获取数据库
     *
     * @param writable 是否用写数据库
     * @return 获取是否成功
     */
    public final boolean acquire(boolean writable) {
        // Any exception while opening, including the version mismatch from getReadableDatabase,
        // makes acquire return false without incrementing the count. Only a true result needs a
        // matching release.
        try {
            if (writable) {
                synchronized (writeLock) {
                    // Opening happens inside the lock, so the connection and its count change
                    // together. Reopening resets the count to 0 before this increment.
                    this.getWritableDatabase();
                    writeRefCount++;
                }
            } else {
                synchronized (readLock) {
                    this.getReadableDatabase();
                    readRefCount++;
                }
            }
            return true;
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * 释放数据库
     *
     * @param writable 是否用写数据库
     */
    public final void release(boolean writable) {
        if (writable) {
            synchronized (writeLock) {
                // The decrement happens only while the connection is open. After two acquires the
                // count is 2: the first release leaves 1 and returns, and the second reaches 0 and
                // falls through to close. A null or already closed connection skips the decrement
                // and is cleaned up directly.
                if (writeDatabase != null && writeDatabase.isOpen() && --writeRefCount > 0) {
                    return;
                }
                // Resetting to 0 also keeps an extra release from leaving the count negative: from
                // 0 it would drop to -1, fail the > 0 test, and end up at 0.
                writeRefCount = 0;
                if (writeDatabase != null) {
                    writeDatabase.close();
                }
                writeDatabase = null;
            }
        } else {
            synchronized (readLock) {
                // Same counting as the write branch, under readLock.
                if (readDatabase != null && readDatabase.isOpen() && --readRefCount > 0) {
                    return;
                }
                readRefCount = 0;
                if (readDatabase != null) {
                    readDatabase.close();
                }
                readDatabase = null;
            }
        }
    }

    /**
     * 不可关闭
     */
    @Override
    @Deprecated
    public void close() {
    }

    /**
     * 获取读数据库
     *
     * @return 读数据库
     */
    @Override
    public SQLiteDatabase getReadableDatabase() {
        // Double-checked: the unlocked test avoids taking readLock once a connection is open, and
        // the second test inside the lock stops two threads from both opening one.
        if ((readDatabase == null || !readDatabase.isOpen())) {
            synchronized (readLock) {
                if ((readDatabase == null || !readDatabase.isOpen())) {

                    //preread the writeableDatabase to allow upgrades to take place
                    try {
                        // A failure here is ignored, so a read-only connection can still be opened
                        // when the database cannot be written, as long as the file exists with the
                        // expected version.
                        this.getWritableDatabase();
                    } catch (SQLiteException ignored) {
                    }

                    // open a separate read-only connection
                    String path = context.getDatabasePath(this.databaseName).getPath();
                    // Opening by the path from Context.getDatabasePath gives a connection separate
                    // from the one the helper itself manages, and it is opened read-only.
                    readDatabase = SQLiteDatabase.openDatabase(path, cursorFactory, SQLiteDatabase.OPEN_READONLY);
                    final int version_ = readDatabase.getVersion();
                    // On a mismatch, SQLiteException is thrown with a message built from the found
                    // version, the expected version and the path.
                    if (version_ != version) {
                        throw new SQLiteException(str[1] + readDatabase.getVersion() +
                                str[2] + version +
                                str[0] + path);
                    } else {
                        // A fresh connection starts at count 0, and acquire adds to it after this
                        // returns. onOpen is called for the read connection, as the superclass
                        // does for the writable one.
                        readRefCount = 0;
                        onOpen(readDatabase);
                    }
                }
            }
        }
        return readDatabase;
    }

    /**
     * 获取写数据库
     *
     * @return 写数据库
     */
    @Override
    public SQLiteDatabase getWritableDatabase() {
        // Same double-checked pattern as getReadableDatabase, guarded by writeLock.
        if ((writeDatabase == null || !writeDatabase.isOpen())) {
            synchronized (writeLock) {
                if ((writeDatabase == null || !writeDatabase.isOpen())) {
                    writeRefCount = 0;
                    // The count is reset first because earlier holders referred to a connection
                    // that is no longer open. super.getWritableDatabase runs onCreate or onUpgrade
                    // as needed.
                    writeDatabase = super.getWritableDatabase();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        // Write-ahead logging requires API 11 (HONEYCOMB); older devices use the
                        // connection as opened. Write-ahead logging lets the separate read-only
                        // connection read while writes are in progress.
                        writeDatabase.enableWriteAheadLogging();
                    }
                }
            }
        }
        return writeDatabase;
    }

}
