package com.daldera.frasescristianasbuenasnoches;

import android.app.Activity;
import android.content.Context;

public class CategoryResolver {
	/**
	 * The screen's category id: the launching intent's "category_id", 0 when there is none.
	 */
	public static int resolve(Context context) {
		if (context instanceof Activity && ((Activity) context).getIntent() != null) {
			return ((Activity) context).getIntent().getIntExtra("category_id", 0);
		}
		return 0;
	}
}
