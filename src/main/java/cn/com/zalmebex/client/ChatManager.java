/*
 * Owns the app's single XMPP connection and everything attached to it. connect opens the
 * connection and attaches a ConnectionListener; login authenticates and then wires the file
 * transfer, presence and chat listeners; the send methods use the connection once logged in.
 * Incoming chat text and received files come back through the listener classes, which call
 * broadcastMessage to publish them as receiveMsgAction broadcasts. stateToCode turns Smack
 * transfer statuses into the same integer codes the send methods return. connect must succeed
 * before login does anything, and login must succeed before any send method can return a code
 * other than 2.
 */
package cn.com.zalmebex.client;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.com.zalmebex.client.util.Constants;
import cn.com.zalmebex.client.util.FileCache;

import java.io.File;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smackx.ServiceDiscoveryManager;
import org.jivesoftware.smackx.bytestreams.socks5.provider.BytestreamsProvider;
import org.jivesoftware.smackx.filetransfer.FileTransfer;
import org.jivesoftware.smackx.filetransfer.FileTransferManager;
import org.jivesoftware.smackx.filetransfer.FileTransferNegotiator;
import org.jivesoftware.smackx.filetransfer.OutgoingFileTransfer;
import org.jivesoftware.smackx.provider.StreamInitiationProvider;

public  class ChatManager {
	
	Context context;
	SettingsStore settingsStore;
	TalkApplication app;
	FileCache fileCache = null;
	LoginHandler handler;
	
	XMPPConnection connection;
	/**
	 * Created by the first getInstance call; later calls return this same object and ignore their
	 * context argument.
	 */
	private static ChatManager instance = null;
	private FileTransferManager fileTransferManager = null;
	
	public static ChatManager getInstance(Context context) {
		if (instance == null) {
			instance = new ChatManager(context);
		}
		return instance;
	}
	
	private ChatManager(Context context) {
		this.context = context;
		this.app = (TalkApplication)this.context.getApplicationContext();		
		this.fileCache = FileCache.getInstance(this.context);
		settingsStore = SettingsStore.getInstance(this.context);
		// The handler runs on the main looper, so ConnectionListener can reach UI work from the
		// connection's callback thread by posting to it.
		handler = new LoginHandler(this, this.context.getMainLooper());
	}
	
	/**
	 * Packs one received item into an Intent. Callers here pass type 1 with the message body for
	 * chat text, and type 2 with the saved file path for a received file.
	 */
	final void broadcastMessage(String otherJID, boolean isSend, String recordPath, int state, String text, int type) {
		Intent intent = new Intent(Constants.receiveMsgAction);
		intent.putExtra("otherJID", otherJID);
		intent.putExtra("isSend", isSend);
		intent.putExtra("recordPath", recordPath);
		intent.putExtra("fileState", state);
		intent.putExtra("textContent", text);
		intent.putExtra("msgType", type);
		this.context.sendBroadcast(intent);
	}
	
	/**
	 * Maps a transfer status to a code: error gives 5, refused 3, cancelled 6, and every other
	 * status 4, the same value a successful send returns.
	 */
	int stateToCode(FileTransfer.Status state) {
		int code = 0;
		switch (state) {
		case error:
			code = 5;
			break;
		case refused:
			code = 3;
			break;
		case cancelled:
			code = 6;
			break;
		default:
			code = 4;
		}
		return code;
	}
	
	private boolean isConnected() {
		return (this.connection != null && this.connection.isConnected());
	}
	
	private boolean isLoggedIn() {
		return (this.connection != null && this.connection.isConnected() && this.connection.isAuthenticated());
	}
	
	private void registerFileListener() {
		this.fileTransferManager.addFileTransferListener(new IncomingFileListener(this));
	}
	
	private void registerChatListener() {
		this.connection.getChatManager().addChatListener(new ChatCreatedListener(this));
	}
	
	private void registerPresenceListener() {
		AndFilter filter = new AndFilter(new PacketTypeFilter(Presence.class));
		this.connection.addPacketListener(new PresenceListener(this), filter);
	}
	
	public void disconnect() {
		Log.d("mine","与聊天服务器断开");
		// A connection object that exists but is no longer connected is left in place; only a live
		// one is closed and cleared.
		if (this.connection != null && this.connection.isConnected()) {
			this.connection.disconnect();
			this.connection = null;
		}
	}
	
