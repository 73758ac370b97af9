package com.allavel.shortvideo.mv;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ZoomControls;

import java.io.InputStream;

import com.allavel.common.HttpUtils;
import com.allavel.common.Logger;

/**
 * 图片预览：the picture of a weibo row (extra "original_pic", its URL), loaded off the UI thread by
 * LoadImageRunnable and shown in an ImageZoomView; the zoom buttons and a pinch zoom it, one finger
 * moves it.
 */
public class PreviewImageActivity extends Activity {
	static String TAG = "PreviewImageActivity";

	String imagePath;

	Bitmap bitmap;

	ImageZoomView imageView;

	View loadingView;

	ZoomState zoomState;

	PinchZoomTouchListener touchListener;

	private ZoomControls zoomControls;

	Handler handler = new PreviewImageHandler(this);

	/**
	 * Downloads and decodes the picture; null when the request or the decoding fails.
	 */
	static Bitmap decodeImage(String path) {
		Bitmap result = null;
		try {
			InputStream in = HttpUtils.getStreamNoContext(path);
			if (in != null) {
				result = BitmapFactory.decodeStream(in);
				in.close();
			}
		} catch (Exception e) {
			Logger.verbose(TAG, "decode failed: " + path);
		} catch (OutOfMemoryError e) {
			Logger.verbose(TAG, "image too large: " + path);
		}
		return result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image);
		imagePath = getIntent().getStringExtra("original_pic");
		imageView = (ImageZoomView) findViewById(R.id.zoomView);
		loadingView = findViewById(R.id.progress_large);
		zoomControls = (ZoomControls) findViewById(R.id.zoomCtrl);
		zoomControls.setOnZoomInClickListener(new ZoomInClickListener(this));
		zoomControls.setOnZoomOutClickListener(new ZoomOutClickListener(this));
		zoomControls.setVisibility(View.GONE);
		new Thread(new LoadImageRunnable(this)).start();
	}

	/**
	 * The picture is in the view (PreviewImageHandler): it starts whole and centred, zoom 1.
	 */
	final void onImageReady() {
		zoomState.setX(0.5f);
		zoomState.setY(0.5f);
		zoomState.setZoom(1f);
		zoomState.notifyObservers();
		zoomControls.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onDestroy() {
		if (bitmap != null) {
			bitmap.recycle();
		}
		super.onDestroy();
	}
}
