package cn.com.zalmebex.client.vo;

/**
 * One room-count choice: the name shown in the spinner and the code sent as query.room.
 */
public class RoomInfo {
	private String name;
	private String code;

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}
}
