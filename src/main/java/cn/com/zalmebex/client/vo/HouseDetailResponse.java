/*
 * Detail reply for one house, adding its text fields to BaseResponse. Photo paths arrive as one
 * string joined by '&'. getFirstPhotoPath and getPhotoPathList split it on each call instead of
 * storing parts, and both return null when it is null or empty. Every other member gets or sets a
 * single field.
 */
package cn.com.zalmebex.client.vo;

import android.text.TextUtils;

public class HouseDetailResponse extends BaseResponse {
	private String houseSource;
	private String houseZuJin;
	private String houseZuJinType;
	private String houseId;
	private String houseDiZhi;
	private String houseChaoXiang;
	private String houseHuXing;
	private String area;
	private String houseChanQuan;
	private String houseMianJi;
	private String houseLouCeng;
	private String houseJianCheng;
	private String totalPrice;
	private String editor;
	private String description;
	private String mobile;
	private String uploadPhotos;

	public String getArea() {
		return area;
	}

	public String getDescription() {
		return description;
	}

	public String getEditor() {
		return editor;
	}

	/**
	 * Returns the text before the first '&': "a.jpg&b.jpg" gives "a.jpg", and "&b.jpg" gives the
	 * empty string. A string of only '&' splits to an empty array, so indexing throws; the catch
	 * logs it and null is returned.
	 */
	public String getFirstPhotoPath() {
		String urlStr = null;
		try {
			if (!TextUtils.isEmpty(uploadPhotos)) {
				String[] pathLst = uploadPhotos.split("&");
				urlStr = pathLst[0];
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return urlStr;
	}

	public String getHouseChanQuan() {
		return houseChanQuan;
	}

	public String getHouseChaoXiang() {
		return houseChaoXiang;
	}

	public String getHouseDiZhi() {
		return houseDiZhi;
	}

	public String getHouseHuXing() {
		return houseHuXing;
	}

	/**
	 * Accessors use the spelling houseID while the field is houseId.
	 */
	public String getHouseID() {
		return houseId;
	}

	public String getHouseJianCheng() {
		return houseJianCheng;
	}

	public String getHouseLouCeng() {
		return houseLouCeng;
	}

	public String getHouseMianJi() {
		return houseMianJi;
	}

	public String getHouseSource() {
		return houseSource;
	}

	public String getHouseZuJin() {
		return houseZuJin;
	}

	public String getHouseZuJinType() {
		return houseZuJinType;
	}

	public String getMobile() {
		return mobile;
	}

	/**
	 * Each call returns a fresh array. split drops trailing empty parts, so "a.jpg&b.jpg&" gives
	 * two paths, while an empty part in the middle is kept.
	 */
	public String[] getPhotoPathList() {
		String[] pathLst = null;
		try {
			if (!TextUtils.isEmpty(uploadPhotos)) {
				pathLst = uploadPhotos.split("&");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pathLst;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	/**
	 * The raw '&'-joined string, unsplit.
	 */
	public String getUploadPhotos() {
		return uploadPhotos;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setEditor(String editor) {
		this.editor = editor;
	}

	public void setHouseChanQuan(String houseChanQuan) {
		this.houseChanQuan = houseChanQuan;
	}

	public void setHouseChaoXiang(String houseChaoXiang) {
		this.houseChaoXiang = houseChaoXiang;
	}

	public void setHouseDiZhi(String houseDiZhi) {
		this.houseDiZhi = houseDiZhi;
	}

	public void setHouseHuXing(String houseHuXing) {
		this.houseHuXing = houseHuXing;
	}

	public void setHouseID(String houseId) {
		this.houseId = houseId;
	}

	public void setHouseJianCheng(String houseJianCheng) {
		this.houseJianCheng = houseJianCheng;
	}

	public void setHouseLouCeng(String houseLouCeng) {
		this.houseLouCeng = houseLouCeng;
	}

	public void setHouseMianJi(String houseMianJi) {
		this.houseMianJi = houseMianJi;
	}

	public void setHouseSource(String houseSource) {
		this.houseSource = houseSource;
	}

	public void setHouseZuJin(String houseZuJin) {
		this.houseZuJin = houseZuJin;
	}

	public void setHouseZuJinType(String houseZuJinType) {
		this.houseZuJinType = houseZuJinType;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public void setUploadPhotos(String uploadPhotos) {
		this.uploadPhotos = uploadPhotos;
	}
}
