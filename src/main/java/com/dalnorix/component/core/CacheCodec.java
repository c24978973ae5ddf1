/*
 * Converts drawables and bitmaps to PNG bytes for the disk cache, and adds, reads and strips a
 * text expiry header on cached byte arrays. The header is a 13-digit zero-padded creation time in
 * milliseconds, a '-', the lifetime in seconds and one space, followed directly by the payload.
 */
package com.dalnorix.component.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;

/**
 * 缓存序列化相关封装
 * 
 *
 */
class CacheCodec {

	/**
	 * 将Drawable转换为Bitmap，方便用于实现缓存
	 * 
	 * @param drawable
	 * @return
	 */
	static Bitmap drawableToBitmap (Drawable drawable) {
		return createBitmap(drawable);
	}

	/**
	 * 将Bitmap转换为byte数组
	 * 
	 * @param bitmap
	 * @return
	 */
	static byte[] bitmapToBytes(Bitmap bitmap) {
		return compressBitmap(bitmap);
	}
	
	/**
	 * 检查数据是否超时
	 * 
	 * @param data
	 * @return
	 */
	static boolean isExpired(byte[] data){
		String[] header = parseHeader(data);
		
		if (header != null && header.length == 2) {
			String birthString = header[0];
			// Drops the zero padding that buildHeader adds, before parsing.
			while (birthString.startsWith("0")) {
				birthString = birthString.substring(1, birthString.length());
			}
			
			long birthTime = Long.valueOf(birthString);
			long expiresIn = Long.valueOf(header[1]);
			
			// The lifetime is in seconds: for example, a header "1000000000000-60 " expires once
			// the clock passes 1000000060000 ms.
			if (System.currentTimeMillis() > birthTime + expiresIn * 1000) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 将数据输出添加头部重新构造
	 * 
	 * @param expiresIn
	 * @param data
	 * @return
	 */
	static byte[] prependHeader(int expiresIn, byte[] data) {
		byte[] prefix = buildHeader(expiresIn).getBytes();
		byte[] output = new byte[prefix.length + data.length];
		System.arraycopy(prefix, 0, output, 0, prefix.length);
		System.arraycopy(data, 0, output, prefix.length, data.length);
		return output;
	}

	/**
	 * 从数据中剥离出头部并返回剩余数据
	 * 
	 * @param data
	 * @return
	 */
	static byte[] stripHeader(byte[] data) {
		// Everything after the first space is payload; data without a valid header is returned
		// unchanged.
		return hasHeader(data) ? subArray(data, indexOfByte(data, ' ') + 1 , data.length) : data;
	}

	/**
	 * 检查是否有头部信息
	 * 
	 * @param data
	 * @return
	 */
	private static boolean hasHeader(byte[] data) {
		// A header needs more than 15 bytes, a '-' at index 13 right after the 13 timestamp
		// digits, and a first space beyond index 14, so that the lifetime has at least one digit.
		return data != null && data.length > 15 && data[13] == '-' && indexOfByte(data, ' ') > 14;
	}

	private static String[] parseHeader(byte[] data) {
		String split[] = null;
		if (hasHeader(data)) {
			split = new String[]{new String(subArray(data, 0, 13)), new String(subArray(data, 14,indexOfByte(data, ' ')))};
		}
		return split;
	}

	private static int indexOfByte(byte[] data, char ch) {
		for (int i = 0; i < data.length; i++) {
			if (data[i] == ch) {
				return i;
			}
		}
		return -1;
	}

	private static byte[] subArray(byte[] data, int begin, int end) {
		int length = end - begin;

		if (length < 0) {
			throw new IllegalArgumentException(begin + " > " + end);
		}

		byte[] output = new byte[length];
		// Copying at most what remains past begin means that an end beyond the array leaves
		// trailing zero bytes instead of throwing.
		System.arraycopy(data, begin, output, 0,Math.min(data.length - begin, length));
		return output;
	}

	private static String buildHeader(int expiresIn) {
		String birthString = System.currentTimeMillis() + "";
		while (birthString.length() < 13) {
			birthString = "0" + birthString;
		}
		return birthString + "-" + expiresIn + " ";
	}
	
	/**
	 * 压缩Bitmap
	 * 
	 * @param bitmap
	 * @return
	 */
	private static byte[] compressBitmap(Bitmap bitmap) {
		byte[] data = null;
		if (bitmap != null) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
			// PNG is lossless, so the quality argument of 100 has no effect on the output.
			bitmap.compress(format, 100, baos);
			data = baos.toByteArray();
		}
		return data;
	}

	/**
	 * 将Drawable转换为Bitmap
	 * 
	 * @param drawable
	 * @return
	 */
	private static Bitmap createBitmap(Drawable drawable) {
		Bitmap bitmap = null;
		if (drawable != null) {
			int width = drawable.getIntrinsicWidth();
			int height = drawable.getIntrinsicHeight();
			// Drawables that are not fully opaque keep an alpha channel; opaque ones use the
			// smaller 16-bit RGB_565 format.
			Bitmap.Config config = (drawable.getOpacity() != PixelFormat.OPAQUE) ? Bitmap.Config.ARGB_8888: Bitmap.Config.RGB_565;

			bitmap = Bitmap.createBitmap(width, height, config);

			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, width, height);
			drawable.draw(canvas);
		}
		return bitmap;
	}

}
