// Stand-in for LFilePicker 1.8.x (com.leon.lfilepickerlibrary.utils.Constant), written for this
// project.
package com.leon.lfilepickerlibrary.utils;

public class Constant {
    /** Result extra: the chosen files' paths, an ArrayList<String>. */
    public static final String RESULT_INFO = "paths";
}
