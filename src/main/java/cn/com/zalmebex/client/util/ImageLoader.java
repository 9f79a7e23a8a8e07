/*
 * Loads images into ImageViews at a requested size. display records the view's latest URL and
 * shows a memory-cache hit at once. On a miss it shows the placeholder and queues a task on a
 * five-thread pool. The task decodes from the file cache or downloads into it, stores the bitmap
 * in memoryCache, and posts it back only if the view still wants that URL. One instance is created
 * lazily and shared.
 */
package cn.com.zalmebex.client.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import cn.com.zalmebex.client.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {

	// 默认生成位图大小
	private static int defaultSize = 64;
	private static ImageLoader instance;

	private FileCache fileCache;
	MemoryCache memoryCache = new MemoryCache();
	private int placeholderRes = R.drawable.house_pic_no_source;

	/**
	 * Weak keys let views be collected. Each view keeps only its latest URL, which isRequestStale
	 * compares against.
	 */
	private Map<ImageView, String> viewToUrl = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());
	/**
	 * Five worker threads, so up to five loads run at once.
	 */
	private ExecutorService executor;

	private ImageLoader(Context context) {
		fileCache = FileCache.getInstance(context);
		// 线程池
		executor = Executors.newFixedThreadPool(5);
	}

	public static ImageLoader getInstance(Context context) {
		if (instance == null) {
			instance = new ImageLoader(context);
		}
		return instance;
	}

	/**
	 * 构建缓存主键
	 * 
	 * @param url
	 * @return
	 */
	String buildCacheKey(String url, int size) {
		// The key is the URL with the size appended, e.g. a.png at 64 gives a.png64, so each size
		// is cached separately.
		return url + size;
	}

	/**
	 * Copies until end of stream. A read or write error is passed on, so a cut-off download is not
	 * kept.
	 */
	private static void copyStream(InputStream is, OutputStream os) throws IOException {
		final int bufferSize = 1024;
		byte[] bytes = new byte[bufferSize];
		for (;;) {
			int count = is.read(bytes, 0, bufferSize);
			// Stops at end of stream; a zero count writes nothing and reads again.
			if (count == -1) {
				break;
			}
			os.write(bytes, 0, count);
		}
	}

	/**
	 * 从本地Cache和远程URL获取图像
	 * 
	 * @param url
	 * @param size
	 *            生成位图的最大尺寸
	 * @return
	 */
	final Bitmap downloadBitmap(String url, final int size) {
		// 根据路径找到文件
		File file = fileCache.getImageFile(url);
		// 从本地cache中获取取图像
		Bitmap bitmap = decodeSampled(file, size);
		// A decodable cached file skips the network entirely.
		if (bitmap != null) {
			return bitmap;
		}

		// 文件不存在， 则从远程获取
		HttpURLConnection conn = null;
		try {
			URL imageUrl = new URL(url);
			// 打开Http连接
			conn = (HttpURLConnection) imageUrl.openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);

			conn.setInstanceFollowRedirects(true);
			InputStream is = conn.getInputStream();
			// 先写入本线程的临时文件再改名, 同一图片的并发下载不会读到写了一半的文件
			File tmp = new File(file.getPath() + "." + Thread.currentThread().getId());
			OutputStream os = new FileOutputStream(tmp);
			try {
				// A failed copy throws before the rename, so the target file is not replaced.
				copyStream(is, os);
			} finally {
				os.close();
				is.close();
			}
			tmp.renameTo(file);
			bitmap = decodeSampled(file, size);
		} catch (Throwable ex) {
			// Running out of memory empties the memory cache. Any failure in this block leaves bitmap
			// null or holding the last decode.
			if (ex instanceof OutOfMemoryError) {
				memoryCache.clear();
			}
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}

		return bitmap;
	}

	/**
	 * 根据图片文件路径生成位图
	 * 
	 * @param file
	 * @param reqSize
	 * @return
	 */
	private Bitmap decodeSampled(File file, int reqSize) {
		try {
			// 只读取图像大小
			BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
			boundsOptions.inJustDecodeBounds = true;
			FileInputStream stream1 = new FileInputStream(file);
			BitmapFactory.decodeStream(stream1, null, boundsOptions);
			stream1.close();

			int width = boundsOptions.outWidth;
			int height = boundsOptions.outHeight;
			int sampleSize = 1;
			// Halves while both halves stay at least reqSize. For example, 400x300 at 64 goes to
			// 200x150, then 100x75, then stops since 50 < 64, giving sampleSize 4.
			while (true) {
				if (width / 2 < reqSize || height / 2 < reqSize) {
					break;
				}
				width /= 2;
				height /= 2;
				sampleSize *= 2;
			}

			BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
			decodeOptions.inSampleSize = sampleSize;
			FileInputStream stream2 = new FileInputStream(file);
			Bitmap bitmap = BitmapFactory.decodeStream(stream2, null, decodeOptions);
			stream2.close();
			return bitmap;
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
		// A missing or unreadable file yields null, which downloadBitmap treats as a cache miss.
		return null;
	}

	/**
	 * 判断请求是否过期
	 * 
	 * @param request
	 * @return
	 */
	boolean isRequestStale(LoadRequest request) {
		String latestUrl = viewToUrl.get(request.view);
		// Stale when the view has no entry, or was since given another URL by displayWithSize.
		return (latestUrl == null || !latestUrl.equals(request.url));
	}

	/**
	 * 将请求加入线程池
	 * 
	 * @param url
	 * @param view
	 * @param size
	 */
	private void submitRequest(String url, ImageView view, int size,
			int placeholderRes) {
		// 创建请求
		LoadRequest request = new LoadRequest(this, url, view, size,
				placeholderRes);

		// 将下载任务加入线程池
		executor.submit(new ImageLoadTask(this, request));
	}

	/** 显示图像 */
	public void display(String url, ImageView view) {
		// Uses the default size 64 and the loader's own placeholder.
		displayWithSize(url, view, defaultSize, placeholderRes);
	}

	/** 显示图像 */
	public void displayWithSize(String url, ImageView view, int size,
			int placeholderRes) {
		// 将要显示的图片URL和视图进行关联， 避免显示出错位
		viewToUrl.put(view, url);

		Bitmap bitmap = memoryCache.get(buildCacheKey(url, size));
		if (bitmap != null) {
			// cache中存在，直接显示出来
			view.setImageBitmap(bitmap);
		} else {
			// cache中不存在，开始从本地存储或者网络加载
			submitRequest(url, view, size, placeholderRes);
			// The placeholder stays until the task posts a result; if loading fails, the displayer
			// sets the placeholder again.
			view.setImageResource(placeholderRes);
		}
	}

}
