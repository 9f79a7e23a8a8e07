// Stand-in for Smack 3.2.1's ChatManager (obfuscated name); hands on to the real class.
package org.a.a;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManager;
import org.jivesoftware.smack.ChatManagerListener;

public class f {

	final ChatManager manager;

	f(ChatManager manager) {
		this.manager = manager;
	}

	public void a(final g_2 listener) {
		manager.addChatListener(new ChatManagerListener() {
			@Override
			public void chatCreated(Chat chat, boolean createdLocally) {
				listener.a(new c_2(chat), createdLocally);
			}
		});
	}

	public c_2 a(String jid, o listener) {
		return new c_2(manager.createChat(jid, listener == null ? null : new c_2.Listener(listener)));
	}
}
