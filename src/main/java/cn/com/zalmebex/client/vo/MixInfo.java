/*
 * One row of a second-hand goods list, as held in MixListResponse.saleList: id, name, click count,
 * review, recommend, publish and sold flags, price, condition, image paths, date, poster and
 * location, all as strings. Unlike MixDetailResponse it carries no contact fields and keeps its
 * image paths in S_indexImage, which getFirstPhotoImage reads directly. Every other member is a
 * plain getter or setter.
 */
package cn.com.zalmebex.client.vo;

import android.text.TextUtils;

public class MixInfo {
	private String S_id;// 旧货编号
	private String S_name;// 旧货名称
	private String S_hits;// 点击量
	private String s_passed;// 是否经过审核
	private String S_isTop;// 是否推荐
	private String S_IsPublish;// : 是否公开,
	private String S_IsSell;// : 是否售出,
	private String S_SalePrice;// : 售价
	private String S_xinjiu;// 新旧程度;
	private String S_indexImage;// : 图片(多个用&间隔)
	private String S_dateTime;// 发布日期
	private String S_UserID;// 发布人
	private String S_ClassID;// 所属行业
	private String S_Sheng;// :省,
	private String S_Shi;// 市,
	private String S_CityID;// : 所属城市(t_cityies)
	private String S_Qu;// : 区,

	/**
	 * Returns the part of S_indexImage before the first '&', or null when it is null or empty. For
	 * "a.jpg&b.jpg" it yields "a.jpg", and a value without '&' comes back whole. No try block
	 * surrounds the split here, so for a value made only of '&' split returns an empty array and
	 * the index exception reaches the caller.
	 */
	public String getFirstPhotoImage() {
		return TextUtils.isEmpty(S_indexImage)?null:S_indexImage.split("&")[0];
	}

	public String getS_CityID() {
		return S_CityID;
	}

	public String getS_ClassID() {
		return S_ClassID;
	}

	public String getS_IsPublish() {
		return S_IsPublish;
	}

	public String getS_IsSell() {
		return S_IsSell;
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

	public String getS_dateTime() {
		return S_dateTime;
	}

	public String getS_hits() {
		return S_hits;
	}

	public String getS_id() {
		return S_id;
	}

	public String getS_indexImage() {
		return S_indexImage;
	}

	public String getS_isTop() {
		return S_isTop;
	}

	public String getS_name() {
		return S_name;
	}

	public String getS_passed() {
		return s_passed;
	}

	public String getS_xinjiu() {
		return S_xinjiu;
	}

	public void setS_CityID(String s_CityID) {
		S_CityID = s_CityID;
	}

	public void setS_ClassID(String s_ClassID) {
		S_ClassID = s_ClassID;
	}

	public void setS_IsPublish(String s_IsPublish) {
		S_IsPublish = s_IsPublish;
	}

	public void setS_IsSell(String s_IsSell) {
		S_IsSell = s_IsSell;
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

	public void setS_dateTime(String s_dateTime) {
		S_dateTime = s_dateTime;
	}

	public void setS_hits(String s_hits) {
		S_hits = s_hits;
	}

	public void setS_id(String s_id) {
		S_id = s_id;
	}

	public void setS_indexImage(String s_indexImage) {
		S_indexImage = s_indexImage;
	}

	public void setS_isTop(String s_isTop) {
		S_isTop = s_isTop;
	}

	public void setS_name(String s_name) {
		S_name = s_name;
	}

	public void setS_passed(String s_passed) {
		this.s_passed = s_passed;
	}

	public void setS_xinjiu(String s_xinjiu) {
		S_xinjiu = s_xinjiu;
	}

}
