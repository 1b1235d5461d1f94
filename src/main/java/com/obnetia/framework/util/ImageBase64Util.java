/*
 * Turns Base64 text into a Bitmap, and turns an image string plus a nine-patch chunk string into a
 * NinePatchDrawable. Null or empty inputs, and images that fail to decode, yield null.
 */
package com.obnetia.framework.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.drawable.NinePatchDrawable;
import android.util.Base64;

public class ImageBase64Util {
	public synchronized static Bitmap decode(String base64) {
		if (base64 == null) {
			return null;
		}
		byte[] bitData = Base64.decode(base64, Base64.DEFAULT);

		if (bitData == null) {
			return null;
		}

		// decodeByteArray returns null when the bytes are not a supported image format.
		return BitmapFactory.decodeByteArray(bitData, 0,
				bitData.length);
	}

	public synchronized static NinePatchDrawable toNinePathDrawable(
			Context context, String imageData, String patchData) {
		if (context == null) {
			return null;
		}

		try {
			if (StringUtil.isEmpty(imageData)) {
				return null;
			}

			if (StringUtil.isEmpty(patchData)) {
				return null;
			}
		} catch (Throwable e) {
			return null;
		}

		Bitmap bitmap = decode(imageData);

		if (bitmap == null) {
			return null;
		}

		byte[] chunk = Base64.decode(patchData, Base64.DEFAULT);

		if (chunk == null) {
			return null;
		}

		// The decoded patchData serves as the nine-patch chunk for bitmap, and the source name is
		// left null.
		NinePatch patch = new NinePatch(bitmap, chunk, null);

		return new NinePatchDrawable(context
				.getResources(), patch);
	}
}
