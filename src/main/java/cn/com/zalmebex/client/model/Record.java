package cn.com.zalmebex.client.model;

/**
 * Plain holder with public fields. playing and fileState are not set by the constructor and start as
 * false and 0.
 */
public class Record {

	public Record(String otherJid, int msgType, boolean isSend, String textContent,
			String recordPath) {
		this.otherJid = otherJid;
		this.msgType = msgType;
		this.isSend = isSend;
		this.textContent = textContent;
		this.recordPath = recordPath;
	}
	
	public String otherJid;
	
	public int msgType;
	
	public boolean isSend;
	
	public String textContent;
	
	public String recordPath;
	
	public boolean playing;
	
	public int fileState;
}
