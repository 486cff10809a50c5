/*
 * Robolectric tests for editing profiles: a person's profile as buyer and as designer, a company
 * profile, and a design company's list of its designers. The file also holds view helpers used by
 * the other settings tests. Each test logs in, opens the editor from the Me tab's avatar, fills
 * fields with type and picks values in dialogs with tapDialog. It then submits and checks the
 * toast and the reloaded user returned by user().
 */
package com.bm.gaodingle.ui.setting;

import static com.bm.TestApp.tap;
import static com.bm.TestApp.type;
import static com.bm.TestApp.text;
import static com.bm.TestApp.toast;
import static com.bm.TestApp.resume;
import static com.bm.TestApp.loginAs;
import static com.bm.TestApp.pickImages;
import static com.bm.TestApp.meTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.TestApp;
import com.bm.app.AppInitManager;
import com.bm.entity.User;
import com.bm.gaodingle.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Personal profile, company profile, a design company's designers. */
@RunWith(RobolectricTestRunner.class)
public class SettingsProfileTest {

	// ---------- helpers shared with the home page, people and address tests ----------

	/** Taps the first view inside v that reacts to taps. */
	static boolean tapInside(View v) throws Exception {
		// Depth-first pre-order search: a view with its own click listener is clicked and settled
		// before its children are tried, so the outermost clickable view wins; returns false when
		// nothing in the tree has a listener.
		if (v.hasOnClickListeners()) {
			v.performClick();
			TestApp.settle();
			return true;
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				if (tapInside(((ViewGroup) v).getChildAt(i))) return true;
		return false;
	}

	/** Taps a text in the dialog shown last (action sheets, confirmations, pickers). */
	static void tapDialog(String text) throws Exception {
		// Searches the most recently shown dialog, so the dialog meant must be the latest one.
		TestApp.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
	}

	/** The row of a list (RecyclerView) that shows this text, or null. */
	static View row(Activity a, int list, String text) {
		// Scans only the list's current child views, that is rows already laid out, and returns
		// the first one that contains the text.
		ViewGroup rv = a.findViewById(list);
		for (int i = 0; i < rv.getChildCount(); i++)
			if (TestApp.find(rv.getChildAt(i), text) != null) return rv.getChildAt(i);
		return null;
	}

	/** The styles shown ticked in the screen's style grid. */
	static List<String> selected(Activity a) {
		List<String> out = new ArrayList<>();
		ViewGroup grid = a.findViewById(R.id.recycler);
		for (int i = 0; i < grid.getChildCount(); i++) {
			ImageView tick = grid.getChildAt(i).findViewById(R.id.iv_sjs);
			// A style counts as ticked when its tick image was created from R.drawable.login_bb;
			// the result keeps the grid's order.
			if (shadowOf(tick.getDrawable()).getCreatedFromResId() == R.drawable.login_bb)
				out.add(((TextView) grid.getChildAt(i).findViewById(R.id.tv_content)).getText().toString());
		}
		return out;
	}

	static User user() {
		// Reads the AppInitManager singleton on every call, so it reflects the user reloaded after
		// a save.
		return AppInitManager.getInstance().getUser();
	}

	// ---------- personal profile ----------

	@Test
	public void buyerEditsProfileWithHeadImageAndRegion() throws Exception {
		Activity home = TestApp.login(false);
		// The old head image is kept so the test can show that the upload changed it.
		String oldHead = user().headImage;
		meTab(home).findViewById(R.id.iv_user).performClick();
		Activity edit = TestApp.follow();
		assertEquals("采购小王", text(edit, R.id.et_nickname));
		assertEquals("男", text(edit, R.id.tv_sex));
		assertFalse(TestApp.texts(edit).contains("简约")); // styles are for designers only

		type(edit, R.id.et_xxh, "wang_123");
		tap(edit, R.id.tv_sex);
		tapDialog("女");
		tap(edit, R.id.ll_jx);
		// Confirming the region picker without scrolling accepts its default choice.
		tapDialog("确定");
		assertEquals("北京市 北京市 朝阳区", text(edit, R.id.tv_jx));
		tap(edit, R.id.iv_logo);
		pickImages(1);
		tap(edit, R.id.tv_submit);

		assertEquals("修改信息成功", toast());
		assertTrue(edit.isFinishing());
		// the home screen reloaded the user after the save
		assertEquals("02", user().sex);
		// Choosing 女 is stored as code "02".
		assertEquals("wang_123", user().wechatNumber);
		assertEquals("北京市 北京市 朝阳区", user().personRegionName);
		assertNotEquals(oldHead, user().headImage);
	}

	@Test
	public void designerChangesStyles() throws Exception {
		Activity home = TestApp.login(true);
		meTab(home).findViewById(R.id.iv_user).performClick();
		Activity edit = TestApp.follow();
		assertEquals("中国美术学院", text(edit, R.id.tv_dxmc));
		assertTrue(selected(edit).contains("欧式"));
		type(edit, R.id.et_xxh, "aqing_design");
		// Tapping a ticked style unticks it, so 田园 is tapped only when it is not already selected.
		if (!selected(edit).contains("田园")) tap(edit.findViewById(R.id.recycler), "田园");
		tap(edit, R.id.tv_xl);
		tapDialog("研究生");
		type(edit, R.id.tv_dxmc, "江南大学");
		tap(edit, R.id.tv_submit);

		assertEquals("修改信息成功", toast());
		// Styles are saved as a comma-joined list of names, with the newly ticked style last.
		assertTrue(user().designStyleName.contains("欧式,"));
		assertTrue(user().designStyleName.endsWith("田园"));
		assertEquals("aqing_design", user().wechatNumber);
		// 研究生 is stored as code "03".
		assertEquals("03", user().educationalBackground);
		assertEquals("江南大学", user().schoolName);
	}

	@Test
	public void profileFormRules() throws Exception {
		Activity home = TestApp.login(true);
		meTab(home).findViewById(R.id.iv_user).performClick();
		Activity edit = TestApp.follow();
		// Each failing submit fixes only the field behind the previous toast, which shows the
		// order of checks: nickname, then WeChat account ("1aqing" fails because it starts with a
		// digit), then at least one style.
		type(edit, R.id.et_nickname, "");
		tap(edit, R.id.tv_submit);
		assertEquals("请输入昵称", toast());
		type(edit, R.id.et_nickname, "阿青");
		type(edit, R.id.et_xxh, "1aqing");
		tap(edit, R.id.tv_submit);
		assertEquals("微信账号仅支持6-20个数字，字母，下划线或减号，以字母开头", toast());
		type(edit, R.id.et_xxh, "aqing_1");
		// Tapping every ticked style clears the selection.
		for (String style : selected(edit)) tap(edit.findViewById(R.id.recycler), style);
		tap(edit, R.id.tv_submit);
		assertEquals("请选择擅长设计师风格", toast());
		// The rejected submit leaves the screen open and the stored nickname unchanged.
		assertFalse(edit.isFinishing());
		assertEquals("设计师阿青", user().nickName);
	}

	// ---------- company profile ----------

	@Test
	public void companyBuyerEditsCompanyProfile() throws Exception {
		// User 1005 is a company account, so the avatar opens the company editor.
		Activity home = loginAs("1005");
		meTab(home).findViewById(R.id.iv_user).performClick();
		Activity edit = TestApp.follow();
		assertEquals(EnterpriseInformationAc.class, edit.getClass());
		assertEquals("华美", text(edit, R.id.et_gsjc));

		type(edit, R.id.et_gsjc, "");
		tap(edit, R.id.tv_submit);
		assertEquals("请输入公司简称", toast());
		type(edit, R.id.et_gsjc, "华美");
		tap(edit, R.id.tv_submit);
		assertEquals("请选择企业规模", toast());
		tap(edit, R.id.tv_gm);
		// 100-500人 is stored as company size "3", and 面料商 below as category "2".
		tapDialog("100-500人");
		tap(edit, R.id.tv_qyfl);
		tapDialog("面料商");
		type(edit, R.id.et_lxr, "赵经理");
		tap(edit, R.id.tv_submit);
		assertEquals("请输入企业理念", toast());
		type(edit, R.id.et_qyln, "品质第一");
		tap(edit, R.id.tv_submit);

		assertEquals("信息修改成功", toast());
		assertTrue(edit.isFinishing());
		assertEquals("3", user().companySize);
		assertEquals("2", user().companyCategory);
	}

	@Test
	public void designCompanyKeepsCategoryAndStyles() throws Exception {
		Activity home = loginAs("1004");
		meTab(home).findViewById(R.id.iv_user).performClick();
		Activity edit = TestApp.follow();
		assertEquals("设计师服务商", text(edit, R.id.tv_qyfl));
		assertTrue(selected(edit).contains("中式"));
		type(edit, R.id.et_lxr, "周锦");
		tap(edit, R.id.tv_qyfl);
		// Picking the current category again keeps code "7".
		tapDialog("设计师服务商");
		tap(edit, R.id.tv_submit);

		assertEquals("信息修改成功", toast());
		assertEquals("7", user().companyCategory);
		// The contact person typed into et_lxr is saved as userName.
		assertEquals("周锦", user().userName);
		assertTrue(user().designStyleName.contains("中式"));
	}

	// ---------- a design company's designers ----------

	@Test
	public void designCompanyAddsEditsAndDeletesItsDesigners() throws Exception {
		Activity home = loginAs("1004");
		meTab(home).findViewById(R.id.iv_user).performClick();
		Activity company = TestApp.follow();
		tap(company.getWindow().getDecorView(), "设计师管理");
		Activity list = TestApp.follow();
		assertTrue(TestApp.texts(list).contains("李工"));

		// An empty form fails on the head image first, then on sex once image, name and intro are
		// filled.
		tap(list, R.id.rl_add_sjs);
		Activity add = TestApp.follow();
		tap(add, R.id.tv_submit);
		assertEquals("请上传设计师头像", toast());
		tap(add, R.id.iv_logo);
		pickImages(1);
		type(add, R.id.et_name, "小周");
		type(add, R.id.et_jj, "擅长几何纹样");
		tap(add, R.id.tv_submit);
		assertEquals("请选择性别", toast());
		tap(add, R.id.tv_sex);
		tapDialog("女");
		tap(add, R.id.tv_age);
		tapDialog("90后");
		tap(add.findViewById(R.id.recycler), "简约");
		tap(add, R.id.tv_submit);
		assertEquals("添加成功", toast());
		assertTrue(add.isFinishing());
		// Resuming reloads the list, so the new designer's intro shows.
		resume(list);
		assertTrue(TestApp.texts(list).contains("擅长几何纹样"));

		row(list, R.id.recycler, "小周").findViewById(R.id.iv_edit).performClick();
		Activity edit = TestApp.follow();
		assertEquals("小周", text(edit, R.id.et_name));
		assertEquals("女", text(edit, R.id.tv_sex));
		assertEquals("90后", text(edit, R.id.tv_age));
		// Exactly one style, 简约, is ticked, as chosen when the designer was added.
		assertEquals("[简约]", selected(edit).toString());
		type(edit, R.id.et_jj, "擅长几何与条纹");
		tap(edit, R.id.tv_submit);
		assertEquals("编辑成功", toast());
		resume(list);
		assertTrue(TestApp.texts(list).contains("擅长几何与条纹"));

		row(list, R.id.recycler, "小周").findViewById(R.id.iv_delete).performClick();
		// After settle the deleted row is gone and the other designer stays.
		TestApp.settle();
		assertEquals("删除成功", toast());
		assertEquals(null, row(list, R.id.recycler, "小周"));
		assertTrue(TestApp.texts(list).contains("李工"));
	}
}
