/*
 * Exercises the delivery address list (AddressAc) and the invoice title list (BillingListAc). It
 * covers adding with validation, editing, moving the default and deleting, plus paging the address
 * list. It also covers handing a picked entry back to a caller that passes type "AddBillingAc".
 * Rows are found by their visible text through SettingsProfileTest.row. Whether an entry is
 * default is read from the drawable resource of its check icon. After each change in a child
 * screen, the list is resumed or reopened before rows are looked up again, since lookups read the
 * list as it is laid out.
 */
package com.bm.gaodingle.ui.setting;

import static com.bm.TestApp.resume;
import static com.bm.gaodingle.ui.setting.SettingsProfileTest.row;
import static com.bm.TestApp.tap;
import static com.bm.gaodingle.ui.setting.SettingsProfileTest.tapDialog;
import static com.bm.TestApp.text;
import static com.bm.TestApp.toast;
import static com.bm.TestApp.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.TestApp;
import com.bm.entity.AddressEntity;
import com.bm.entity.BillingEntity;
import com.bm.gaodingle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Delivery addresses and invoice titles: managed from account security, picked by other screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // every row on screen
public class SettingsAddressTest {

	/**
	 * Reads the resource id Robolectric's shadow records for the drawable in img_check. An entry
	 * counts as default only when that id is R.drawable.address_on, so this checks the icon shown,
	 * not any model field.
	 */
	static boolean isDefault(View row) {
		return shadowOf(((ImageView) row.findViewById(R.id.img_check)).getDrawable()).getCreatedFromResId() == R.drawable.address_on;
	}

	@Test
	public void buyerAddsEditsDefaultsAndDeletesAnAddress() throws Exception {
		tap(SettingsSecurityTest.security(false), R.id.ll_4);
		Activity list = TestApp.follow();
		// In the seeded data, 王小明 is the default address before anything changes.
		assertTrue(isDefault(row(list, R.id.recycler, "王小明")));

		tap(list, R.id.rl_add_address);
		Activity add = TestApp.follow();
		// tv_qd is tapped first with everything empty, then after each field is filled. This
		// yields the validation toasts in order: receiver name, then phone format (a 7-digit
		// number fails), then region.
		tap(add, R.id.tv_qd);
		assertEquals("请输入收货人姓名", toast());
		type(add, R.id.et_shy, "李四");
		type(add, R.id.et_phone, "1380000");
		tap(add, R.id.tv_qd);
		assertEquals("请输入正确的手机号码", toast());
		type(add, R.id.et_phone, "13900000009");
		tap(add, R.id.tv_qd);
		assertEquals("请选择所在区域", toast());
		tap(add, R.id.ll_city);
		// Accepting the region picker as it opens gives the region the row later shows, 北京市北京市朝阳区.
		tapDialog("确定");
		type(add, R.id.et_address, "建国路1号");
		tap(add, R.id.img_mr); // not the default one
		tap(add, R.id.tv_qd);
		assertTrue(add.isFinishing());
		// The list is resumed before searching, so it shows the address saved in the child screen.
		resume(list);
		View li = row(list, R.id.recycler, "李四");
		assertEquals("地址：北京市北京市朝阳区建国路1号", ((TextView) li.findViewById(R.id.tv_address)).getText().toString());
		assertTrue(!isDefault(li));

		// The edit screen opens prefilled: et_phone still holds 13900000009, and only the street
		// is changed.
		li.findViewById(R.id.img_edit).performClick();
		Activity edit = TestApp.follow();
		assertEquals("13900000009", text(edit, R.id.et_phone));
		type(edit, R.id.et_address, "建国路2号");
		tap(edit, R.id.tv_qd);
		resume(list);
		li = row(list, R.id.recycler, "李四");
		assertEquals("地址：北京市北京市朝阳区建国路2号", ((TextView) li.findViewById(R.id.tv_address)).getText().toString());

		// Tapping 默认 on 李四 moves the default: 李四 shows address_on and 王小明 loses it. Tapping 王小明
		// afterwards restores the seeded state.
		tap(li.findViewById(R.id.ll_check), "默认");
		assertTrue(isDefault(row(list, R.id.recycler, "李四")));
		assertTrue(!isDefault(row(list, R.id.recycler, "王小明")));
		tap(row(list, R.id.recycler, "王小明").findViewById(R.id.ll_check), "默认");
		assertTrue(isDefault(row(list, R.id.recycler, "王小明")));

		// Deleting goes through a confirmation dialog. settle runs before tapDialog looks for 确定,
		// and row returning null shows the entry is gone.
		row(list, R.id.recycler, "李四").findViewById(R.id.img_del).performClick();
		TestApp.settle();
		tapDialog("确定");
		assertNull(row(list, R.id.recycler, "李四"));
	}

