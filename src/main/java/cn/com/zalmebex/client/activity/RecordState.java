/*
 * Tracks the press-to-record cycle; only ING keeps the timer running.
 */
package cn.com.zalmebex.client.activity;

public enum RecordState {
    /***
     * 没有录音
     */
    NO,
    /**
     * 正在录音
     */
    ING,
    /**
     * 录音取消
     */
    CANCELLED;
}
