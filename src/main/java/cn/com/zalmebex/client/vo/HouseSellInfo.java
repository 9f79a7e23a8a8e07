/*
 * One house row in a listing page. The list adapters display these, and the click listeners open
 * details by their ID. Like HouseDetailResponse, it keeps photo paths as one '&'-joined string and
 * splits it on each call. The remaining members are plain String getters and setters.
 */
package cn.com.zalmebex.client.vo;

import android.text.TextUtils;

public class HouseSellInfo {
	private String houseID;
	private String houseDiZhi;
	private String houseJianCheng;
	private String houseHuXing;
	private String houseMianJi;
	private String houseLouCeng;
	private String houseChanQuan;
	private String totalPrice;
	private String area;
	private String updateTime;
	private String uploadPhotos;
	private String housePriceType;

	public String getArea() {
		return area;
	}

	/**
	 * Returns the first '&'-separated part, or null for a null or empty string. "x.jpg&y.jpg"
	 * gives "x.jpg". A string holding only '&' hits the caught index error and also gives null.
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

	public String getHouseDiZhi() {
		return houseDiZhi;
	}

	public String getHouseHuXing() {
		return houseHuXing;
	}

	/**
	 * Both item click listeners pass this value as the houseId extra for the detail screen.
	 */
	public String getHouseID() {
		return houseID;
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

	public String getHousePriceType() {
		return housePriceType;
	}

	/**
	 * Returns null rather than an empty array when there are no photos, so callers must check for
	 * null before reading the length.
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

	public String getUpdateTime() {
		return updateTime;
	}

	public String getUploadPhotos() {
		return uploadPhotos;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setHouseChanQuan(String houseChanQuan) {
		this.houseChanQuan = houseChanQuan;
	}

	public void setHouseDiZhi(String houseDiZhi) {
		this.houseDiZhi = houseDiZhi;
	}

	public void setHouseHuXing(String houseHuXing) {
		this.houseHuXing = houseHuXing;
	}

	public void setHouseID(String houseID) {
		this.houseID = houseID;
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

	public void setHousePriceType(String housePriceType) {
		this.housePriceType = housePriceType;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public void setUploadPhotos(String uploadPhotos) {
		this.uploadPhotos = uploadPhotos;
	}
}
