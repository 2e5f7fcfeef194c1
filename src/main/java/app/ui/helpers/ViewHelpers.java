/*
 * Static helpers for the settings fragment's dialogs, the main activity's preferences and menu
 * icons, debug descriptions and string joining, plus turning a stored path into a Uri to share.
 * The helpers keep no state. Several of them append to a caller's StringBuilder and return its
 * whole contents.
 */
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

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.Objects;

import org.xmlpull.v1.XmlPullParser;

import selbevex.app.jas.playerx.MainActivity;
import selbevex.app.jas.playerx.fra.ZFrSettings;

public class ViewHelpers {
	/**
	 * The view is cast to TextView, so any other view type throws ClassCastException. The returned
	 * view is looked up in the dialog, not in checkBox.
	 */
	public static View setLabelAndFind(ZFrSettings fra, int strResId, View checkBox, Dialog dialog, int viewId) {
		((TextView) checkBox).setText(fra.requireContext().getString(strResId));
		return dialog.findViewById(viewId);
	}

	public static void setLabelAndDismiss(ZFrSettings fra, int strResId, TextView label, Dialog dialog) {
		label.setText(fra.requireContext().getString(strResId));
		dialog.dismiss();
	}
	/**
	 * Shifts, scales, then offsets: remap(5, 1, 2, 3) gives (5 - 1) * 2 + 3 = 11.
	 */
	public static float remap(float value,float sub,float mult,float add){return(value-sub)*mult+add;}


	public static void setMenuItemIcon(MainActivity activity,Resources res,int iconId,MenuItem item) {
		item.setIcon(res.getDrawable(iconId, activity.getTheme()));
	}

	public static String describeRecyclerView(RecyclerView recycler, StringBuilder sb) {
		// The returned string includes whatever sb already held.
		sb.append(" " + recycler + ", adapter:" + recycler.getAdapter() + ", layout:" + recycler.getLayoutManager() + ", context:" + recycler.getContext());
		return sb.toString();
	}

	public static void putBooleanPreference(MainActivity activity, String key, boolean value) {
		// apply() updates the in-memory preferences at once and writes them to disk in the
		// background.
		activity.getPreferences().edit().putBoolean(key, value).apply();
	}

	public static void putIntPreference(MainActivity activity, String key, int value) {
		activity.getPreferences().edit().putInt(key, value).apply();
	}

	public static Context requireActivityContext(ZFrSettings fra, String frName, Dialog dialog, String varName, String s) {
		// The string arguments serve only as the names and message in the exceptions; a fragment
		// with no context throws NullPointerException carrying s.
		Intrinsics.checkNotNullParameter(fra, frName);
		Intrinsics.checkNotNullParameter(dialog, varName);

		Context context = fra.getContext();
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
	 * Mutates a as well as returning the joined text. createSubParcel passes a fresh builder to
	 * add two spaces of indent, so "  " becomes "    ".
	 */
	public static String appendTwo(StringBuilder a, String b, String second) { return a.append(b).append(second).toString(); }

	/**
	 * String concatenation prints a null argument as "null" instead of throwing.
	 */
	public static String concatInt(String a, int i) { return a + i; }
	public static String concatUri(String a, Uri i) { return a + i; }
	/** A stored file path goes out through the app's FileProvider, which lets the receiver read it; a content Uri as it is. */
	public static Uri streamUri(Context context, String path) {
		// A leading slash marks an absolute file path; FileProvider throws
		// IllegalArgumentException if the file lies outside its configured paths.
		return path.startsWith("/") ? FileProvider.getUriForFile(context, "selbevex.app.jas.playerx.provider", new File(path)) : Uri.parse(path);
	}
	public static String concatWithSuffix(String prefix, Fragment fragment, String suffix) { return prefix + fragment+ suffix; }
	public static String concatTwo(String a, String b) { return a + b; }

	public static String appendPositionDescription(XmlPullParser xpp,StringBuilder a,String s) {
		a.append(xpp.getPositionDescription());
	 // The result holds the builder's earlier contents, then the parser position, then s.
	 return	a.append(s) .toString();
	}

	public static String concatThree(String a, String b, String eb) {return a+b+eb;
	}
}
