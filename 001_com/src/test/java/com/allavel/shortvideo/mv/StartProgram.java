package com.allavel.shortvideo.mv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.app.TabActivity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the program: the manifest's launcher activity under Robolectric, against the local server,
 * and prints the texts the screen shows once it has settled. Run with
 * {@code mvn -B test -Dtest=StartProgram}; the screen is printed again whenever it changes while it
 * loads, the last print being what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

	@Test
	public void start() throws Exception {
		LocalServer.start();
		Application app = RuntimeEnvironment.getApplication();
		// the launcher binds the download service: hand Robolectric the binder the service gives
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
				Robolectric.setupService(DownloadService.class).onBind(null));
		// in touch mode, as on a phone: lists show their first rows until scrolled
		((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().setInTouchMode(true);
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		@SuppressWarnings("unchecked")
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		printWhenSettled(activity);
		if (activity instanceof TabActivity) {
			// Robolectric keeps a TabActivity's tabs apart from its window, as specs: print their
			// labels, then start the current tab's activity by the spec's Intent, as the TabHost does
			// on a device, and print what it shows
			TabHost tabHost = ((TabActivity) activity).getTabHost();
			List<String> labels = new ArrayList<String>();
			visibleTexts(tabHost, labels);
			System.out.println("---- tabs: " + labels);
			Intent tab = shadowOf(shadowOf(tabHost).getCurrentTabSpec()).getContentAsIntent();
			@SuppressWarnings("unchecked")
			Class<? extends Activity> content = (Class<? extends Activity>) Class.forName(tab.getComponent().getClassName());
			printWhenSettled(Robolectric.buildActivity(content, tab).setup().get());
		}
	}

	/** Runs the main looper until the texts shown stay the same for 5 s (30 s at most), printing each change. */
	private static void printWhenSettled(Activity activity) throws InterruptedException {
		List<String> shown = null;
		long stableSince = System.currentTimeMillis();
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end && System.currentTimeMillis() - stableSince < 5000) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
			List<String> now = new ArrayList<String>();
			visibleTexts(activity.getWindow().getDecorView(), now);
			if (!now.equals(shown)) {
				shown = now;
				stableSince = System.currentTimeMillis();
				System.out.println("---- " + activity.getClass().getSimpleName() + " shows:");
				for (String text : now) {
					System.out.println(text);
				}
			}
		}
	}

	private static void visibleTexts(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.toString().trim().length() > 0) {
				texts.add(text.toString());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				visibleTexts(group.getChildAt(i), texts);
			}
		}
	}
}
