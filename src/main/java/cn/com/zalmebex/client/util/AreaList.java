/*
 * Holds the top level of an area tree; each node nests its children as further AreaNode lists.
 */
package cn.com.zalmebex.client.util;

import java.util.List;

public class AreaList {

	private List<AreaNode> areas;

	public List<AreaNode> getAreas() {
		return areas;
	}
}
