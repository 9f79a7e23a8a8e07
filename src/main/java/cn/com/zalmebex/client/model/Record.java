package cn.com.zalmebex.client.model;

/**
 * Plain holder with public fields. enabled and count are not set by the constructor and start as
 * false and 0.
 */
public class Record {

	public Record(String agentId, int level, boolean checked, String title,
			String subtitle) {
		this.agentId = agentId;
		this.level = level;
		this.checked = checked;
		this.title = title;
		this.subtitle = subtitle;
	}
	
	public String agentId;
	
	public int level;
	
	public boolean checked;
	
	public String title;
	
	public String subtitle;
	
	public boolean enabled;
	
	public int count;
}
