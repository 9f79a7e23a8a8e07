// Stand-in for Smack 3.2.1's Chat (obfuscated name); hands on to the real class.
package org.a.a;

import org.a.a.c.h;
import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;

public class c_2 {

	final Chat chat;

	c_2(Chat chat) {
		this.chat = chat;
	}

	public void a(o listener) {
		chat.addMessageListener(new Listener(listener));
	}

	public void a(String text) throws ap {
		try {
			chat.sendMessage(text);
		} catch (XMPPException e) {
			throw new ap(e);
		}
	}

	/** 把 Smack 的 MessageListener 回调转给 o */
	static class Listener implements MessageListener {
		final o listener;

		Listener(o listener) {
			this.listener = listener;
		}

		@Override
		public void processMessage(Chat chat, Message message) {
			listener.a(new c_2(chat), new h(message));
		}
	}
}
