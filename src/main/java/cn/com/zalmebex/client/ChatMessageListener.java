/*
 * Turns each incoming chat message into a receive broadcast through the ChatManager reached via
 * owner.owner, marked as not sent by this user, with state 4, type 1 and the message body.
 */
package cn.com.zalmebex.client;

import android.util.Log;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.packet.Message;

class ChatMessageListener implements MessageListener {
	
	final ChatCreatedListener owner;
	
	ChatMessageListener(ChatCreatedListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void processMessage(Chat chat, Message message) {
		Log.d("mine","chat message-->"+message.toXML());
		this.owner.owner.broadcastMessage(message.getFrom(), false, null, 4, message.getBody(), 1);
	}
	
}
