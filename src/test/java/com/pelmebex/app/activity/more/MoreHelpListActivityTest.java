/*
 * Feeds two help categories, one with subcategories and one without, and checks that both are
 * listed. Only the category with subcategories may open a sub-list, which must show the parent's
 * title and its child. Picking a child opens the content screen. A 500 reply shows the error view.
 */
package com.pelmebex.app.activity.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;

import org.junit.Test;

public class MoreHelpListActivityTest extends ScreenTest {

	@Test
	public void listsTheHelpTopicsAndOpensTheOnesWithSubtopics() {
		server.reply("Common/HelpCategories", "{\"Success\":true,\"Data\":["
				+ "{\"SysNo\":1,\"Title\":\"配送说明\",\"SubCategories\":[{\"SysNo\":11,\"Title\":\"运费\"}]},"
				+ "{\"SysNo\":2,\"Title\":\"联系客服\"}]}");
		MoreHelpListActivity help = start(MoreHelpListActivity.class, new Intent());
		String shown = texts(help);
		assertTrue(shown, shown.contains("配送说明") && shown.contains("联系客服"));

		ListView list = (ListView) help.findViewById(R.id.more_help_list);
		// Row 1 has no SubCategories in the reply, so tapping it must start nothing.
		shadowOf(list).performItemClick(1);
		assertNull(nextStarted(help));
		shadowOf(list).performItemClick(0);
		Intent sub = nextStarted(help);
		assertEquals(MoreHelpSubListActivity.class.getName(), sub.getComponent().getClassName());

		MoreHelpSubListActivity subList = start(MoreHelpSubListActivity.class, sub);
		shown = texts(subList);
		// The parent title 配送说明 is carried over to the sub-list and shown together with its child
		// 运费.
		assertTrue(shown, shown.contains("配送说明") && shown.contains("运费"));
		shadowOf((ListView) subList.findViewById(R.id.more_help_list)).performItemClick(0);
		Intent content = nextStarted(subList);
		assertEquals(MoreHelpContentActivity.class.getName(), content.getComponent().getClassName());
	}

	@Test
	public void serverFailureShowsTheErrorView() {
		server.reply("Common/HelpCategories", 500, "");
		MoreHelpListActivity help = start(MoreHelpListActivity.class, new Intent());
		assertEquals(View.VISIBLE, help.findViewById(R.id.error).getVisibility());
	}
}
