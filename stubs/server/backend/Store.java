/*
 * Local replacement for the app's HTTP backend (not part of the app): its data.
 * Loaded once from the seed file (stubs/data/seed.json); every later write stays in memory.
 * Seeded logins (phone / typed password / md5-16 hash sent by the app):
 * 13800000001 / abc123 / 28cb38d5f2608536 (user 1, my agents 101, 103, 105),
 * 13900000002 / abc123 / 28cb38d5f2608536, 15800000003 / qwe456 / d0bff2963b5720db (no true
 * name yet: publishing goods answers 3). Agents 101-112 are agent1..agent12@<xmpp.host>.
 */
package backend;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.Gson;

/**
 * Rows are plain string maps; their keys are the reply field names of the app's vo classes
 * (plus "password" for users, "district"/"room" for houses, "UserName" for an agent's XMPP user).
 */
class Store {
	String province;
	/** city code → name, district code → name, condition (xinjiu) code → name */
	Map<String, String> cities, districts, xinjiu;
	List<Map<String, String>> users, agents, sale, rent, goods;
	/** user ContacterID → UserIDs of "my agents" */
	Map<String, Set<String>> relations;

	static Store load(File file) throws IOException {
		return new Gson().fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), Store.class);
	}

	static Map<String, String> find(List<Map<String, String>> rows, String key, String value) {
		for (Map<String, String> row : rows) {
			if (row.get(key).equals(value)) {
				return row;
			}
		}
		return null;
	}

	/** The city code of a district code: 370303 → 370300. */
	static String cityOf(String district) {
		return district.length() == 6 ? district.substring(0, 4) + "00" : district;
	}
}
