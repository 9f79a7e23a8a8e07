/*
 * Input mode kept in inputMode; TEXT is the default.
 */
package cn.com.zalmebex.client.activity;

public enum MessageType {
    /**
     * 语音消息
     */
    VOICE,
    /**
     * 文字消息
     */
    TEXT
}
