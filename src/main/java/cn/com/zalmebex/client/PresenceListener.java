/*
 * Inspects each presence packet from the filter ChatManager registers. The only case that acts is
 * a subscribe request, which adds a fixed roster entry no matter who sent the request.
 */
package cn.com.zalmebex.client;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;

class PresenceListener implements PacketListener {

	final ChatManager owner;
	
	PresenceListener(ChatManager owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void processPacket(Packet packet) {
		if (packet instanceof Presence) {
			Presence presence = (Presence)packet;
			if(presence.isAvailable())
			{
				
			}		
			if(presence.isAway())
			{
				
			}
			if(presence.getType().equals(Presence.Type.subscribe)){
				try {
					// createEntry can throw XMPPException; the exception is only printed, and
					// packet handling then ends normally.
					owner.connection.getRoster().createEntry("321@aaa", "321haha", null);
				} catch (XMPPException e) {
					e.printStackTrace();
				}
			}
			else if(presence.getType().equals(Presence.Type.subscribed)) {
				
			}
			else if (presence.getType().equals(Presence.Type.unsubscribe)) {
				
			}
			else if (presence.getType().equals(Presence.Type.unsubscribed)) {
				
			}
			else if(presence.getType().equals(Presence.Type.unavailable)) {
				
			}
		}
	}
	
}
