/*
 * Wraps each server action the app calls in a typed method. Each method builds a form parameter
 * map, adds the stored session token for actions that need it, posts through request() and returns
 * the Gson-parsed reply or null. One lazily created instance keeps the first Context passed in and
 * a SettingsStore obtained from it. login() must succeed before token-carrying calls, since it
 * stores the token that addToken later reads. login and changePassword also update the stored
 * credentials on success.
 */
package cn.com.zalmebex.client.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.com.zalmebex.client.SettingsStore;
import cn.com.zalmebex.client.vo.AgentDetailResponse;
import cn.com.zalmebex.client.vo.AgentResponse;
import cn.com.zalmebex.client.vo.BaseResponse;
import cn.com.zalmebex.client.vo.HouseDetailResponse;
import cn.com.zalmebex.client.vo.HouseSellResponse;
import cn.com.zalmebex.client.vo.LoginResponse;
import cn.com.zalmebex.client.vo.MixDetailResponse;
import cn.com.zalmebex.client.vo.MixListResponse;
import cn.com.zalmebex.client.vo.UserDetailResponse;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class HouseApiClient {
	private Context context;
	private SettingsStore settings;

	/**
	 * Created by the first getInstance call; later calls ignore their Context argument.
	 */
	private static HouseApiClient instance;

	private HouseApiClient(Context context) {
		this.context = context;
		settings = SettingsStore.getInstance(this.context);
	}

	public static HouseApiClient getInstance(Context context) {
		if(instance == null) {
			instance = new HouseApiClient(context);
		}
		return instance;
	}

	/**
	 * The full URL is the api.base system property, or a default base, plus the action name. A
	 * null or empty body, or JSON that Gson cannot parse, yields null, which
	 * AppUtils.checkResponse reports as message 11.
	 */
	private <T extends BaseResponse> T request(String url, Map<String, String> params, Class<T> responseClass) {
		T result = null;

		// only parameter names are logged, values may hold the password or token
		Log.d("mine", "发送参数-->" + params.keySet());
		String responseString;
		try {
			responseString = HttpUtil.postForm(System.getProperty("api.base", "http://www.estate-service.example:8087/app/") + url,
					params, "utf-8");
		} catch (IOException e) {
			// 连接失败交给调用者的异常处理(错误码10)
			throw new RuntimeException(e);
		}
		// Logs only the body length, 0 when the body is null.
		Log.d("mine", "服务器返回字符串-->" + (responseString == null ? 0 : responseString.length()));

		if (!TextUtils.isEmpty(responseString)) {
			try {
				result = new Gson().fromJson(responseString, responseClass);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	/**
	 * Reads the session id saved by login(). Before a successful login it holds whatever
	 * SettingsStore returns.
	 */
	private void addToken(Map<String, String> params) {
		params.put("query.token", settings.getSessionId());
	}

	/**
	 * begin and pagesize are sent as decimal strings for paging.
	 */
	public AgentResponse getAgentList(int begin, int pagesize) {
		Map<String, String> params = new HashMap<String, String>();
		addToken(params);
		params.put("query.begin", String.valueOf(begin));
		params.put("query.pagesize", String.valueOf(pagesize));

		return request("user!userList.action", params,
				AgentResponse.class);
	}

	/**
	 * Like register and login, this sends no token.
	 */
	public BaseResponse requestAuthCode(String phone) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("query.userName", phone);

		return request("authCode!authCode.action", params,
				BaseResponse.class);
	}

	public BaseResponse register(String phone, String password, String authCode) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("query.userName", phone);
		params.put("query.password", password);
		params.put("query.authCode", authCode);
		// userType is fixed to "1" for every registration from this client.
		params.put("query.userType", "1");

		return request("user!regUser.action", params,
				BaseResponse.class);
	}

	public BaseResponse updateContactInfo(String nickname, String realname,
			String idcard, String email, int sex) {
		Map<String, String> params = new HashMap<String, String>();
		addToken(params);
		params.put("query.nickName", nickname);
		params.put("query.trueName", realname);
		params.put("query.identityCard", idcard);
		params.put("query.email", email);
		params.put("query.sex", String.valueOf(sex));

		return request("contacter!updateInfo.action", params,
				BaseResponse.class);
	}

	/**
	 * Maps the arguments onto saleInfo and contacts form fields and adds the encoded device ID,
	 * which is null if encoding failed. The last three saleInfo fields are always sent with fixed
	 * values.
	 */
	public BaseResponse publishSale(String name, String price, String classId,
			String cityId, String contactName, String contactPhone,
			String xinjiu, String desc, String mvUrl) {
		Map<String, String> params = new HashMap<String, String>();
		addToken(params);
		params.put("saleInfo.s_name", name);
		params.put("saleInfo.s_salePrice", price);
		params.put("saleInfo.s_classID.scl_id", classId);
		params.put("saleInfo.s_cityID.sci_id", cityId);
		params.put("contacts.sct_name", contactName);
		params.put("contacts.sct_tel", contactPhone);
		params.put("saleInfo.s_xinjiu", xinjiu);
		params.put("saleInfo.s_content", desc);
		params.put("mvUrl", mvUrl);
		params.put("deviceId", AppUtils.getEncodedDeviceId(context));
		params.put("saleInfo.s_youXiaoQi", "10");
		params.put("saleInfo.s_IsPublish", "0");
		params.put("saleInfo.s_IsDaiLi", "1");

		return request("contact!savePad.action", params,
				BaseResponse.class);
	}

	/**
	 * Pages with begin and pagesize. Each filter is added only when it is not null, so absent
	 * criteria are simply left out of the form.
	 */
	public HouseSellResponse getHouseList(int begin, int pagesize, String town,
			String houseType, String areaLo, String areaHi, String areaCriteria,
			String priceLo, String priceHi, String priceCriteria) {
		Map<String, String> params = new HashMap<String, String>();
		addToken(params);
		params.put("query.begin", String.valueOf(begin));
		params.put("query.pagesize", String.valueOf(pagesize));

		// Drops the last character of town, e.g. a three-character value sends its first two.
		if (town != null) {
			params.put("query.town",
					town.substring(0, town.length() - 1));
		}

		if (houseType != null) {
			params.put("query.room", houseType);
		}

		if (areaLo != null) {
			params.put("query.houseMianJiLi", areaLo);
		}

		if (areaHi != null) {
			params.put("query.houseMianJiHi", areaHi);
		}

		if (areaCriteria != null) {
			params.put("query.hmCriteria", areaCriteria);
		}

		if (priceLo != null) {
			params.put("query.totalPriceLo", priceLo);
		}

		if (priceHi != null) {
			params.put("query.totalPriceHi", priceHi);
		}

		if (priceCriteria != null) {
			params.put("query.criteria", priceCriteria);
		}

		return request("house!houseList.action", params,
				HouseSellResponse.class);
	}

	/**
	 * Sends the encoded device ID as padId. checkResponse gets a null handler, so a failure only
	 * returns the reply and the caller must report it. On status 1, the username and password are
	 * saved, auto login is turned on, and the token becomes the session id used by addToken.
	 */
	public LoginResponse login(String username, String password) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("query.userName", username);
		params.put("query.password", password);
		params.put("query.padId", AppUtils.getEncodedDeviceId(context));

		LoginResponse result = request("user!login.action", params,
				LoginResponse.class);
		if(AppUtils.checkResponse(result, null)) {
			settings.saveCredentials(username, password);
			settings.setAutoLogin(true);
			settings.setSessionId(result.getToken());
		}
		return result;
	}

	/**
	 * Unlike getHouseList, every filter is put even when null, and myHouse is sent as isSelf 1 or
	 * 0.
	 */
	public MixListResponse getSaleList(int begin, int pagesize, String category,
			String city, String priceLow, String priceHigh,
			String newOrSecond, boolean myHouse) {
		Map<String, String> params = new HashMap<String, String>();
		addToken(params);
		params.put("query.begin", String.valueOf(begin));
		params.put("query.pagesize", String.valueOf(pagesize));
		params.put("query.s_classID", category);
		params.put("query.s_cityID", city);
		params.put("query.s_salePriceLo", priceLow);
		params.put("query.s_salePriceHi", priceHigh);
		params.put("query.s_xinjiu", newOrSecond);
		params.put("query.isSelf", myHouse ? "1" : "0");

		return request("sale!sales.action", params,
				MixListResponse.class);
	}

	public UserDetailResponse getUserInfo() {
		Map<String, String> params = new HashMap<String, String>();
		addToken(params);

		return request("contacter!findInfo.action", params,
				UserDetailResponse.class);
	}

	/**
	 * Looks up the given relationId using the caller's token.
	 */
	public AgentDetailResponse getAgentDetail(String id) {
		Map<String, String> params = new HashMap<String, String>();
		addToken(params);
		params.put("query.relationId", id);

		return request("contacter!findUserInfo.action", params,
				AgentDetailResponse.class);
	}

	/**
	 * Uses the same paging fields as getAgentList but a different action, and returns the same
	 * AgentResponse type.
	 */
	public AgentResponse getRelateList(int begin, int pagesize) {
		Map<String, String> params = new HashMap<String, String>();
		addToken(params);
		params.put("query.begin", String.valueOf(begin));
		params.put("query.pagesize", String.valueOf(pagesize));

		return request("relation!agentRelate.action", params,
				AgentResponse.class);
	}

	public BaseResponse logout() {
		Map<String, String> params = new HashMap<String, String>();
		addToken(params);

		return request("user!logout.action", params,
				BaseResponse.class);
	}

	/**
	 * Stores the new password only after the server reports status 1, so a failed change leaves
	 * the saved credentials as they were.
	 */
	public BaseResponse changePassword(String oldPassword, String newPassword) {
		Map<String, String> params = new HashMap<String, String>();
		addToken(params);
		params.put("query.oldPassword", oldPassword);
		params.put("query.password", newPassword);

		BaseResponse result = request("user!changePwd.action", params,
				BaseResponse.class);
		if(AppUtils.checkResponse(result, null)) {
			settings.setPassword(newPassword);
		}
		return result;
	}

	/**
	 * Same parameters and null-skipping as getHouseList, including the town trim, but posted to
	 * the housecz action.
	 */
	public HouseSellResponse getHouseCzList(int begin, int pagesize, String town,
			String houseType, String areaLo, String areaHi, String areaCriteria,
			String priceLo, String priceHi, String priceCriteria) {
		Map<String, String> params = new HashMap<String, String>();
		addToken(params);
		params.put("query.begin", String.valueOf(begin));
		params.put("query.pagesize", String.valueOf(pagesize));

		if (town != null) {
			params.put("query.town",
					town.substring(0, town.length() - 1));
		}

		if (houseType != null) {
			params.put("query.room", houseType);
		}

		if (areaLo != null) {
			params.put("query.houseMianJiLi", areaLo);
		}

		if (areaHi != null) {
			params.put("query.houseMianJiHi", areaHi);
		}

		if (areaCriteria != null) {
			params.put("query.hmCriteria", areaCriteria);
		}

		if (priceLo != null) {
			params.put("query.totalPriceLo", priceLo);
		}

		if (priceHi != null) {
			params.put("query.totalPriceHi", priceHi);
		}

		if (priceCriteria != null) {
			params.put("query.criteria", priceCriteria);
		}

		return request("housecz!houseList.action", params,
				HouseSellResponse.class);
	}
	
	/**
	 * addRelation sends query.relateId, while deleteRelation below sends query.id.
	 */
	public BaseResponse addRelation(String relateId) {
		Map<String, String> params = new HashMap<String, String>();
		addToken(params);
		params.put("query.relateId", relateId);

		return request("relation!relate.action", params,
				BaseResponse.class);
	}

	public BaseResponse deleteRelation(String id) {
		Map<String, String> params = new HashMap<String, String>();
		addToken(params);
		params.put("query.id", id);

		return request("relation!delRelate.action", params,
				BaseResponse.class);
	}

	public HouseDetailResponse getHouseDetail(String houseId) {
		Map<String, String> params = new HashMap<String, String>();
		addToken(params);
		params.put("query.houseId", houseId);

		return request("house!houseDetail.action", params,
				HouseDetailResponse.class);
	}
	
	/**
	 * The housecz counterpart of getHouseDetail, with the same houseId field and response type.
	 */
	public HouseDetailResponse getHouseCzDetail(String houseId) {
		Map<String, String> params = new HashMap<String, String>();
		addToken(params);
		params.put("query.houseId", houseId);

		return request("housecz!houseDetail.action", params,
				HouseDetailResponse.class);
	}

	public MixDetailResponse getSaleDetail(String saleId) {
		Map<String, String> params = new HashMap<String, String>();
		addToken(params);
		params.put("query.saleId", saleId);

		return request("sale!sale.action", params,
				MixDetailResponse.class);
	}
}
