/*
 * Calls ViewGroup.suppressLayout directly on Android Q and later, and on older versions only until
 * a missing-method error occurs.
 */
package app.launcher;

import android.os.Build;
import android.view.ViewGroup;

public class LayoutSuppressor {
	
	/**
	 * Cleared on the first NoSuchMethodError, after which pre-Q calls do nothing.
	 */
	public static boolean suppressLayoutSupported = true;

	public static void setLayoutSuppressed(ViewGroup parent, boolean needResolve) {
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			
			parent.suppressLayout(needResolve);
            
		} else if (suppressLayoutSupported) {
            try { 
				parent.suppressLayout(needResolve);
				
			} catch (NoSuchMethodError e) {
				// Method missing on this platform; stop trying.
				suppressLayoutSupported = false;
			}
        }
    }
}
