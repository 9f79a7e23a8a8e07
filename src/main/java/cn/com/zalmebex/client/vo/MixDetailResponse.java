/*
 * Holds the detail of one second-hand goods listing as strings: contact, location, price, status
 * flags and image paths, each with a getter and setter. Its two photo helpers read only imgUrl,
 * not S_indexImage, so setImgUrl must be called before they return anything; setS_indexImage alone
 * leaves them returning null. Paths inside imgUrl are separated by '&'.
 */
package cn.com.zalmebex.client.vo;

import android.text.TextUtils;

public class MixDetailResponse extends BaseResponse {

	private String S_ID;// : 编号,
	private String S_ClassID;// : 所属行业,
	private String S_UserID;// : 用户编号(s_id),
	private String SCT_Name;// : 联系人,
	private String SCT_Tel;// : 电话,
	private String TrueName;// 真实姓名
	private String S_Name;// : 商品名称,
	private String S_hits;// : 点击数,
	private String s_passed;// : 是否通过审核,
	private String S_XinJiu;// : 新旧程度,
	private String S_isTop;// : 推荐,
	private String S_CityID;// : 所属城市(t_cityies),
	private String S_dateTime;// 发布时间
	private String S_Sheng;// : 省,
	private String S_Shi;// : 市,
	private String S_Qu;// : 区,
	private String S_Content;// : 说明,
	private String S_IsPublish;// : 是否公开,
	private String S_SalePrice;// : 售价,
	private String S_IsSell;// : 是否成交,
	private String S_indexImage;// : 图片(多个用&间隔),
	private String UserTel;

	/**
	 * Source for getFirstPhotoPath and getPhotoPathList; kept apart from S_indexImage, and nothing
	 * in this class copies one into the other.
	 */
	private String imgUrl;// S_indexImage
	 
	public String getImgUrl() {
		return imgUrl;
	}

	/**
	 * Returns the first '&'-separated path of imgUrl, or null when imgUrl is null or empty. For
	 * "a.jpg&b.jpg" it yields "a.jpg", and for "&b.jpg" an empty string. For "&" split returns an
	 * empty array, so indexing it throws, and the catch leaves null as the result.
	 */
	public String getFirstPhotoPath() {
		String result = null;
		try {
			if (!TextUtils.isEmpty(imgUrl)) {
				if (imgUrl.contains("&")) {
					result = imgUrl.split("&")[0];
				} else { // 如果路径只有一条，就直接返回第一条路径
					result = imgUrl;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Splits imgUrl on '&' into its paths, or returns null when imgUrl is null or empty. Java's
	 * split drops trailing empty strings, so "a&b&" gives {"a","b"}, and "&" gives an empty array
	 * rather than null; callers must handle length zero.
	 */
	public String[] getPhotoPathList() {
		String[] result = null;
		try {
			if (!TextUtils.isEmpty(imgUrl)) {
				if (imgUrl.contains("&")) {
					result = imgUrl.split("&");
				} else { // 如果路径只有一条，就直接返回第一条路径
					// Wraps the lone path in a one-element array, the same result split would give
					// here.
					result = new String[] { imgUrl };
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public String getSCT_Name() {
		return SCT_Name;
	}

	public String getSCT_Tel() {
		return SCT_Tel;
	}

	public String getS_CityID() {
		return S_CityID;
	}

	public String getS_ClassID() {
		return S_ClassID;
	}

	public String getS_Content() {
		return S_Content;
	}

	public String getS_ID() {
		return S_ID;
	}

	public String getS_IsPublish() {
		return S_IsPublish;
	}

	public String getS_IsSell() {
		return S_IsSell;
	}

	public String getS_Name() {
		return S_Name;
	}

	public String getS_Qu() {
		return S_Qu;
	}

	public String getS_SalePrice() {
		return S_SalePrice;
	}

	public String getS_Sheng() {
		return S_Sheng;
	}

	public String getS_Shi() {
		return S_Shi;
	}

	public String getS_UserID() {
		return S_UserID;
	}

	public String getS_XinJiu() {
		return S_XinJiu;
	}

	public String getS_dateTime() {
		return S_dateTime;
	}

	public String getS_hits() {
		return S_hits;
	}

	public String getS_indexImage() {
		return S_indexImage;
	}

	public String getS_isTop() {
		return S_isTop;
	}


	public String getS_passed() {
		return s_passed;
	}

	public String getTrueName() {
		return TrueName;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setSCT_Name(String sCT_Name) {
		SCT_Name = sCT_Name;
	}

	public void setSCT_Tel(String sCT_Tel) {
		SCT_Tel = sCT_Tel;
	}

	public void setS_CityID(String s_CityID) {
		S_CityID = s_CityID;
	}

	public void setS_ClassID(String s_ClassID) {
		S_ClassID = s_ClassID;
	}

	public void setS_Content(String s_Content) {
		S_Content = s_Content;
	}

	public void setS_ID(String s_ID) {
		S_ID = s_ID;
	}

	public void setS_IsPublish(String s_IsPublish) {
		S_IsPublish = s_IsPublish;
	}

	public void setS_IsSell(String s_IsSell) {
		S_IsSell = s_IsSell;
	}

	public void setS_Name(String s_Name) {
		S_Name = s_Name;
	}

	public void setS_Qu(String s_Qu) {
		S_Qu = s_Qu;
	}

	public void setS_SalePrice(String s_SalePrice) {
		S_SalePrice = s_SalePrice;
	}

	public void setS_Sheng(String s_Sheng) {
		S_Sheng = s_Sheng;
	}

	public void setS_Shi(String s_Shi) {
		S_Shi = s_Shi;
	}

	public void setS_UserID(String s_UserID) {
		S_UserID = s_UserID;
	}

	public void setS_XinJiu(String s_XinJiu) {
		S_XinJiu = s_XinJiu;
	}

	public void setS_dateTime(String s_dateTime) {
		S_dateTime = s_dateTime;
	}

	public void setS_hits(String s_hits) {
		S_hits = s_hits;
	}

	public void setS_indexImage(String s_indexImage) {
		S_indexImage = s_indexImage;
	}

	public void setS_isTop(String s_isTop) {
		S_isTop = s_isTop;
	}


	public void setS_passed(String s_passed) {
		this.s_passed = s_passed;
	}

	public void setTrueName(String trueName) {
		TrueName = trueName;
	}

	/**
	 * Kept apart from SCT_Tel; each has its own setter, and neither is derived from the other.
	 */
	public String getUserTel() {
		return UserTel;
	}

	public void setUserTel(String userTel) {
		UserTel = userTel;
	}

}
