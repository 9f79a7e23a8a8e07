package cn.com.zalmebex.client.model;

/**
 * One recent chat: the other side's JID and the text of the latest message, both fixed at
 * construction.
 */
public class ChatContact {

	private String jid;
	private String message;

	public ChatContact(String jid, String message) {
		this.jid = jid;
		this.message = message;
	}

	public String getJid() {
		return jid;
	}

	public String getMessage() {
		return message;
	}
}
