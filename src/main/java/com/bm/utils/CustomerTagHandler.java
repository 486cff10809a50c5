/*
 * Applies a dp text size to text inside a size tag during Html.fromHtml: the opening tag records
 * where the text starts and the size, and the closing tag spans the text added since.
 */
package com.bm.utils;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;

import org.xml.sax.XMLReader;

import java.lang.reflect.Field;

/**
 * Html.fromHtml 的自定义标签：&lt;size value='16'&gt;文字&lt;/size&gt; 设置字号(dp)
 */
public class CustomerTagHandler implements Html.TagHandler {

	private int start;
	private int size;

	@Override
	public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
		if (!"size".equalsIgnoreCase(tag)) {
			return;
		}
		if (opening) {
			start = output.length();
			// A missing or non-numeric value becomes 0, and with 0 the closing tag adds no span.
			size = parseSize(getAttribute(xmlReader, "value"));
		} else if (size > 0 && output.length() > start) {
			// true makes the size dp; value='16' around "abc" gives "abc" a 16 dp span.
			output.setSpan(new AbsoluteSizeSpan(size, true), start, output.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
	}

	private static int parseSize(String value) {
		try {
			return Integer.parseInt(value.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	/** Html 的解析器不把属性交给 TagHandler，只能从解析器的当前元素里取 */
	private static String getAttribute(XMLReader xmlReader, String name) {
		try {
			// Any failed reflective lookup yields null, which parseSize turns into 0.
			Object element = field(xmlReader, "theNewElement");
			Object atts = field(element, "theAtts");
			return ((org.xml.sax.Attributes) atts).getValue(name);
		} catch (Exception e) {
			return null;
		}
	}

	private static Object field(Object obj, String name) throws Exception {
		Field f = obj.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(obj);
	}
}
