/*
 * Covers company account 1005's child accounts and both sides of paying on behalf of others. On
 * one side, accounts ask the company to pay for them; on the other, the company approves, rejects,
 * adds and deletes them. It also covers a designer company rating the buyer of a finished order.
 * Rows are compared as the list of their texts, for example "[同意, 拒绝, 账号1, 设计师阿青]". Searching
 * types a nickname and taps tv_add, then the tv_add of the dialog that appears adds the account
 * found. Each step logs in as the acting user, so requests must be sent before companyPayments
 * reads them.
 */
package com.bm.gaodingle.ui.setting;

import static com.bm.TestApp.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bm.TestApp;
import com.bm.gaodingle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Company child accounts, paying on behalf of other accounts, designer rates the buyer. */
@RunWith(RobolectricTestRunner.class)
public class SettingsCompanyTest {

	/**
	 * Returns the texts of the row at this adapter position of R.id.recycler, in the order
	 * TestApp.texts collects them, ready for string comparison.
	 */
	static List<String> row(Activity a, int position) throws Exception {
		return TestApp.texts(TestApp.row(a, R.id.recycler, position));
	}

	/**
	 * Counts items from the adapter, not the laid-out children, so rows off screen count too.
	 */
	static int rows(Activity a) {
		return ((RecyclerView) a.findViewById(R.id.recycler)).getAdapter().getItemCount();
	}

	/** Types a nickname into et_acount and taps tv_add (the search of both screens). */
	static void search(Activity a, String name) throws Exception {
		((EditText) a.findViewById(R.id.et_acount)).setText(name);
		// settle runs after the click so the search outcome, a dialog or a toast, exists before
		// the caller reads it.
		a.findViewById(R.id.tv_add).performClick();
		TestApp.settle();
	}

