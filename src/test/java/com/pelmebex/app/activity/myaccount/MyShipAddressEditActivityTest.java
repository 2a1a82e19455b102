/*
 * Tests editing a shipping address. Before each test a customer is cached and the stub server
 * serves provinces, cities and districts. One path goes from the address list's edit button,
 * captures the intent that list built and starts the edit screen with it, so the form arrives
 * filled with address 55 and district 902. The other path starts an empty form, checks that a bad
 * phone blocks any request, then that the server's refusal is shown and the screen stays open.
 */
package com.pelmebex.app.activity.myaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;
import com.pelmebex.app.entity.myaccount.core.CustomerInfo;
import com.pelmebex.app.util.CustomerUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MyShipAddressEditActivityTest extends ScreenTest {

	/**
	 * The area replies give province 9, city 90 and districts 901 and 902, matching the listed
	 * address's area numbers, so the edit screen can show the district by name.
	 */
	@Before
	public void signInAndServeAreas() {
		CustomerUtil.cacheCustomerInfo(new CustomerInfo());
		server.reply("Common/GetAllProvinces", "{\"Success\":true,\"Data\":[{\"SysNo\":1,\"ProvinceName\":\"北京\"},{\"SysNo\":9,\"ProvinceName\":\"上海\"}]}");
		server.reply("Common/GetCitiesByProvinceSysNo", "{\"Success\":true,\"Data\":[{\"SysNo\":90,\"CityName\":\"上海市\"}]}");
		server.reply("Common/GetDistrictsByCitySysNo", "{\"Success\":true,\"Data\":[{\"SysNo\":901,\"DistrictName\":\"黄浦区\"},{\"SysNo\":902,\"DistrictName\":\"浦东新区\"}]}");
	}

	/**
	 * Returns the edit screen started with the very intent the list screen built, so whatever the
	 * list puts in that intent is what the edit screen reads.
	 */
	private MyShipAddressEditActivity editFromTheList() {
		server.reply("Customer/ShippingAddress", "{\"Success\":true,\"Data\":[{\"SysNo\":55,\"ReceiveName\":\"王小明\","
				+ "\"ReceiveCellPhone\":\"13800000000\",\"AddressArea\":\"上海 上海市 浦东新区\",\"ReceiveAddress\":\"世纪大道1号\","
				+ "\"IsDefault\":true,\"ReceiveAreaProvinceSysNo\":9,\"ReceiveAreaCitySysNo\":90,\"ReceiveAreaSysNo\":902}]}");
		Intent intent = new Intent();
		intent.putExtra(MyAccountActivity.IS_FROM_MYACCOUNT, true);
		MyReceiveAddressActivity list = start(MyReceiveAddressActivity.class, intent);
		String shown = texts(list);
		// The row joins receiver and phone with a tab.
		assertTrue(shown, shown.contains("王小明\t13800000000"));
		assertTrue(shown, shown.contains("世纪大道1号"));

		ListView rows = (ListView) list.findViewById(R.id.myaccount_receive_addr_lv);
		// The reply holds one address, so child 0 is its row.
		rows.getChildAt(0).findViewById(R.id.myaccount_receiveaddress_list_item_addr_editor).performClick();
		Intent edit = shadowOf(list).getNextStartedActivity();
		assertEquals(MyShipAddressEditActivity.class.getName(), edit.getComponent().getClassName());
		return start(MyShipAddressEditActivity.class, edit);
	}

	@Test
	public void editingAnAddressFromTheListSavesItWithItsDistrict() {
		server.reply("customer/EditShippingAddress", "{\"Success\":true,\"Data\":55}");
		MyShipAddressEditActivity edit = editFromTheList();
		assertEquals("王小明", ((EditText) edit.findViewById(R.id.myaccount_shipping_address_receive_person_et)).getText().toString());
		assertTrue(texts(edit).contains("浦东新区"));

		((EditText) edit.findViewById(R.id.myaccount_shipping_address_detail_addr_et)).setText("世纪大道2号");
		// This button submits the form: the checks below expect an edit request to follow.
		edit.findViewById(R.id.myaccount_shipping_address_edit_delete_button).performClick();
		settle();
		String body = server.lastRequest("customer/EditShippingAddress").body;
		// The body keeps sysno 55 and district 902 from the list and carries the new street.
		assertTrue(body, body.contains("\"SysNo\":55"));
		assertTrue(body, body.contains("\"ReceiveAreaSysNo\":902"));
		assertTrue(body, body.contains("\"ReceiveAddress\":\"世纪大道2号\""));
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		// On success the screen returns RESULT_OK and finishes.
		assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
		assertTrue(edit.isFinishing());
	}

	@Test
	public void aMissingFieldSendsNothingAndTheServersRefusalIsShown() {
		server.reply("customer/EditShippingAddress", "{\"Success\":false,\"Message\":\"收货地址最多20个\"}");
		MyShipAddressEditActivity add = start(MyShipAddressEditActivity.class, new Intent());
		((EditText) add.findViewById(R.id.myaccount_shipping_address_receive_person_et)).setText("王小明");
		((EditText) add.findViewById(R.id.myaccount_shipping_address_phone_et)).setText("1380000");
		((EditText) add.findViewById(R.id.myaccount_shipping_address_detail_addr_et)).setText("世纪大道1号");
		// The phone has only 7 digits, so this click must send nothing and lastRequest stays null.
		add.findViewById(R.id.myaccount_shipping_address_edit_delete_button).performClick();
		settle();
		assertNull(server.lastRequest("customer/EditShippingAddress"));

		((EditText) add.findViewById(R.id.myaccount_shipping_address_phone_et)).setText("13800000000");
		add.findViewById(R.id.myaccount_shipping_address_edit_delete_button).performClick();
		settle();
		assertTrue(server.lastRequest("customer/EditShippingAddress").body.contains("\"ReceiveCellPhone\":\"13800000000\""));
		// A reply with Success false shows its Message as a toast and leaves the screen open.
		assertEquals("收货地址最多20个", ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());
	}
}
