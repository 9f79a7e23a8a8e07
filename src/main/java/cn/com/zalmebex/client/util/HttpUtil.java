/*
 * Posts a URL-encoded form and returns the response body as text. Params with null or empty values
 * are dropped. Each call uses a fresh client with 10-second connect and read timeouts. The body is
 * returned only for status 200, and any other status gives null.
 */
package cn.com.zalmebex.client.util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

/**
 * Http访问工具
 */
public class HttpUtil {

	/**
	 * 以表单方式提交
	 */
	public static String postForm(String url, Map<String, String> params,
			String charset) throws IOException {
		// 创建POST对象
		HttpPost request = new HttpPost(url);

		// 提交表单数据
		List<BasicNameValuePair> formParams = new ArrayList<BasicNameValuePair>();
		if (params != null) {
			for (String key : params.keySet()) {
				if (params.get(key) != null) {
					String value = params.get(key).toString();
					// Empty strings are skipped as well as nulls, so {a=1, b=} sends only a=1.
					if (!"".equals(value)) {
						formParams.add(new BasicNameValuePair(key, value));
					}
				}
			}
		}
		// charset encodes the form here and also decodes the response body below.
		UrlEncodedFormEntity entity = new UrlEncodedFormEntity(formParams,
				charset);
		request.setEntity(entity);

		// 发送请求
		HttpClient httpClient = new DefaultHttpClient();
		httpClient.getParams().setParameter(
				CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,
				10000);
		// A new client is made on every call and shut down after it, and network failures
		// propagate as IOException.
		try {
			HttpResponse respone = httpClient.execute(request);

			// Other statuses return null without reading the body, so callers must handle null
			// separately from IOException.
			if (respone.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				return EntityUtils.toString(respone.getEntity(), charset);
			}
			return null;
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}

}
