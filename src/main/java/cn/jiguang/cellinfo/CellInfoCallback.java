/*
 * Lets a caller learn, with no data passed, that cell collection has finished.
 */
package cn.jiguang.cellinfo;

public interface CellInfoCallback {
    /** Called once the cells are collected (CellInfoCollector.getCellInfos). */
    void onCellInfoCollected();
}
