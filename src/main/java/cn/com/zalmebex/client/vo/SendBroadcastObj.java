package cn.com.zalmebex.client.vo;

/**
 * Demand sent to the dispatcher as JSON, e.g. {"type":1,"content":"a.amr"}. type 1 is voice
 * (content is the uploaded file name), 0 is text (content is the text itself).
 */
public class SendBroadcastObj {
	private int type;
	private String content;

	public void setType(int type) {
		this.type = type;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
