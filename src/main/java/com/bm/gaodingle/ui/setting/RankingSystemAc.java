/*
 * Shows the level rules: it puts the current user's level name in a text view and loads HTML rules
 * text from the server into a web view. The level name comes from the buyer level when buyerType
 * is not "0", otherwise from the designer level when sellerType is not "0". initData asks for the
 * system content stored under the key "levelThat", and getNewContent rewrites the sizes of images,
 * tables and cells before the HTML is loaded, so the content is sized to the width of the view.
 * The web view is destroyed in onDestroy.
 */
package com.bm.gaodingle.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bm.api.PublicMethods;
import com.bm.api.UserManager;
import com.bm.api.http.CommonResult;
import com.bm.api.http.ServiceCallback;
import com.bm.app.AppInitManager;
import com.bm.base.BaseActivity;
import com.bm.entity.SystemContentEntity;
import com.bm.entity.User;
import com.bm.gaodingle.R;
import com.bm.gaodingle.util.AdvancedWebView;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class RankingSystemAc extends BaseActivity {

    private Context mContext;

    private TextView tv_hydj;
    private AdvancedWebView webview;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, RankingSystemAc.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_ranking_system);

        mContext = this;

        initToolBar();
    }

    private void initToolBar() {
        mToolbarLayout.setTitleTxt("等级制度");
        tv_hydj = (TextView) findViewById(R.id.tv_hydj);
        webview = (AdvancedWebView) findBy(R.id.webview);
        webview.setGeolocationEnabled(true);
        webview.setCookiesEnabled(true);
        webview.addHttpHeader("X-Requested-With", "");
        webview.setDesktopMode(false);

        User user = AppInitManager.getInstance().getUser();
        // With no logged-in user, or both types "0", the level text keeps its layout value; a user
        // whose buyerType and sellerType are both non-zero sees the buyer level.
        if (user != null) {
            if (!"0".equals(user.buyerType)) {//甲方
                tv_hydj.setText(PublicMethods.getUserLeaveName(user.userLevel));
            } else if (!"0".equals(user.sellerType)) {//设计师
                tv_hydj.setText(PublicMethods.getDesignerLeaveName(user.designerLevel));
            }
        }

        initData();
    }

    private void initData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("key", "levelThat");

        showProgressDialog();
        UserManager.getInstance().getSystemGetSystemContent(mContext, map, new ServiceCallback<CommonResult<SystemContentEntity>>() {
            @Override
            public void done(int totalResult, CommonResult<SystemContentEntity> result) {
                dismissProgressDialog();
                // Content of zero length hides the web view instead of loading an empty page.
                if (result.data != null && result.data.parameterValue.length() > 0) {
                    webview.loadHtml(getNewContent(result.data.parameterValue));
                } else {
                    webview.setVisibility(View.GONE);
                }
            }

            @Override
            public void error(String error) {
                dismissProgressDialog();
                Toasty.normal(mContext, error).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before super.onDestroy(); the null check covers the case where
        // initToolBar never ran.
        if (webview != null) {
            webview.destroy();
        }
        super.onDestroy();
    }

    /**
     * Returns the HTML with every img stretched to full width and every table and td given
     * width="100%"; if parsing or rewriting throws, the input is returned unchanged.
     */
    public String getNewContent(String htmltext) {
        try {
            Document doc = Jsoup.parse(htmltext);
            Elements elements = doc.getElementsByTag("img");
            for (Element element : elements) {
                String style = element.attr("style");
                // Each style is split into declarations; in any declaration containing width or
                // height, the text from that word to the end is replaced. "width: 600px; height:
                // 400px" becomes "width:100%; height:auto;", and "max-width:500px" becomes
                // "max-width:100%".
                String[] strings = style.split(";");
                String attr = "";
                for (int i = 0; i < strings.length; i++) {
                    if (strings[i].contains("width")) {
                        String widthS = strings[i].substring(strings[i].indexOf("width"), strings[i].length());
                        strings[i] = strings[i].replaceAll(widthS, "width:100%");
                    }
                    if (strings[i].contains("height")) {
                        String heightS = strings[i].substring(strings[i].indexOf("height"), strings[i].length());
                        strings[i] = strings[i].replaceAll(heightS, "height:auto");
                    }
                    attr += strings[i] + ";";
                }
                // When the style has neither width nor height, including an empty style that
                // yields just ";", the image gets width and height attributes instead, and its
                // style is left as it was.
                if(!attr.contains("width") && !attr.contains("height")){
                    element.attr("width", "100%").attr("height", "auto");
                }else {
                    element.attr("style", attr);
                }

            }
            Elements elements2 = doc.getElementsByTag("table");
            for (Element element : elements2) {
                // Tables and their cells are forced to full width as well, so wide tables are made
                // to fit the view.
                element.attr("width", "100%");
            }
            Elements elements3 = doc.getElementsByTag("td");
            for (Element element : elements3) {
                element.attr("width", "100%");
            }
            return doc.toString();
        } catch (Exception e) {
            return htmltext;
        }
    }
}
