package cn.com.zalmebex.client;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.com.zalmebex.client.util.Constants;
import cn.com.zalmebex.client.util.FileCache;

import java.io.File;

import org.a.a.ao;
import org.a.a.ap;
import org.a.a.b.i;
import org.a.b.b.e;
import org.a.b.b.g;
import org.a.b.b.t;
import org.a.b.h;

public  class ChatManager {
	
	Context context;
	SettingsStore session;
	TalkApplication app;
	FileCache fileCache = null;
	LoginHandler handler;
	
	ao connection;
	private static ChatManager instance = null;
	private g fileTransferManager = null;
	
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
		session = SettingsStore.getInstance(this.context);
		handler = new LoginHandler(this, this.context.getMainLooper());
	}
	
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
	
	int stateToCode(e state) {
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
		return (this.connection != null && this.connection.h());
	}
	
	private boolean isLoggedIn() {
		return (this.connection != null && this.connection.h() && this.connection.i());
	}
	
	private void registerFileListener() {
		this.fileTransferManager.a(new IncomingFileListener(this));
	}
	
	private void registerChatListener() {
		this.connection.l().a(new ChatCreatedListener(this));
	}
	
	private void registerPresenceListener() {
		org.a.a.b.a_2 filter = new org.a.a.b.a_2(new i(org.a.a.c.o.class));
		this.connection.a(new PresenceListener(this), filter);
	}
	
	public void disconnect() {
		Log.d("mine","与聊天服务器断开");
		if (this.connection != null && this.connection.h()) {
			this.connection.n();
			this.connection = null;
		}
	}
	
	public void connect(String host, int port) throws ap {
		if (!isConnected()) {
			org.a.a.k config = new org.a.a.k(host, port);
			config.b(false);
			ao connection = new ao(config);
			this.setConnection(connection);
			
			org.a.a.d.c pm = org.a.a.d.c.a();
            pm.a("si", "http://jabber.org/protocol/si", new org.a.b.d.c());
            pm.a("query", "http://jabber.org/protocol/bytestreams", new org.a.b.a.b.b.a_2());
            
            connection.A();
			
			if(connection.h())
				connection.a(new ConnectionListener(this));
			Log.d("mine","connection建立");
		}else Log.d("mine","connection已经建立");
	}
	
	public void login(String user, String password) {
		if (this.isConnected()) {
			if (!this.isLoggedIn()){
				this.getConnection().a(user, password, "CNEA");
				this.fileTransferManager = new g(this.connection);
				h sdm = h.a(connection);
				if (sdm == null) sdm = new h(connection);
				sdm.a("http://jabber.org/protocol/disco#info");
				sdm.a("jabber:iq:privacy");
				org.a.b.b.i.a(connection, true);	        
		        this.registerFileListener();
		        this.registerPresenceListener();
		        this.registerChatListener();		        
		        Log.d("mine","登录成功");
			}else Log.d("mine","已经登录");
		}
        
	}
	
	public void setConnection(ao connection) {
		this.connection = connection;
	}
	
	public int sendMessage(String otherJID, String text) {
		int code = 2;
		if (otherJID != null && text != null && this.isLoggedIn()) {
			this.app.updateRecentChat(otherJID, 1, "我说:" + text);
			org.a.a.c_2 chat = connection.l().a(otherJID, null);
			try {
				chat.a(text);
				code = 4;
			} catch (ap e) {
				e.printStackTrace();
			}			
		}
		return code;
	}
	
	public ao getConnection() {
		return connection;
	}
	
	public int sendRawMessage(String otherJID, String text) {
		int code = 2;
		if (otherJID != null && text != null && this.isLoggedIn()) {
			org.a.a.c_2 chat = connection.l().a(otherJID, null);
			try {
				chat.a(text);
				code = 4;
			} catch (ap e) {
				e.printStackTrace();
			}			
		}
		return code;
	}
	
	public int sendFile(String recipient, String path) {
		int code = 2;
		
		if (this.isLoggedIn()) {
			t transfer = this.fileTransferManager.a(recipient);
			File file = new File(path);		
			try {
				transfer.a(file, "data audio");
				while (!transfer.b()) {
					Thread.sleep(1000);
				}
			} catch (Exception e) {
				e.printStackTrace();
				return code;
			}
			code = this.stateToCode(transfer.c());
		}
		return code;
	}
	
	
}
