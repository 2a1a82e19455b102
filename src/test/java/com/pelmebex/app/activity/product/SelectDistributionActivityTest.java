/*
 * Checks that the delivery-area picker preselects the province and city passed in, loads the
 * cities of that province, and returns the chosen area as its result.
 */
package com.pelmebex.app.activity.product;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;

import org.junit.Test;

public class SelectDistributionActivityTest extends ScreenTest {

	@Test
	public void showsTheGivenAreaAndReturnsTheChosenOne() {
		server.reply("Common/GetAllProvinces", "{\"Success\":true,\"Data\":[{\"SysNo\":1,\"ProvinceName\":\"北京\"},{\"SysNo\":2,\"ProvinceName\":\"上海\"}]}");
		server.reply("Common/GetCitiesByProvinceSysNo", "{\"Success\":true,\"Data\":[{\"SysNo\":21,\"CityName\":\"浦东\"},{\"SysNo\":22,\"CityName\":\"徐汇\"}]}");
		// Province 2 and city 22 are the second entries in the stubbed lists. A picker that fell
		// back to the first items would show 北京 and 浦东 and fail.
		Intent intent = new Intent().putExtra(SelectDistributionActivity.SELECT_PRODUCT_SYSNO_KEY, 123)
				.putExtra(SelectDistributionActivity.SELECT_PROVINCE_SYSNO_KEY, 2).putExtra(SelectDistributionActivity.SELECT_CITY_SYSNO_KEY, 22);
		SelectDistributionActivity select = start(SelectDistributionActivity.class, intent);
		// settle lets the city request for the preselected province finish before the query and
		// the spinners are read.
		settle();
		assertEquals("provinceSysNo=2", server.lastRequest("Common/GetCitiesByProvinceSysNo").query);
		assertEquals("上海", ((Spinner) select.findViewById(R.id.province_spinner)).getSelectedItem());
		assertEquals("徐汇", ((Spinner) select.findViewById(R.id.city_spinner)).getSelectedItem());

		select.findViewById(R.id.new_custom_right_layout).performClick();
		// The right title-bar button confirms the choice. The result code is
		// SELECT_RESULT_CODE_VALUE, and the intent carries both numbers plus the city name.
		assertEquals(SelectDistributionActivity.SELECT_RESULT_CODE_VALUE, shadowOf(select).getResultCode());
		Intent result = shadowOf(select).getResultIntent();
		assertEquals(2, result.getIntExtra(SelectDistributionActivity.SELECT_PROVINCE_SYSNO_KEY, 0));
		assertEquals(22, result.getIntExtra(SelectDistributionActivity.SELECT_CITY_SYSNO_KEY, 0));
		assertEquals("徐汇", result.getStringExtra(SelectDistributionActivity.SELECT_CITY_NAME_KEY));
	}
}
