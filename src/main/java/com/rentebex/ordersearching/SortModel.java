/*
 * A plain holder filled through setters. SortAdapter reads the first char of sortLetters, so
 * sortLetters must be non-empty before the row is shown.
 */
package com.rentebex.ordersearching;

/**
 * One name of a picker list with the letter it is grouped under ("A".."Z" or "#").
 */
public class SortModel {

    private String name;
    private String sortLetters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
