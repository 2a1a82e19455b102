package com.pelmebex.app.activity.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MoreSettingsActivityTest extends ScreenTest {

	@Test
	public void choicesAreKeptForTheNextVisit() {
		MoreSettingsActivity settings = start(MoreSettingsActivity.class, new Intent());
		int[] boxes = { R.id.exit_app_tip_checkbox, R.id.update_setting_checkbox, R.id.image_setting_checkbox };
		for (int id : boxes) {
			CheckBox box = (CheckBox) settings.findViewById(id);
			assertTrue(box.isChecked());
			box.performClick();
		}

		MoreSettingsActivity again = start(MoreSettingsActivity.class, new Intent());
		for (int id : boxes) {
			assertFalse(((CheckBox) again.findViewById(id)).isChecked());
		}
	}

	@Test
	public void clearingHistoriesAsksFirstThenConfirms() {
		MoreSettingsActivity settings = start(MoreSettingsActivity.class, new Intent());
		int[] rows = { R.id.clean_browse_history_layout, R.id.clean_search_history_layout };
		for (int id : rows) {
			settings.findViewById(id).performClick();
			AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			settle();
			assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
			ShadowToast.reset();
		}

		settings.findViewById(R.id.clean_img_cache_layout).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
	}
}
