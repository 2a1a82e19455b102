/*
 * Checks the search result list. The intent keyword is posted to search/SearchV1 and rows show
 * name and price. A row's cart button adds its product, and a new keyword searches in place. The
 * store-search toggle redirects hot-word taps, an empty result shows guess-you-like items, and a
 * server failure shows a retry row. Most tests share the two-product PRODUCTS reply.
 */
package com.pelmebex.app.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.pelmebex.app.R;
import com.pelmebex.app.ScreenTest;
import com.pelmebex.app.activity.product.NewProductActivity;

import org.junit.Test;

public class ProductListActivityTest extends ScreenTest {

	/**
	 * Product 1 costs 39.9 with a minimum order of 2; product 2 costs 49 with no minimum given.
	 * Tests that look views up by id expect product 1, so the lookup lands in the first row.
	 */
	private static final String PRODUCTS = "{\"Success\":true,\"Data\":{\"SearchResult\":{\"PageInfo\":{\"PageIndex\":1,\"PageSize\":10,\"TotalCount\":2},"
				+ "\"Products\":[{\"SysNo\":1,\"ProductName\":\"澳洲牛奶\",\"OriginName\":\"澳大利亚\",\"PhoneShowPrice\":39.9,\"MinCountPerOrder\":2},{\"SysNo\":2,\"ProductName\":\"新西兰牛奶\",\"OriginName\":\"新西兰\",\"PhoneShowPrice\":49}]}}}";

	/**
	 * Builds the launch intent with the keyword under PRODUCT_KEYWORD_FROM_SEARCH_KEY.
	 */
	private Intent keyword(String keyword) {
		return new Intent().putExtra(ProductListActivity.PRODUCT_KEYWORD_FROM_SEARCH_KEY, keyword);
	}

	@Test
	public void searchesTheKeywordAndListsTheProducts() {
		server.reply("search/SearchV1", PRODUCTS);
		ProductListActivity list = start(ProductListActivity.class, keyword("牛奶"));
		// The keyword travels in the request body as a quoted JSON string.
		assertTrue(server.lastRequest("search/SearchV1").body.contains("\"牛奶\""));
		String shown = texts(list);
		assertTrue(shown, shown.contains("澳洲牛奶"));
		assertTrue(shown, shown.contains("新西兰牛奶"));
		assertTrue(shown, shown.contains("39.90"));
	}

	@Test
	public void rowCartButtonAddsTheProductAndRowOpensIt() {
		server.reply("search/SearchV1", PRODUCTS);
		server.reply("ShoppingCart/AddCart", "{\"Success\":true,\"Data\":1}");
		ProductListActivity list = start(ProductListActivity.class, keyword("牛奶"));
		list.findViewById(R.id.myaccount_mywishlist_shopping_cart).performClick();
		settle();
		// qty is 2, the first product's MinCountPerOrder, not 1.
		assertEquals("sysNo=1&qty=2&isPackage=false", server.lastRequest("ShoppingCart/AddCart").query);
		list.findViewById(R.id.myaccount_mywishlist_layout).performClick();
		Intent next = nextStarted(list);
		assertEquals(NewProductActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("PRODUCT_SYSNO", 0));
	}

	@Test
	public void newKeywordTypedInTheListSearchesAgain() {
		server.reply("search/SearchV1", PRODUCTS);
		ProductListActivity list = start(ProductListActivity.class, keyword("牛奶"));
		EditText edit = (EditText) list.findViewById(R.id.product_list_keyword_edit);
		edit.setText("酸奶");
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		settle();
		// Searching from the list's own field reloads this screen and starts no other.
		assertEquals(null, nextStarted(list));
		assertTrue(server.lastRequest("search/SearchV1").body.contains("\"酸奶\""));
	}

	@Test
	public void productWithoutPhoneDiscountHasNoPhonePriceMark() {
		server.reply("search/SearchV1", PRODUCTS);
		ProductListActivity list = start(ProductListActivity.class, keyword("牛奶"));
		// The mark must be GONE, not merely empty.
		assertEquals(View.GONE, list.findViewById(R.id.myaccount_phoneprice_textview).getVisibility());
	}

	@Test
	public void hotWordTappedInStoreSearchOpensTheStoreListWithThatWord() {
		server.reply("search/SearchV1", PRODUCTS);
		server.reply("Search/GetHotKeywords", "{\"Success\":true,\"Data\":{\"HotSearchList\":[{\"Keyword\":\"面膜\"}]}}");
		ProductListActivity list = start(ProductListActivity.class, keyword("牛奶"));
		list.findViewById(R.id.product_list_search_type_layout).performClick();
		// After the toggle, the type label's tag is the string "1", and the hot-word tap below
		// then targets the store list.
		assertEquals("1", list.findViewById(R.id.product_list_search_type_name_textview).getTag());
		ViewGroup hotWords = (ViewGroup) list.findViewById(R.id.hotWordLayout2);
		// With one hot word stubbed, the joined text is exactly that word followed by a newline,
		// so any extra or missing label fails.
		assertEquals("面膜\n", texts(hotWords));
		((ViewGroup) hotWords.getChildAt(0)).getChildAt(0).performClick();
		Intent next = nextStarted(list);
		assertEquals(StoreListActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("面膜", next.getStringExtra(StoreListActivity.STORE_LIST_KEYWORDS_KEY));
	}

	@Test
	public void noResultShowsTheEmptyViewWithGuessYouLike() {
		server.reply("search/SearchV1", "{\"Success\":true,\"Data\":{\"SearchResult\":{\"Products\":[]},"
				+ "\"GuessYouLikeProducts\":[{\"ID\":3,\"ProductTitle\":\"泰国香米\",\"Price\":{\"CurrentPrice\":59}},{\"ID\":4,\"ProductTitle\":\"东北大米\",\"Price\":{\"CurrentPrice\":29}}]}}");
		ProductListActivity list = start(ProductListActivity.class, keyword("无此物"));
		// With an empty Products list the recommend view shows the GuessYouLikeProducts entries.
		// Their shape (ID, ProductTitle, Price.CurrentPrice) differs from search rows.
		assertTrue(list.findViewById(R.id.product_list_recommend).getVisibility() == View.VISIBLE);
		String shown = texts(list);
		assertTrue(shown, shown.contains("泰国香米"));
	}

	@Test
	public void serverFailureShowsTheErrorRow() {
		server.reply("search/SearchV1", 500, "");
		ProductListActivity list = start(ProductListActivity.class, keyword("牛奶"));
		// Checking for null first makes a missing retry view fail the assertion instead of
		// throwing.
		assertTrue(list.findViewById(R.id.retry) != null && list.findViewById(R.id.retry).isShown());
	}
}
