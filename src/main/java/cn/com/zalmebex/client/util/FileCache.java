/*
 * Singleton that chooses the audio and image cache folders. When external storage is mounted they
 * are subfolders of cacheRoot; otherwise both are the app's internal cache directory. Missing
 * folders are created. Images are found by the last path segment of their URL.
 */
package cn.com.zalmebex.client.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 文件缓存
 */
public class FileCache {

	/**
	 * Computed once, when the class loads, from the external storage path.
	 */
	public static final String cacheRoot = Environment.getExternalStorageDirectory().getPath() + "/" + "CNEA";  

	// 单例模式
	private static FileCache instance = null;

	private File imageDir;// 图像
	private File audioDir;// 语音

	private FileCache(Context context) {
		// 如果SD卡存在，使用SD卡的缓存目录
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			audioDir = new File(cacheRoot, "audioCache");
			imageDir = new File(cacheRoot, "imageCache");
		} else {
			// 否则使用手机内部目录
			audioDir = context.getCacheDir();
			imageDir = context.getCacheDir();
		}

		if (!audioDir.exists()) {
			audioDir.mkdirs();
		}
		if (!imageDir.exists()) {
			imageDir.mkdirs();
		}
	}

	public static FileCache getInstance(Context context) {
		// Built on the first call; later calls ignore their context.
		if (instance == null) {
			instance = new FileCache(context);
		}
		return instance;
	}

	public File getAudioFile(String fileName) {
		File f = null;
		try {
			f = new File(audioDir, fileName);
		} catch (Exception e) {
			e.printStackTrace();

		}
		return f;
	}

	/**
	 * 从URL中获取文件名, 并根据文件名在缓存目录中找到文件
	 * 
	 * @param url
	 * @return
	 */
	public File getImageFile(String url) {
		// For example, a/b/c.png becomes c.png. A string with no / is kept whole, and URLs that
		// share a last segment share one file.
		String fileName = url.substring(url.lastIndexOf("/") + 1);
		return new File(imageDir, fileName);
	}

}
