/*
 * Shows a bitmap from a classpath resource in a centered box, with a close icon pinned to the
 * box's top-right corner. The box takes 90% of the content area, is capped at 900×600 dp and is
 * forced to a 3:2 or 2:3 shape. The constructor picks the icon once, by screen density and size.
 * Each show() builds a new container, image and icon. clearViews() tears them down and hides this
 * view; reset() and every configuration change also call it, so show() must run again after a
 * rotation.
 */
package com.jalvatia.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalvatia.log.DeviceUtils;
import com.jalvatia.log.Logger;

public class InnerAdView extends FrameLayout {
	Context context = null;
	private ImageView adImage = null;
	private DisplayMetrics displayMetrics = null;
	private ImageView moreGameButton = null;
	private RelativeLayout container = null;
	private int width = 0;
	private int height = 0;
	/**
	 * Fraction of the content area or screen the box starts from, before the dp caps and the ratio
	 * are applied.
	 */
	private double scale = 0.9;
	/**
	 * Drawable id of the close icon, or 0 when the chosen name is not found in the package; in
	 * that case show() adds no icon.
	 */
	private int closeIconRes = 0;

	/**
	 * Created once per view and attached to each new image that show() builds.
	 */
	View.OnKeyListener keyListener = new KeyHandler(this);
	View.OnClickListener clickListener = new ClickHandler(this);

	public InnerAdView(Context context) {
		super(context);
		this.context = context;
		Resources r = this.context.getResources();
		if (displayMetrics == null) {
			displayMetrics = this.context.getResources().getDisplayMetrics();
		}
		String resPath = null;
		// Picks the icon name by density bucket: for example, densityDpi 240 gets
		// "jalvatia_btn_close" and 320 gets the "_pad" variant.
		if (displayMetrics.densityDpi <= 120)
			resPath = "jalvatia_btn_close_l";
		else if (displayMetrics.densityDpi <= 160)
			resPath = "jalvatia_btn_close_lpad";
		else if (displayMetrics.densityDpi <= 240)
			resPath = "jalvatia_btn_close";
		else if (displayMetrics.densityDpi <= 320)
			resPath = "jalvatia_btn_close_pad";
		else
			resPath = "jalvatia_btn_close_xpad";
		// On large or bigger screens, the "_pad" icon replaces whatever the density chose.
		if (DeviceUtils.isLayoutSizeAtLeastLarge(this.context)) {
			resPath = "jalvatia_btn_close_pad";
		}
		closeIconRes = r.getIdentifier(resPath, "drawable",
				this.context.getPackageName());
	}

	public void reset() {
		clearViews();
	}

	public void clearViews() {
		if (container != null) {
			container.removeAllViews();
		}
		this.removeAllViews();
		container = null;

		// The view is hidden only when an image exists, that is, after a show().
		if (adImage != null) {
			adImage.setVisibility(View.GONE);
			adImage = null;
			InnerAdView.this.setVisibility(View.GONE);

		}
		if (moreGameButton != null) {
			moreGameButton = null;
		}
	}

	public void show() {
		adImage = new ImageView(context);
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			View contentView = activity.getWindow().findViewById(
					android.R.id.content);

			// Scales the content view's current laid-out size rather than the full screen.
			width = (int) (contentView.getWidth() * scale);
			height = (int) (contentView.getHeight() * scale);
		} else {
			displayMetrics = context.getResources().getDisplayMetrics();
			width = (int) (displayMetrics.widthPixels * scale);
			height = (int) (displayMetrics.heightPixels * scale);
		}

		float density = displayMetrics.density;

		// Landscape example at density 2: a 2000×1000 content area scales to 1800×900. Both caps
		// (1800 and 1200 px) hold. The ratio is 2.0, which is above 1.5, so width becomes 900×1.5
		// = 1350, giving 1350×900.
		if (width > height) {
			if (width > 900 * density) {
				width = (int) (900 * density);
			}
			if (height > 600 * density) {
				height = (int) (600 * density);
			}
			if ((double) width / height > 1.5d)
				width = (int) (height * 1.5d);
			else
				height = width * 2 / 3;
		} else {
			if (height > 900 * density) {
				height = (int) (900 * density);
			}
			if (width > 600 * density) {
				width = (int) (600 * density);
			}
			if ((double) height / width > 1.5d)
				height = width * 3 / 2;
			else
				width = height * 2 / 3;
		}

		// Match-parent sizes are used only when the computed box equals the screen's pixel size
		// exactly.
		boolean isFullScreen = false;
		if (width == displayMetrics.widthPixels
				&& height == displayMetrics.heightPixels)
			isFullScreen = true;

		container = new RelativeLayout(context);
		LayoutParams params = new LayoutParams(
				isFullScreen ? FrameLayout.LayoutParams.FILL_PARENT : width,
				isFullScreen ? FrameLayout.LayoutParams.FILL_PARENT : height);
		params.gravity = Gravity.CENTER;

		container.setLayoutParams(params);
		this.addView(container);
		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
				isFullScreen ? FrameLayout.LayoutParams.FILL_PARENT : width,
				isFullScreen ? FrameLayout.LayoutParams.FILL_PARENT : height
		);
		adParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		adImage.setLayoutParams(adParams);
		adImage.setOnKeyListener(keyListener);
		adImage.setOnClickListener(clickListener);
		container.addView(adImage, adParams);

		moreGameButton = new ImageView(context);
		if (closeIconRes != 0) {
			moreGameButton.setImageResource(closeIconRes);
			// Icon size is the drawable's intrinsic pixels divided by density: a 96 px drawable at
			// density 2 gets 48 px params.
			int btnWidth = (int) (moreGameButton.getDrawable()
					.getIntrinsicWidth() / displayMetrics.density);
			int btnHeight = (int) (moreGameButton.getDrawable()
					.getIntrinsicHeight() / displayMetrics.density);

			RelativeLayout.LayoutParams closeButtonParams = new RelativeLayout.LayoutParams(
					btnWidth, btnHeight);

			closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

			moreGameButton.setLayoutParams(closeButtonParams);

			Logger.log("MoreGame", "setOnClickListener");
			// The icon gets its own ClickHandler instance instead of the shared clickListener.
			moreGameButton.setOnClickListener(new ClickHandler(this));
			moreGameButton.setVisibility(View.VISIBLE);
			container.addView(moreGameButton, closeButtonParams);
		}
		this.setVisibility(View.VISIBLE);
		if (adImage != null) {
			// Screen orientation picks one of two resources next to this class. A bitmap that
			// cannot be decoded hides the whole view.
			Bitmap bitmap = BitmapFactory
					.decodeStream(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? getClass()
							.getResourceAsStream(
									"0df03d861a309997e4aeafe67b9e7e94")
							: getClass()
									.getResourceAsStream(
											"3e5d7ab11f06f697d8c930690fa99a45"));

			if (bitmap != null) {
				adImage.setImageBitmap(bitmap);
				this.setVisibility(View.VISIBLE);
			} else {
				this.setVisibility(View.GONE);
			}

		} else {
			this.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// A new configuration invalidates the computed sizes, so everything is removed until
		// show() is called again.
		clearViews();
	}

}
