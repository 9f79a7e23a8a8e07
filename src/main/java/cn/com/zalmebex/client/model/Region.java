/*
 * Holds one row of the region table as CityDatabase fills it: code, name and sort key, plus a
 * selection flag that starts false and changes only through setSelected.
 */
package cn.com.zalmebex.client.model;

public class Region {

	private String code;
	private String name;
	private String sortName;
	private boolean selected;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	public String getSortName() {
		return sortName;
	}
	public void setSortName(String sortName) {
		this.sortName = sortName;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public boolean isSelected() {
		return selected;
	}
	public String getCode() {
		return code;
	}
}
