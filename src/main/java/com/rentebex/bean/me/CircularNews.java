/*
 * Mutable holder for a title, a message text and an int read marker, whose toString prints only
 * message and title.
 */
package com.rentebex.bean.me;

public class CircularNews {
    private int isRead;

    private String message;
    private String title;

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The read marker is an int returned by isRead(), so callers compare it with a number rather
     * than testing it as a boolean.
     */
    public int isRead() {
        return isRead;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRead(int read) {
        isRead = read;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "CircularNews{" +
                "message='" + message + '\'' +
                ", title='" + title + '\'' +
                '}';
    }
}
