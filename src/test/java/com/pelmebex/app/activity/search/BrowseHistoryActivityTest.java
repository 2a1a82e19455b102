/*
 * Follows the browse-history list from empty, to a product saved through BrowseHistoryManager, to
 * opening that product and clearing all.
 */
package com.pelmebex.app.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;
import com.pelmebex.app.util.BrowseHistoryManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class BrowseHistoryActivityTest extends ScreenTest {

	@Test
	public void listsTheBrowsedProductsWhichOpenAndClearAllEmptiesIt() {
		BrowseHistoryActivity page0 = start(BrowseHistoryActivity.class, new Intent());
		assertEquals(View.VISIBLE, page0.findViewById(R.id.more_browse_history_empty_layout).getVisibility());
		// The product is saved after page0 has started, so a second screen is started to see it
		// listed.
		new BrowseHistoryManager(page0).addProduct(123, "a.jpg", 59, 39.9, "澳洲牛奶");
		BrowseHistoryActivity page = start(BrowseHistoryActivity.class, new Intent());
		String shown = texts(page);
		assertTrue(shown, shown.contains("澳洲牛奶"));
		// The saved price 39.9 is shown with two decimals.
		assertTrue(shown, shown.contains("39.90"));

		ListView list = (ListView) page.findViewById(R.id.browse_history_listview);
		// Tapping row 0 opens the product under its saved number 123.
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertEquals(123, nextStarted(page).getIntExtra("PRODUCT_SYSNO", 0));

		page.findViewById(R.id.new_custom_right_layout).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(View.VISIBLE, page.findViewById(R.id.more_browse_history_empty_layout).getVisibility());
		assertEquals(View.GONE, list.getVisibility());
	}
}