	public void connect(String host, int port) throws XMPPException {
		if (!isConnected()) {
			ConnectionConfiguration config = new ConnectionConfiguration(host, port);
			// Automatic reconnection is off, so a dropped link stays down until connect is called
			// again.
			config.setReconnectionAllowed(false);
			XMPPConnection connection = new XMPPConnection(config);
			// The field is set before connect. If connect throws, the field still holds this
			// unconnected object, isConnected stays false, and the next call builds a fresh
			// connection.
			this.setConnection(connection);
			
			ProviderManager pm = ProviderManager.getInstance();
            // Registers parsers for the stream-initiation and bytestream IQ payloads that file
            // transfer uses; this is done before connecting.
            pm.addIQProvider("si", "http://jabber.org/protocol/si", new StreamInitiationProvider());
            pm.addIQProvider("query", "http://jabber.org/protocol/bytestreams", new BytestreamsProvider());
            
            connection.connect();
			
			if(connection.isConnected())
				connection.addConnectionListener(new ConnectionListener(this));
			Log.d("mine","connection建立");
		}else Log.d("mine","connection已经建立");
	}
	
	public void login(String user, String password) throws XMPPException {
		// Does nothing, without error, when there is no live connection or the session is already
		// authenticated.
		if (this.isConnected()) {
			if (!this.isLoggedIn()){
				this.getConnection().login(user, password, "CNEA");
				// The transfer manager exists only after login, and registerFileListener and
				// sendFile both rely on it being set.
				this.fileTransferManager = new FileTransferManager(this.connection);
				ServiceDiscoveryManager sdm = ServiceDiscoveryManager.getInstanceFor(connection);
				if (sdm == null) sdm = new ServiceDiscoveryManager(connection);
				sdm.addFeature("http://jabber.org/protocol/disco#info");
				sdm.addFeature("jabber:iq:privacy");
				FileTransferNegotiator.setServiceEnabled(connection, true);	        
		        this.registerFileListener();
		        this.registerPresenceListener();
		        this.registerChatListener();		        
		        Log.d("mine","登录成功");
			}else Log.d("mine","已经登录");
		}
        
	}
	
	public void setConnection(XMPPConnection connection) {
		this.connection = connection;
	}
	
	public int sendMessage(String otherJID, String text) {
		// Returns 2 if either argument is null, the client is not logged in, or sending throws;
		// returns 4 once the chat accepts the message.
		int code = 2;
		if (otherJID != null && text != null && this.isLoggedIn()) {
			// The recent-chat entry is recorded before sending, so it is updated even when the
			// send then fails.
			this.app.updateRecentChat(otherJID, 1, "我说:" + text);
			Chat chat = connection.getChatManager().createChat(otherJID, null);
			try {
				chat.sendMessage(text);
				code = 4;
			} catch (XMPPException e) {
				e.printStackTrace();
			}			
		}
		return code;
	}
	
	public XMPPConnection getConnection() {
		return connection;
	}
	
	public int sendRawMessage(String otherJID, String text) {
		// Uses the same checks and codes as sendMessage, but leaves the recent-chat list
		// untouched.
		int code = 2;
		if (otherJID != null && text != null && this.isLoggedIn()) {
			Chat chat = connection.getChatManager().createChat(otherJID, null);
			try {
				chat.sendMessage(text);
				code = 4;
			} catch (XMPPException e) {
				e.printStackTrace();
			}			
		}
		return code;
	}
	
	/**
	 * Blocks the calling thread for the whole transfer, polling once per second. Returns 2 when
	 * not logged in or when sending or waiting throws; otherwise returns stateToCode of the final
	 * status, so a refused offer gives 3.
	 */
	public int sendFile(String recipient, String path) {
		int code = 2;
		
		if (this.isLoggedIn()) {
			OutgoingFileTransfer transfer = this.fileTransferManager.createOutgoingFileTransfer(recipient);
			File file = new File(path);		
			try {
				transfer.sendFile(file, "data audio");
				while (!transfer.isDone()) {
					Thread.sleep(1000);
				}
			} catch (Exception e) {
				e.printStackTrace();
				return code;
			}
			code = this.stateToCode(transfer.getStatus());
		}
		return code;
	}
	
	
}
