/*
 * Tests the settings screen. The three checkboxes start checked and keep a change for a new
 * instance of the screen. Each clear row asks in an alert before acting. Turning pictures off
 * makes a product list show the placeholder and give the image loader no URI.
 */
package com.pelmebex.app.activity.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;

import com.pelmebex.app.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelmebex.app.ScreenTest;
import com.pelmebex.app.activity.home.BannerProductListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MoreSettingsActivityTest extends ScreenTest {

	@Test
	public void choicesAreKeptForTheNextVisit() {
		MoreSettingsActivity settings = start(MoreSettingsActivity.class, new Intent());
		// All three boxes start checked on a fresh run; each tap is expected to store the
		// unchecked state.
		int[] boxes = { R.id.exit_app_tip_checkbox, R.id.update_setting_checkbox, R.id.image_setting_checkbox };
		for (int id : boxes) {
			CheckBox box = (CheckBox) settings.findViewById(id);
			assertTrue(box.isChecked());
			box.performClick();
		}

		// A new instance of the screen reads the saved choices, so all three boxes must now be
		// unchecked.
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
			// Settling lets any work posted by the confirmation finish before the toast is read.
			settle();
			assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
			// Clearing the toast record keeps the second row's check from passing on the first
			// row's toast.
			ShadowToast.reset();
		}

		settings.findViewById(R.id.clean_img_cache_layout).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withPicturesOffListsShowThePlaceholderAndLoadNothing() {
		// Unchecks the picture setting; the list screen started next must honour it.
		start(MoreSettingsActivity.class, new Intent()).findViewById(R.id.image_setting_checkbox).performClick();
		server.reply("Promotion/GetPromotionInfos", "{\"Success\":true,\"Data\":[{\"ProductList\":["
				+ "{\"ID\":41,\"ProductTitle\":\"泰国芒果干\",\"ImageUrl\":\"img/41.jpg\"}]}]}");
		BannerProductListActivity list = start(BannerProductListActivity.class,
				new Intent().putExtra(BannerProductListActivity.BANNER_PROMOTION_SYSNO, 8));
		// Building the rows creates the item's ImageView so that it can be found.
		shadowOf((ListView) list.findViewById(R.id.home_banner_productlist)).populateItems();

		ImageView picture = (ImageView) list.findViewById(R.id.home_banner_product_image_imageview);
		// A null loading URI for the view means the image loader started no load for it.
		assertNull(ImageLoader.getInstance().getLoadingUriForView(picture));
		// The drawable must come from the loadingimg_m resource, not from a downloaded picture.
		assertEquals(R.drawable.loadingimg_m, shadowOf(picture.getDrawable()).getCreatedFromResId());
	}
}
