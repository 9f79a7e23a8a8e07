package cn.com.zalmebex.client.util;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.List;

import cn.com.zalmebex.client.vo.HouseAreaInfo;
import cn.com.zalmebex.client.vo.HouseAreaResult;
import cn.com.zalmebex.client.vo.HousePriceInfo;
import cn.com.zalmebex.client.vo.HousePriceResult;
import cn.com.zalmebex.client.vo.RoomInfo;
import cn.com.zalmebex.client.vo.XinjiuInfo;
import cn.com.zalmebex.client.vo.XinjiuResult;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * Dictionaries shipped with the app as JSON files next to this class. Every call parses its file
 * again, so each caller gets its own mutable lists (child lists included) and may insert
 * placeholder rows. Reads a file, so call it off the UI thread.
 */
public class DictionaryLoader {

	/**
	 * Goods categories, three levels deep; the ids are the class codes sent to the server.
	 */
	public static List<AreaNode> getCategories() {
		AreaList result = load("categories.json", AreaList.class);
		return result.getAreas();
	}

	/**
	 * Conditions of goods (全新, 九成新 ...).
	 */
	public static List<XinjiuInfo> getConditionInfos() {
		XinjiuResult result = load("conditions.json", XinjiuResult.class);
		return result.getResult();
	}

	/**
	 * Room counts of a house.
	 */
	public static List<RoomInfo> getRoomInfos() {
		Type type = new TypeToken<List<RoomInfo>>() {
		}.getType();
		return load("rooms.json", type);
	}

	/**
	 * Floor-area ranges in square metres.
	 */
	public static List<HouseAreaInfo> getHouseAreaInfos() {
		HouseAreaResult result = load("areas.json", HouseAreaResult.class);
		return result.getResult();
	}

	/**
	 * Sale price ranges, totals in 万元.
	 */
	public static List<HousePriceInfo> getSalePriceInfos() {
		HousePriceResult result = load("sale_prices.json", HousePriceResult.class);
		return result.getResult();
	}

	/**
	 * Rent ranges in 元 per month.
	 */
	public static List<HousePriceInfo> getRentPriceInfos() {
		HousePriceResult result = load("rent_prices.json", HousePriceResult.class);
		return result.getResult();
	}

	/**
	 * Goods price ranges in 元.
	 */
	public static List<HousePriceInfo> getGeneralPriceInfos() {
		HousePriceResult result = load("general_prices.json", HousePriceResult.class);
		return result.getResult();
	}

	private static <T> T load(String fileName, Type type) {
		Reader reader = new InputStreamReader(
				DictionaryLoader.class.getResourceAsStream(fileName),
				Charset.forName("UTF-8"));
		try {
			return new Gson().fromJson(reader, type);
		} finally {
			try {
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
