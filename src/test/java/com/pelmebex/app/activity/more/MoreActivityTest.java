/*
 * Starts the More menu and checks that it lists four entries. It then clicks each list position in
 * turn and checks that the matching screen is started, so the order of opened must follow the
 * order of the rows.
 */
package com.pelmebex.app.activity.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;

import org.junit.Test;

public class MoreActivityTest extends ScreenTest {

	@Test
	public void listsTheChoicesAndOpensEach() {
		MoreActivity more = start(MoreActivity.class, new Intent());
		String shown = texts(more);
		assertTrue(shown, shown.contains("设置") && shown.contains("帮助中心") && shown.contains("意见反馈") && shown.contains("关于我们"));

		ListView list = (ListView) more.findViewById(R.id.morelist_list);
		Class<?>[] opened = { MoreSettingsActivity.class, MoreHelpListActivity.class, MoreFeedBackActivity.class,
				MoreAboutActivity.class };
		for (int i = 0; i < opened.length; i++) {
			// performItemClick calls the list's item-click handling by position, so no row views
			// have to be built first.
			shadowOf(list).performItemClick(i);
			// Each click is checked against the intent it started before the next click happens.
			assertEquals(opened[i].getName(), nextStarted(more).getComponent().getClassName());
		}
	}
}
