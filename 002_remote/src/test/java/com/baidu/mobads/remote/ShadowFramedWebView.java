package com.baidu.mobads.remote;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.view.View;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Robolectric hands WebView.setFrame to a do-nothing provider, so a WebView never takes its frame and
 * onLayout always sees changed=false. As the device's provider does, this sets the frame on the View.
 */
@Implements(WebView.class)
public class ShadowFramedWebView extends ShadowWebView {

	@RealObject
	private WebView webView;

	@Implementation
	protected boolean setFrame(int left, int top, int right, int bottom) {
		return reflector(ViewReflector.class, webView).setFrame(left, top, right, bottom);
	}

	@ForType(View.class)
	interface ViewReflector {

		@Direct
		boolean setFrame(int left, int top, int right, int bottom);
	}
}
