/*
 * Callback interface that hands back one string through onResult.
 */
package cn.com.zalmebex.client.widget;

public interface TextCallback {
	public void onResult(String text);
}
