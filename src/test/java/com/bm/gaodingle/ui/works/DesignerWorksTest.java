/*
 * Drives the designer's work, topic-word and material management screens and checks the backend
 * records after each action. tab() switches the two-page ViewPager and returns the list inside
 * that page's fragment, and the tests index it with row(). record() looks up a backend row by a
 * key field and value, so each UI action is verified where it is stored. Works and materials move
 * between stored (stage "0") and listed (stage "1"). Materials are also validated on save, edited,
 * unlisted and deleted. Topic words are added through a dialog and load a page at a time.
 */
package com.bm.gaodingle.ui.works;

import static com.bm.TestApp.toast;
import static com.bm.TestApp.record;
import static com.bm.TestApp.row;
import static com.bm.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.bm.TestApp;
import com.bm.gaodingle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** The designer's works and topic words; the designer's materials. */
@RunWith(RobolectricTestRunner.class)
public class DesignerWorksTest {

	/** The list of tab i of a two-tab management screen. */
	static RecyclerView tab(Activity screen, int i) throws Exception {
		((ViewPager) screen.findViewById(R.id.vp)).setCurrentItem(i);
		// settle() lets the pager attach the selected page's fragment and build its view; without
		// it getView() could still be null.
		TestApp.settle();
		// Fragments are taken by index, so this relies on the fragment manager's list matching the
		// pager's page order with only these two pages in it.
		return (RecyclerView) ((FragmentActivity) screen).getSupportFragmentManager().getFragments().get(i).getView().findViewById(R.id.rv_list);
	}

	@Test
	public void designerListsAStoredWorkAndAddsATopicWord() throws Exception {
		Activity home = TestApp.login(true);
		home.findViewById(R.id.tv_fbxq).performClick();
		Activity manage = TestApp.follow();
		assertEquals("花卉", text(row(tab(manage, 0), 0), R.id.tv_name));

		row(tab(manage, 1), 0).performClick(); // 云储存: the topic holding the stored work
		Activity works = TestApp.follow();
		// Opened from the stored tab, the works screen gets type "0" and lists stored works.
		assertEquals("0", works.getIntent().getStringExtra("type"));
		View stored = row(works, R.id.rv_list, 0);
		assertEquals("花影", text(stored, R.id.tv_name));
		// tv_sj lists the work; confirming with tv_submit moves opus 2003 to stage "1" and drops
		// it from the stored list, leaving zero rows.
		stored.findViewById(R.id.tv_sj).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
		TestApp.settle();
		assertEquals("操作成功", toast());
		assertEquals("1", record("opus", "opusId", "2003").get("stage"));
		assertEquals(0, ((RecyclerView) works.findViewById(R.id.rv_list)).getAdapter().getItemCount());
		// Back is delivered through onKeyDown so the works screen's own back handling closes it,
		// leaving manage in front again.
		works.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

		manage.findViewById(R.id.base_tb_right_txt).performClick();
		Activity words = TestApp.follow();
		assertEquals(AddThemeCAc.class, words.getClass());
		words.findViewById(R.id.ll_add).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		// Submitting the dialog empty only toasts the missing-name message; the dialog stays open
		// for the second try.
		d.findViewById(R.id.tv_submit).performClick();
		assertEquals("主题名称不能为空", toast());
		((EditText) d.findViewById(R.id.et_name)).setText("海洋");
		d.findViewById(R.id.tv_submit).performClick();
		TestApp.settle();
		assertEquals("新增成功", toast());
		assertTrue(TestApp.texts(words).contains("海洋"));

		// started() returns the intent the row click asked for, so the works screen's type extra
		// is read without opening it.
		home.findViewById(R.id.tv_fbxq).performClick(); // opened again, it starts on 云商城 and opens listed works
		Activity again = TestApp.follow();
		row(tab(again, 0), 0).performClick();
		Intent listed = TestApp.started();
		assertEquals(WorkManagementTwoAc.class.getName(), listed.getComponent().getClassName());
		assertEquals("1", listed.getStringExtra("type"));
	}

	@Test
	public void topicWordsComeAPageAtATimeEachOnce() throws Exception {
		TestApp.login(true);
		// Ten copies of topic word 1 are added with new ids, so the list runs past one page. The
		// first page must show ten rows, and loadMore() must bring the total to exactly 13.
		TestApp.copies("designTopics", record("designTopics", "designTopicDictionayId", "1"), "designTopicDictionayId", 10);
		Activity words = TestApp.launch(AddThemeCAc.class, new Intent());
		assertEquals(10, TestApp.rows(words, R.id.rv_list));
		TestApp.loadMore(words);
		assertEquals(13, TestApp.rows(words, R.id.rv_list)); // the three seeded and the ten copies
	}

	@Test
	public void decliningToListAStoredWorkLeavesItStored() throws Exception {
		TestApp.login(true);
		// The screen is launched directly with type "0" and topic 3001, whose stored work is opus
		// 2003.
		Activity works = TestApp.launch(WorkManagementTwoAc.class, new Intent().putExtra("type", "0").putExtra("id", "3001"));
		row(works, R.id.rv_list, 0).findViewById(R.id.tv_sj).performClick();
		// tv_no declines the listing, so the work keeps stage "0" and stays in the list.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_no).performClick();
		TestApp.settle();
		assertEquals("0", record("opus", "opusId", "2003").get("stage"));
		assertEquals(1, ((RecyclerView) works.findViewById(R.id.rv_list)).getAdapter().getItemCount());
	}

