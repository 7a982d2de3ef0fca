/*
 * Sets up the shared Universal Image Loader once with default settings, and builds display options
 * that cache images in memory and on disk.
 */
package com.example.xykjsdk.component.imageloader;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 圖片加載的配置；第一次使用時初始化 ImageLoader。
 */
public class ImageLoaderHelper {

	private final DisplayImageOptions options;

	public ImageLoaderHelper(Context context) {
		// The check stops a second helper from initializing the process-wide loader again; the
		// application context is used so no Activity is held.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
	}

	public DisplayImageOptions getOptions() {
		return options;
	}
}
