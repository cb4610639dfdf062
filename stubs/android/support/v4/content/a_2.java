// Stand-in for an obfuscated class of the support library that the app calls by this name;
// it hands on to support-compat's ContextCompat.
package android.support.v4.content;

import android.content.Context;

public class a_2 {
	public static int checkSelfPermission(Context context, String permission) {
		return ContextCompat.checkSelfPermission(context, permission);
	}
}