	@Test
	public void designerDeletesAStoredWorkAfterConfirming() throws Exception {
		TestApp.login(true);
		Activity works = TestApp.launch(WorkManagementTwoAc.class, new Intent().putExtra("type", "0").putExtra("id", "3001"));
		row(works, R.id.rv_list, 0).findViewById(R.id.tv_sc).performClick();
		// Cancelling the delete confirmation must leave the record in place; only the second tap,
		// confirmed with btn_Determine, deletes it.
		TestApp.dialog().findViewById(R.id.btn_Cancel).performClick();
		TestApp.settle();
		assertFalse(record("opus", "opusId", "2003").isEmpty());
		row(works, R.id.rv_list, 0).findViewById(R.id.tv_sc).performClick();
		TestApp.dialog().findViewById(R.id.btn_Determine).performClick();
		TestApp.settle();
		assertEquals("操作成功", toast());
		assertTrue(record("opus", "opusId", "2003").isEmpty());
		assertEquals(0, ((RecyclerView) works.findViewById(R.id.rv_list)).getAdapter().getItemCount());
	}

	@Test
	public void designerUploadsAMaterialEditsListsUnlistsAndDeletesIt() throws Exception {
		TestApp.login(true);
		Activity add = TestApp.launch(AddMaterialTwoAc.class, new Intent().putExtra("isEdit", "add"));
		EditText name = add.findViewById(R.id.et_scname);
		// Each save tap shows one validation toast, in a fixed order: empty name, a name of more
		// than six characters (seven here), then empty points.
		add.findViewById(R.id.tv_bc).performClick();
		assertEquals("素材名称不能为空", toast());
		name.setText("一二三四五六七");
		add.findViewById(R.id.tv_bc).performClick();
		assertEquals("素材名称不能超过6个字", toast());
		name.setText("竹叶纹");
		add.findViewById(R.id.tv_bc).performClick();
		assertEquals("积分不能为空", toast());
		((EditText) add.findViewById(R.id.et_jf)).setText("20");
		((EditText) add.findViewById(R.id.et_bz)).setText("清雅竹叶");
		add.findViewById(R.id.img_add).performClick();
		// pickImages(1) answers the picker each image button opens with one image. The saved
		// record then holds upload paths containing "/files/" for both the cover and the source
		// attachment.
		TestApp.pickImages(1);
		add.findViewById(R.id.img_addYj).performClick();
		TestApp.pickImages(1);
		add.findViewById(R.id.tv_bc).performClick();
		TestApp.settle();
		assertTrue(add.isFinishing());
		Map<String, Object> saved = record("materials", "materialName", "竹叶纹");
		assertEquals("0", saved.get("stage"));
		assertEquals("20", saved.get("integralMoney"));
		assertTrue(String.valueOf(saved.get("materialImage")).contains("/files/"));
		assertTrue(String.valueOf(saved.get("sourceAttachment")).contains("/files/"));
		// From here on the material is found by its generated id, not by name.
		String id = String.valueOf(saved.get("materialId"));

		// Saving closed the add screen and opened management; its tab 1 holds stored materials,
		// with the new one in the first row.
		Activity manage = TestApp.follow();
		View stored = row(tab(manage, 1), 0);
		assertEquals("竹叶纹", text(stored, R.id.tv_title_name));
		// Tapping update closes management and opens the edit form, prefilled from the record.
		stored.findViewById(R.id.tv_update).performClick();
		assertTrue(manage.isFinishing());
		Activity edit = TestApp.follow();
		assertEquals("竹叶纹", text(edit, R.id.et_scname));
		((EditText) edit.findViewById(R.id.et_jf)).setText("30");
		edit.findViewById(R.id.tv_bc).performClick();
		TestApp.settle();
		// Only the points were changed, so the record's integralMoney goes from "20" to "30".
		assertEquals("30", record("materials", "materialId", id).get("integralMoney"));

		Activity reopened = TestApp.follow(); // opens on 销售中, which holds only listed materials
		assertFalse(TestApp.texts(reopened).contains("竹叶纹"));
		// The same tv_add button lists a material from tab 1 and unlists it from tab 0, so its
		// effect depends on the tab the row sits in.
		row(tab(reopened, 1), 0).findViewById(R.id.tv_add).performClick(); // 上架
		TestApp.settle();
		assertEquals("1", record("materials", "materialId", id).get("stage"));
		row(tab(reopened, 0), 0).findViewById(R.id.tv_add).performClick(); // 下架
		TestApp.settle();
		assertEquals("0", record("materials", "materialId", id).get("stage"));
		// After unlisting, the material is back first on tab 1, where a confirmed delete removes
		// its record.
		row(tab(reopened, 1), 0).findViewById(R.id.tv_del).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_Determine).performClick();
		TestApp.settle();
		assertEquals("操作成功", toast());
		assertTrue(record("materials", "materialId", id).isEmpty());
	}

	@Test
	public void topicWordsShowApprovedAndUnderReview() throws Exception {
		TestApp.login(true).findViewById(R.id.tv_fbxq).performClick();
		TestApp.follow().findViewById(R.id.base_tb_right_txt).performClick();
		Activity words = TestApp.follow();
		assertEquals("审核通过", text(row(words, R.id.rv_list, 0), R.id.tv_zt)); // 花卉, a dictionary word
		words.findViewById(R.id.ll_add).performClick();
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_name)).setText("海洋");
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
		TestApp.settle();
		// The new word is added after the three existing rows, at index 3. It shows the
		// under-review status while dictionary words show approved.
		assertEquals("海洋", text(row(words, R.id.rv_list, 3), R.id.tv_title_name));
		assertEquals("审核中", text(row(words, R.id.rv_list, 3), R.id.tv_zt));
	}
}
