/*
 * One node of an area tree: an id, a settable name, and child nodes of the same type.
 */
package cn.com.zalmebex.client.util;

import java.util.List;

public class AreaNode {
	
	private String id;

	private String name;

	private List<AreaNode> children;
	
	public String getId(){
		return id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List<AreaNode> getChildren() {
		return children;
	}
	
	
}