	@Test
	public void companyAddsRemarksAndDeletesAChildAccount() throws Exception {
		// Company account 1005 opens its child accounts from Me tab row ll_6.
		TestApp.meTab(TestApp.loginAs("1005")).findViewById(R.id.ll_6).performClick();
		Activity children = TestApp.follow();
		search(children, "采购小王");
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_add));
		// A child row reads label, nickname, phone, then the delete and edit actions.
		assertEquals("[子账号1, 采购小王, 13800000001, 删除, 编辑]", row(children, 0).toString());
		search(children, "没有这个人");
		assertEquals("后台无子账号信息", ShadowToast.getTextOfLatestToast());
		// Saving an empty remark is refused with 请输入备注. Once a remark is typed, it appears among
		// the row's texts.
		TestApp.row(children, R.id.recycler, 0).findViewById(R.id.iv_edit).performClick();
		Dialog edit = ShadowDialog.getLatestDialog();
		tap(edit.findViewById(R.id.tv_add));
		assertEquals("请输入备注", ShadowToast.getTextOfLatestToast());
		((EditText) edit.findViewById(R.id.et_bz)).setText("设计部");
		tap(edit.findViewById(R.id.tv_add));
		assertTrue(row(children, 0).contains("设计部"));
		// Deleting the only child leaves the adapter empty.
		tap(TestApp.row(children, R.id.recycler, 0).findViewById(R.id.iv_delete));
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(0, rows(children));
	}

	/** An account asks, from 代付管理 → 找人代付 (PaymentToMyAc), the company 华美家纺 to pay for it. */
	static void askCompanyToPay(boolean designer) throws Exception {
		TestApp.meTab(TestApp.login(designer)).findViewById(R.id.ll_8).performClick();
		TestApp.follow().findViewById(R.id.ll_1).performClick();
		search(TestApp.follow(), "华美家纺");
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_add));
	}

	/**
	 * Logs in as company 1005 and opens ll_2 of the same 代付管理 screen, the list of accounts it pays
	 * for. It returns that list.
	 */
	static Activity companyPayments() throws Exception {
		TestApp.meTab(TestApp.loginAs("1005")).findViewById(R.id.ll_8).performClick();
		TestApp.follow().findViewById(R.id.ll_2).performClick();
		return TestApp.follow();
	}

	@Test
	public void companyApprovesRejectsAndDeletesPayRequests() throws Exception {
		askCompanyToPay(false);
		askCompanyToPay(true);
		Activity mine = companyPayments();
		// The designer's request, sent second, sits at position 0. Both pending rows carry the 同意
		// and 拒绝 actions.
		assertEquals("[同意, 拒绝, 账号1, 设计师阿青]", row(mine, 0).toString());
		assertEquals("[同意, 拒绝, 账号2, 采购小王]", row(mine, 1).toString());
		tap(TestApp.row(mine, R.id.recycler, 0).findViewById(R.id.tv_ty));
		tap(TestApp.row(mine, R.id.recycler, 1).findViewById(R.id.tv_jj));
		// After approval, row 0 drops both actions. The rejected row shows 申请拒绝 and a visible
		// delete icon.
		assertEquals("[账号1, 设计师阿青]", row(mine, 0).toString());
		assertEquals("[申请拒绝, 账号2, 采购小王]", row(mine, 1).toString());
		assertEquals(View.VISIBLE, TestApp.row(mine, R.id.recycler, 1).findViewById(R.id.iv_delete).getVisibility());
		// Both deletes hit position 0: the first removes the approved row, and the second removes
		// the rejected row that moved up, so the count ends at 0.
		tap(TestApp.row(mine, R.id.recycler, 0).findViewById(R.id.iv_delete));
		tap(TestApp.row(mine, R.id.recycler, 0).findViewById(R.id.iv_delete));
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(0, rows(mine));
	}

	@Test
	public void companyAddsAnAccountToPayForByName() throws Exception {
		Activity mine = companyPayments();
		// An empty nickname gives 请输入昵称 and an unknown one gives 暂无此用户信息; neither opens the add
		// dialog.
		search(mine, "");
		assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
		search(mine, "没有这个人");
		assertEquals("暂无此用户信息", ShadowToast.getTextOfLatestToast());
		search(mine, "设计师阿青");
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_add));
		assertEquals("[账号1, 设计师阿青]", row(mine, 0).toString()); // added by the payer: no approval asked
		tap(TestApp.row(mine, R.id.recycler, 0).findViewById(R.id.iv_delete));
		assertEquals(0, rows(mine));
	}

	@Test
	public void designerRatesTheBuyerWithTwoImpressions() throws Exception {
		TestApp.loginAs("1004").findViewById(R.id.iv_pcenter).performClick();
		TestApp.follow().findViewById(R.id.ll_jy).performClick();
		Activity orders = TestApp.follow();
		View sold = null; // the seeded finished order 团花, not yet rated by the designer
		// Scans rv_list row by row and stops at the first row whose texts contain 团花.
		for (int i = 0; sold == null; i++)
			if (TestApp.texts(TestApp.row(orders, R.id.rv_list, i)).contains("团花")) sold = TestApp.row(orders, R.id.rv_list, i);
		sold.findViewById(R.id.tv_pj).performClick();
		Activity comment = TestApp.follow();
		ViewGroup tags = comment.findViewById(R.id.fl_hot);
		// With only the first impression tag selected, every submit is refused with the same toast
		// and the screen stays open.
		tags.getChildAt(0).performClick();
		for (int i = 0; i < 2; i++) { // one impression is not enough, however often it is sent
			tap(comment.findViewById(R.id.tv_submit));
			assertEquals("请选择对他人印象后再评价", ShadowToast.getTextOfLatestToast());
		}
		assertFalse(comment.isFinishing());
		// Selecting a second tag gives two impressions, which lets the submit through.
		tags.getChildAt(1).performClick();
		((EditText) comment.findViewById(R.id.et_content)).setText("需求清楚，付款爽快");
		tap(comment.findViewById(R.id.tv_submit));
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		assertTrue(comment.isFinishing());
		// Buyer 1005's home page shows each chosen tag with count (1) and the comment text, so the
		// rating was stored against that buyer.
		List<String> buyer = TestApp.texts(TestApp.launch(HisHomePageAc.class, new Intent().putExtra("userId", "1005")));
		assertTrue(buyer.toString(), buyer.contains("设计需求明确(1)") && buyer.contains("爽快(1)") && buyer.contains("需求清楚，付款爽快"));
	}
}
