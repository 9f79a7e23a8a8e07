/*
 * Hooks every chat the connection's chat manager creates, whether started here or by a peer, to a
 * ChatMessageListener.
 */
package cn.com.zalmebex.client;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManagerListener;

class ChatCreatedListener implements ChatManagerListener {

	final ChatManager owner;
	
	ChatCreatedListener(ChatManager owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void chatCreated(Chat chat, boolean createdLocally) {
		chat.addMessageListener(new ChatMessageListener(this));
	}
	
}
