package com.daldera.frasescristianasbuenasnoches;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;

/**
 * The base of the app's screens: it sets the content view through the subclass's hook, shows the
 * action bar with its title and Up, and calls onDelayedAdLoad once the screen is created.
 */
public abstract class AndromoActivity extends Activity {

	/**
	 * Tells whether the name of an activity's theme contains a given word.
	 */
	public static class ThemeChecker {
		public boolean matches(Activity activity, String name) {
			try {
				int theme = activity.getPackageManager()
						.getActivityInfo(activity.getComponentName(), 0).getThemeResource();
				return theme != 0 && activity.getResources().getResourceName(theme)
						.toLowerCase().contains(name.toLowerCase());
			} catch (PackageManager.NameNotFoundException e) {
				return false;
			}
		}
	}

	protected abstract void setContentView();

	protected abstract String getActivityTypeForAnalytics();

	protected abstract String getActivityTitleForAnalytics();

	protected abstract boolean getHandleCustomWindowColor();

	protected abstract boolean isDetailActivity();

	public abstract String[] getParentClassNamesArray();

	protected abstract boolean isParentReachable();

	protected abstract boolean isToolbarEnabled();

	/**
	 * Called once the screen is created, after onCreate.
	 */
	public void onDelayedAdLoad() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			if (!isToolbarEnabled()) {
				actionBar.hide();
			} else {
				actionBar.setDisplayHomeAsUpEnabled(isParentReachable() && parentClass() != null);
			}
		}
		getWindow().getDecorView().post(this::onDelayedAdLoad);
	}

	protected void setToolbarTitle(int titleResId) {
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.setTitle(titleResId);
		}
	}

	/**
	 * The first of the parent class names that loads, or null.
	 */
	private Class<?> parentClass() {
		for (String name : getParentClassNamesArray()) {
			try {
				return Class.forName(name);
			} catch (ClassNotFoundException e) {
			}
		}
		return null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Class<?> parent = item.getItemId() == android.R.id.home ? parentClass() : null;
		if (parent != null) {
			Intent intent = new Intent(this, parent);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
