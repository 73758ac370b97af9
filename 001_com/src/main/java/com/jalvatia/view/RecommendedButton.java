/*
 * An image button that opens a recommendation window and draws a "new" badge in its top-right
 * corner. Each time its window becomes visible, it fetches app info through the JalvaTia
 * singleton. On click, it builds a RecommendedView and adds it through the activity's
 * WindowManager as a separate window sized to a fraction of the screen. onClick (API 10 and above)
 * and showRecommendedView read jalvaTia, which is only assigned in onWindowVisibilityChanged, so
 * they rely on that callback having run first. The imageSet flag records whether the caller
 * supplied an image; if not, onLayout applies the packaged default icon.
 */
package com.jalvatia.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.jalvatia.AppInfo;
import com.jalvatia.JalvaTia;
import com.jalvatia.exception.PBException;
import com.jalvatia.listener.AdListener;
import com.jalvatia.log.Logger;

public class RecommendedButton extends ImageButton implements
		View.OnClickListener {

	// 角标数目.
	int badgeCount = 0;

	// 主线程Handler.
	Handler handler = null;

	// 用户是否设置了图标.
	private boolean imageSet = false;
	
	// 是否显示角标.
	private boolean showBadge = true;

	// 角标矩形框
	private Rect badgeRect = null;
	
	// 角标大小
	private int badgeSize = 0;

	// 默认图标
	private Drawable defaultDrawable = null;

	// 推荐对话框
	private RecommendedView recommendedView;
	
	/**
	 * Taken from the "jalvatia_icon_new" drawable; stays null when that resource is missing, and
	 * then no badge is drawn.
	 */
	private Bitmap badgeBitmap = null;

	private Paint paint = null;

	private DisplayMetrics displayMetrics = null;

	private Context context = null;

	JalvaTia jalvaTia;

	AdListener adListener;
	
	/**
	 * Milliseconds; setTimeout ignores negative values.
	 */
	long timeout = 10000L;

	public RecommendedButton(Context context) {
		super(context);
		init(context);
	}

	public RecommendedButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
		// Runs after init(), so an android:src in XML decides the flag.
		imageSet = hasCustomSrc(attrs);
	}

	public RecommendedButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
		imageSet = hasCustomSrc(attrs);
	}

	/**
	 * 将指定dp值转化为对应密度的像素值
	 * 
	 * @param dp
	 * @return 转化后的像素值
	 */
	private int dpToPx(int dp) {
		// Truncates toward zero: 90 dp at density 2 gives 180 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				displayMetrics);
	}

	/**
	 * 初始化资源
	 * 
	 * @param context
	 */
	private void init(Context context) {
		this.context = context;
		handler = new Handler(context.getMainLooper());
		paint = new Paint();
		displayMetrics = context.getResources().getDisplayMetrics();

		int resId = 0;
		setOnClickListener(this);
		// Raw pixels, not dp.
		setPadding(0, 10, 10, 0);
		/**
		 * 设置推荐首页图标
		 */
		resId = context.getResources().getIdentifier(
				"jalvatia_recommended", "drawable", context.getPackageName());
		if (resId != 0) {
			defaultDrawable = context.getResources().getDrawable(resId);
		} else {
			// The exception is thrown and caught at once, only to print a stack trace;
			// defaultDrawable stays null.
			try {
				throw new Exception(
						"the RecommendedView button  resource 'jalvatia_recommended.png' cannot be found,make sure you have copy the res file from JalvaTia SDK zip file to your project.");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		/**
		 * 设置角标
		 */
		resId = context.getResources().getIdentifier(
				"jalvatia_icon_new", "drawable", context.getPackageName());
		if (resId != 0) {
			// The cast requires the badge resource to be a bitmap drawable.
			BitmapDrawable drawable = (BitmapDrawable) context.getResources().getDrawable(resId);
			badgeBitmap = drawable.getBitmap();
		} else {
			try {
				throw new Exception(
						"the RecommendedView button resource 'jalvatia_icon_new.png' cannot be found,make sure you have copy the res file from JalvaTia SDK zip file to your project.");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private boolean hasCustomSrc(AttributeSet attrs) {

		if (attrs != null) {
			TypedArray a = getResources().obtainAttributes(attrs,
					new int[] { android.R.attr.src });

			if (a != null) {

				try {
					Logger.d("RecommendedButton", "TypedArray length=====> " + a.length());

					if (a.length() > 0) {
						// A missing src falls back to btn_default, and a src equal to either
						// default button drawable does not count as custom.
						int resId = a.getResourceId(0,
								android.R.drawable.btn_default);

						if (resId != android.R.drawable.btn_default
								&& resId != android.R.drawable.btn_default_small) {
							return true;
						}

					}
				} finally {
					// Recycling in finally also releases the array when the method returns true
					// early.
					a.recycle();
				}
			}
		}
		return false;
	}

	// 通过主线程Handler投递任务
	static void postRefresh(RecommendedButton button) {
		// Static helper so RefreshRunnable always runs on the main thread, whichever thread calls
		// it.
		button.handler.post(new RefreshRunnable(button));
	}

	public void destroy() {
		if (recommendedView != null) {
			if (getContext() instanceof Activity) {
				WindowManager wmManager = ((Activity) getContext())
						.getWindowManager();
				// WindowManager.removeView throws for a view that is not attached, hence the
				// parent check.
				if (recommendedView.getParent() != null) {
					wmManager.removeView(recommendedView);
				}
			}
			recommendedView.destroy();
			recommendedView = null;
		}
	}

	@Override
	public void onClick(View v) {
		// Below API 10, a click only posts a RequestRunnable, and only when a listener is set; no
		// window opens.
		if (Build.VERSION.SDK_INT < 10) {
			if (adListener != null) {
				handler.post(new RequestRunnable(this));
			}
			return;
		}

		AppInfo appInfo = jalvaTia.getAppInfo();

		// Missing info or status 0 reports PBException(-600) and tears down any open window.
		if (appInfo == null || appInfo.getStatus() == 0) {
			if (adListener != null) {
				adListener.onFailedToReceiveAd(new PBException(-600));
			}
			destroy();
			return;
		}
		// Nothing in this method re-enables the button.
		this.setEnabled(false);
		// Clearing the new count removes the badge on the next draw.
		if (appInfo != null && appInfo.getNewCount() > 0) {
			appInfo.setNewCount(0);
			badgeCount = 0;
			invalidate();
		}
		// The start time goes to ViewAdListener together with this button.
		long startTmp=System.currentTimeMillis();
		if (recommendedView != null) {
			recommendedView = null;
		}
		recommendedView = new RecommendedView(context);
		// The window is added before the listener is set and before show() starts loading.
		showRecommendedView();
		recommendedView.setAdListener(new ViewAdListener(this,startTmp));

		recommendedView.setReloadMode(false);
		recommendedView.show();
	}

	/**
	 * 屏幕旋转后重新设置该对话框大小和位置
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Only re-sizes a window that has content.
		if (recommendedView!=null && recommendedView.getChildCount() >0) {
			showRecommendedView();
		}
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		// Spans twice badgeSize wide and badgeSize tall at the top-right; with the onLayout
		// example, a width of 360 gives Rect(160, 0, 360, 100).
		badgeRect = new Rect(width - (badgeSize*2), 0, width, badgeSize);
		if(showBadge && (badgeBitmap != null) && badgeRect != null && (canvas != null) &&!badgeBitmap.isRecycled() && badgeCount > 0){
			Rect src = new Rect(0, 0, badgeBitmap.getWidth(), badgeBitmap.getHeight());
			canvas.drawBitmap(badgeBitmap, src, badgeRect, paint);
		}
	}
	
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		int width = right - left;
		int height = bottom - top;
		
		// A zero size falls back to 90 px.
		width = width > 0 ? width : 90;
		height = height > 0 ? height : 90;

		// The badge is 50/90 of the button on each axis, and the smaller side wins. At density 2,
		// a 360×180 button gives scales 2 and 1, candidates 200 and 100, so badgeSize is 100.
		float wscale = width / (float) dpToPx(90);
		float hscale = height / (float) dpToPx(90);
		int badgeWidth = (int) (wscale * dpToPx(50));
		int badgeHeight = (int) (hscale * dpToPx(50));
		badgeSize = badgeWidth < badgeHeight ? badgeWidth : badgeHeight;
		
		if (imageSet == false) {
			setScaleType(ScaleType.FIT_CENTER);
			setBackgroundColor(Color.TRANSPARENT);
			setImageDrawable(defaultDrawable);
		}
	}
	
	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		// Requests app info again each time the window becomes visible, so jalvaTia is set before
		// any click that follows.
		if (visibility == View.VISIBLE) {
			jalvaTia = JalvaTia.getInstance();
			jalvaTia.requestInfo(new InfoCallback(this));
		}
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		// Every image setter marks the image as user-set so onLayout stops applying the default.
		imageSet = true;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		imageSet = true;
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		imageSet = true;
	}

	@Override
	public void setImageState(int[] state, boolean merge) {
		super.setImageState(state, merge);
		imageSet = true;
	}

	@Override
	public void setImageURI(Uri uri) {
		super.setImageURI(uri);
		imageSet = true;
	}

	/**
	 * 
	 * @param milisecond
	 *            加载的最长等待时间
	 */
	public void setTimeout(long milisecond) {
		// A value of 0 is accepted; negative values keep the previous timeout.
		if (milisecond >= 0) {
			timeout = milisecond;
		}
	}

	/**
	 * 按屏幕尺寸设置推荐对话框大小并添加到窗口显示
	 */
	private void showRecommendedView() {
		if (getContext() instanceof Activity) {
			Activity activity = (Activity) getContext();
			// A finishing activity gets no window added.
			if (activity.isFinishing() || activity == null) {
				return;
			}
			WindowManager wm = activity.getWindowManager();
			DisplayMetrics displayMetrics = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(displayMetrics);
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			lp.type = WindowManager.LayoutParams.TYPE_APPLICATION;
			// Not focusable, so key input stays with the activity window beneath.
			lp.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			lp.gravity = Gravity.CENTER;
			lp.format = PixelFormat.TRANSPARENT;
			AppInfo mAppInfo = jalvaTia.getAppInfo();

			// Defaults to 0.9 unless AppInfo supplies its own scale: a 1080×1920 screen gives a
			// 972×1728 window.
			double scaleParam = 0.9;
			if (mAppInfo != null && !mAppInfo.useDefaultScale()) {
				scaleParam = mAppInfo.getScale();
			}
			lp.width = (int) (displayMetrics.widthPixels * scaleParam);
			lp.height = (int) (displayMetrics.heightPixels * scaleParam);

			// Removing first lets a rotation re-add the same view; the WindowManager rejects
			// adding a view that is already attached.
			if (recommendedView != null && recommendedView.getParent() != null) {
				wm.removeView(recommendedView);
			}
			// Any Error or Exception raised while adding is caught and ignored.
			try {
				recommendedView.setVisibility(View.VISIBLE);
				wm.addView(recommendedView, lp);
			} catch (Error e) {
			} catch (Exception ex) {
			}
		}
	}
}
