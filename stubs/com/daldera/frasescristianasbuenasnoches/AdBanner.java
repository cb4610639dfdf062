// Stand-in for the ad service, which is not rebuilt here: it loads and shows no ad.
package com.daldera.frasescristianasbuenasnoches;

import android.app.Activity;
import android.widget.LinearLayout;

public class AdBanner {
	public static void load(Activity activity, LinearLayout container) {
	}
}