	@Test
	public void addressesComeAPageAtATimeEachOnce() throws Exception {
		TestApp.login(false);
		// Adds copies of address record 9301 under new addressIds. The first page then holds 10
		// rows and one loadMore brings the count to 11, so the second page adds only rows not
		// already listed.
		TestApp.copies("addresses", TestApp.record("addresses", "addressId", "9301"), "addressId", 10);
		Activity list = TestApp.launch(AddressAc.class, new Intent());
		assertEquals(10, TestApp.rows(list, R.id.recycler));
		TestApp.loadMore(list);
		assertEquals(11, TestApp.rows(list, R.id.recycler));
	}

	@Test
	public void addressAndInvoiceTitleArePickedForAnInvoice() throws Exception {
		TestApp.login(false);
		// as AddBillingAc asks for them (tv_dz, tv_qt)
		Activity addresses = TestApp.launch(AddressAc.class, new Intent().putExtra("type", "AddBillingAc"));
		// In picking mode a row click returns instead of editing. It sets result code 100001 with
		// the AddressEntity in the "data" extra and finishes the list.
		row(addresses, R.id.recycler, "王小明").performClick();
		assertEquals(100001, shadowOf(addresses).getResultCode());
		assertEquals("文三路100号", ((AddressEntity) shadowOf(addresses).getResultIntent().getSerializableExtra("data")).detailedAddress);
		assertTrue(addresses.isFinishing());

		// Invoice titles come back with result code 100002, distinct from the address's 100001,
		// and the BillingEntity carries the regcode.
		Activity titles = TestApp.launch(BillingListAc.class, new Intent().putExtra("type", "AddBillingAc"));
		row(titles, R.id.recycler, "华美家纺有限公司").performClick();
		assertEquals(100002, shadowOf(titles).getResultCode());
		assertEquals("91330100MA2XXXXXXX", ((BillingEntity) shadowOf(titles).getResultIntent().getSerializableExtra("data")).regcode);
	}

	@Test
	public void buyerAddsEditsDefaultsAndDeletesAnInvoiceTitle() throws Exception {
		Activity security = SettingsSecurityTest.security(false);
		tap(security, R.id.ll_3);
		Activity list = TestApp.follow();
		assertTrue(isDefault(row(list, R.id.recycler, "华美家纺有限公司")));

		// The invoice list reuses the id rl_add_address for its add button, which opens a dialog
		// form. Fields are therefore set directly on the dialog's EditTexts, and 提交 is found by
		// text in its decor view.
		tap(list, R.id.rl_add_address);
		Dialog form = ShadowDialog.getLatestDialog();
		tap(form.getWindow().getDecorView(), "提交");
		assertEquals("发票抬头不能为空", toast());
		((EditText) form.findViewById(R.id.et_tt)).setText("王小明个人");
		tap(form.getWindow().getDecorView(), "提交");
		assertEquals("纳税人识别号不能为空", toast());
		((EditText) form.findViewById(R.id.et_sbh)).setText("110101199001010000");
		form.findViewById(R.id.img_mr).performClick(); // not the default one
		tap(form.getWindow().getDecorView(), "提交");
		assertEquals("新增成功", toast());
		assertTrue(!isDefault(row(list, R.id.recycler, "王小明个人")));
		assertTrue(isDefault(row(list, R.id.recycler, "华美家纺有限公司")));

		// The list is finished and reopened from the security screen kept in a local variable, so
		// the edit runs on a freshly loaded list.
		list.finish(); // later, back to the titles
		tap(security, R.id.ll_3);
		list = TestApp.follow();
		row(list, R.id.recycler, "王小明个人").findViewById(R.id.img_edit).performClick();
		form = ShadowDialog.getLatestDialog();
		assertEquals("110101199001010000", ((EditText) form.findViewById(R.id.et_sbh)).getText().toString());
		form.findViewById(R.id.img_mr).performClick(); // make it the default one
		tap(form.getWindow().getDecorView(), "提交");
		assertEquals("编辑成功", toast());
		// Making the edited title default clears the flag on the previous default, 华美家纺有限公司.
		assertTrue(isDefault(row(list, R.id.recycler, "王小明个人")));
		assertTrue(!isDefault(row(list, R.id.recycler, "华美家纺有限公司")));

		// The default is handed back to the seeded title before 王小明个人 is deleted.
		tap(row(list, R.id.recycler, "华美家纺有限公司").findViewById(R.id.ll_check), "默认");
		assertTrue(isDefault(row(list, R.id.recycler, "华美家纺有限公司")));
		row(list, R.id.recycler, "王小明个人").findViewById(R.id.img_del).performClick();
		TestApp.settle();
		tapDialog("确定");
		assertNull(row(list, R.id.recycler, "王小明个人"));
	}
}
