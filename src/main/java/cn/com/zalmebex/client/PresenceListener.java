package cn.com.zalmebex.client;

import org.a.a.ap;
import org.a.a.s;
import org.a.a.c.m;
import org.a.a.c.o;
import org.a.a.c.q;

class PresenceListener implements s {

	final ChatManager owner;
	
	PresenceListener(ChatManager owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void a(m packet) {
		if (packet instanceof o) {
			o presence = (o)packet;
			if(presence.k())
			{
				
			}		
			if(presence.j())
			{
				
			}
			if(presence.a().equals(q.subscribe)){
				try {
					owner.connection.u().a("321@aaa", "321haha", null);
				} catch (ap e) {
					e.printStackTrace();
				}
			}
			else if(presence.a().equals(q.subscribed)) {
				
			}
			else if (presence.a().equals(q.unsubscribe)) {
				
			}
			else if (presence.a().equals(q.unsubscribed)) {
				
			}
			else if(presence.a().equals(q.unavailable)) {
				
			}
		}
	}
	
}
