package cn.com.zalmebex.client.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtil {

	/**
	 * 取样
	 * 
	 * @param options
	 * @param reqWidth
	 * @param reqHeight
	 * @return
	 */
	private static int calculateSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// 图片原始尺寸
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		// Uses the smaller rounded ratio. For example, 300x360 against 80x180 gives ratios 4 and
		// 2, so the sample size is 2.
		if (height > reqHeight || width > reqWidth) {
			// Calculate ratios of height and width to requested height and
			// width
			final int heightRatio = Math.round((float) height
					/ reqHeight);
			final int widthRatio = Math
					.round((float) width / reqWidth);

			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}
		return inSampleSize;
	}

	/**
	 * 根据文件生成缩略图
	 * 
	 * @param path
	 * @return
	 */
	public static Bitmap decodeSampledFile(String path) {
		// 加载位图文件
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);

		// 计算样本比率
		options.inJustDecodeBounds = false;
		// The target is 80 wide by 180 high; the arguments are width, then height.
		options.inSampleSize = calculateSampleSize(options, 80, 180);
		// 生成缩略图
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeFile(path, options);
		} catch (OutOfMemoryError err) {
			err.printStackTrace();
			System.gc();
		}

		return bitmap;
	}

}
