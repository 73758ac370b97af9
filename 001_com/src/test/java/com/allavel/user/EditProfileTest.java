package com.allavel.user;

import static com.allavel.user.AccountTestSupport.nextScreen;
import static com.allavel.user.AccountTestSupport.until;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.allavel.shortvideo.mv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Editing the profile from the account screen; the server keeps what was changed. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

	@Test
	public void nicknameAreaAndJobAreSaved() throws Exception {
		AccountTestSupport.freshSession();
		String name = AccountTestSupport.newName("edit");
		AccountTestSupport.registerOnServer(name, "secret5");
		UserService us = UserService.getInstance();
		us.loginByPassword(name, "secret5", 0, RuntimeEnvironment.getApplication());
		ModifyUserActivity modify = Robolectric.buildActivity(ModifyUserActivity.class).setup().get();

		modify.findViewById(R.id.rlayoutnickname).performClick();
		Intent edit = nextScreen();
		assertEquals("nickname", edit.getStringExtra("type"));
		EditUserActivity editor = Robolectric.buildActivity(EditUserActivity.class, edit).setup().get();
		((TextView) editor.findViewById(R.id.content)).setText("小明");
		editor.findViewById(R.id.btnsave).performClick();
		until("the nickname", editor::isFinishing);

		modify.findViewById(R.id.rlayoutarea).performClick();
		AddressActivity provinces = Robolectric.buildActivity(AddressActivity.class, nextScreen()).setup().get();
		provinces.findViewById(R.id.llayoutaddress).findViewWithTag("北京").performClick();
		Intent countyIntent = nextScreen();
		assertEquals("北京", countyIntent.getStringExtra("province"));
		CountyActivity counties = Robolectric.buildActivity(CountyActivity.class, countyIntent).setup().get();
		counties.findViewById(R.id.llayoutcounty).findViewWithTag("海淀").performClick();
		until("the area", counties::isFinishing);

		modify.findViewById(R.id.rlayoutjob).performClick();
		JobActivity jobs = Robolectric.buildActivity(JobActivity.class, nextScreen()).setup().get();
		String job = jobs.jobNames[1].trim();
		jobs.findViewById(R.id.llayoutaddress).findViewWithTag(job).performClick();
		until("the job", jobs::isFinishing);

		assertEquals("北京 海淀", us.getArea());
		us.loginByPassword(name, "secret5", 0, RuntimeEnvironment.getApplication());
		assertEquals("小明", us.getNickname());
		assertEquals("北京 海淀", us.getArea());
		assertEquals(job, us.getProfession());
	}
}
