package app.ui.helpers;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import f.l.b.m;

import i.j.b.f_2;

import java.util.Objects;

import org.xmlpull.v1.XmlPullParser;

import selbevex.app.jas.playerx.MainActivity;
import selbevex.app.jas.playerx.fra.ZFrSettings;

public class ViewHelpers {
	public static View setLabelAndFind(ZFrSettings fra, int strResId, TextView checkBox, Dialog dialog, int viewId) {
		checkBox.setText(fra.x().getString(strResId));
		return dialog.findViewById(viewId);
	}

	public static void setLabelAndDismiss(ZFrSettings fra, int strResId, TextView label, Dialog dialog) {
		label.setText(fra.x().getString(strResId));
		dialog.dismiss();
	}
	/**
	 * Example: remap(5, 2, 3, 1) gives (5 - 2) * 3 + 1 = 10.
	 */
	public static float remap(float value,float sub,float mult,float add){return(value-sub)*mult+add;}


	public static void setMenuItemIcon(MainActivity activity,Resources res,int iconId,MenuItem item) {
		item.setIcon(res.getDrawable(iconId, activity.getTheme()));
	}

	/**
	 * The result holds everything in sb, including text appended before this call.
	 */
	public static String describeRecyclerView(RecyclerView recycler, StringBuilder sb) {
		sb.append(recycler.A());
		return sb.toString();
	}

	public static void putBooleanPreference(MainActivity activity, String key, boolean value) {
		activity.getPreferences().edit().putBoolean(key, value).apply();
	}

	public static void putIntPreference(MainActivity activity, String key, int value) {
		activity.getPreferences().edit().putInt(key, value).apply();
	}

	public static Context requireActivityContext(ZFrSettings fra, String frName, Dialog dialog, String varName, String s) {
		f_2.e(fra, frName);
		f_2.e(dialog, varName);

		Context context = fra.j();
		// Throws NullPointerException carrying message s when the context is null.
		Objects.requireNonNull(context, s);
		return context;
	}

	public static void setWindowBackgroundColor(int color, Window window) {
		ColorDrawable colorDrawable = new ColorDrawable(color);
		window.setBackgroundDrawable(colorDrawable);
	}

	//----- string building --------------------------------------------
	public static StringBuilder builderOf3Strings(String a, String b, String c) {
		return new StringBuilder().append(a).append(b).append(c);
	}
	public static StringBuilder builderOf2Strings(String a, String b) {
		return new StringBuilder().append(a).append(b);
	}
	public static StringBuilder builderOf(String s) { return new StringBuilder().append(s); }

	/**
	 * Returns the whole builder contents, including any text a already held. createSubStream uses
	 * this to build a child indent two spaces deeper than its parent.
	 */
	public static String appendTwo(StringBuilder a, String b, String second) { return a.append(b).append(second).toString(); }

	/**
	 * String concatenation renders a null argument as "null" instead of throwing.
	 */
	public static String concatInt(String a, int i) { return a + i; }
	public static String concatUri(String a, Uri i) { return a + i; }
	public static String concatWithSuffix(String a, m i, String s) { return a + i+ s; }
	public static String concatTwo(String a, String b) { return a + b; }

	/**
	 * The returned string includes any text a already held before the position description.
	 */
	public static String appendPositionDescription(XmlPullParser xpp,StringBuilder a,String s) {
		a.append(xpp.getPositionDescription());
	 return	a.append(s) .toString();
	}

	public static String concatThree(String a, String b, String eb) {return a+b+eb;
	}
}
