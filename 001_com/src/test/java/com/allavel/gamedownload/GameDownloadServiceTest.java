package com.allavel.gamedownload;

import static com.allavel.gamedownload.GameTestSupport.gameLink;
import static com.allavel.gamedownload.GameTestSupport.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Game downloads in the background: two at once, the rest waits; a broken-off download resumes by Range. */
@RunWith(RobolectricTestRunner.class)
public class GameDownloadServiceTest {

	static final String APK = "http://w.appservice.example/ksapps/apk/";

	@Test
	public void twoRunAtOnceAndBrokenOffDownloadsResume() throws Exception {
		Application app = GameTestSupport.device();
		GameDownloadService service = Robolectric.buildService(GameDownloadService.class).create().get();

		// the server breaks off the first two after 20000 bytes; they retry after 10 s
		service.downloadInBackground(gameLink("星际弹球", "com.allavel.game.pinball", "?breakAt=20000"));
		until("the first to run", 20000, () -> statuses(service).equals("2"));
		service.downloadInBackground(gameLink("方块消除", "com.allavel.game.blocks", "?breakAt=20000"));
		until("the second to run", 20000, () -> statuses(service).equals("22"));
		service.downloadInBackground(gameLink("极速赛车", "com.allavel.game.racing", ""));
		until("the third to wait", 20000, () -> statuses(service).equals("220"));

		until("all to finish", 60000, () -> statuses(service).equals("111"));
		List<DownloadTask> tasks = service.getTasks();
		String[] packages = { "com.allavel.game.pinball", "com.allavel.game.blocks", "com.allavel.game.racing" };
		for (int i = 0; i < 3; i++) {
			String apk = tasks.get(i).getDownloadFilePath().replace(".tmp", ".apk");
			assertArrayEquals(GameTestSupport.get(APK + packages[i] + ".apk"), Files.readAllBytes(new File(apk).toPath()));
			assertTrue(new File(new File(apk).getParent(), tasks.get(i).getTaskId() + ".properties").exists());
		}

		// a new start of the service finds the tasks in their files
		GameDownloadService restarted = Robolectric.buildService(GameDownloadService.class).create().get();
		assertEquals("111", statuses(restarted));
		assertEquals("方块消除", restarted.getTasks().get(1).getGameName());
	}

	private static String statuses(GameDownloadService service) {
		StringBuilder s = new StringBuilder();
		for (DownloadTask task : service.getTasks()) {
			s.append(task.getStatus());
		}
		return s.toString();
	}
}
