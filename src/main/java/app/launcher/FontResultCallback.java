package app.launcher;

import android.os.Bundle;
import android.os.IInterface;

/**
 * Callbacks for a font request: a selection, a result with extras, or a failure.
 */
public interface FontResultCallback
		extends IInterface
{
	void onSelect(Bundle bundle);

	void onResult(Bundle bundle, Bundle extras);

	void onFailure(Bundle bundle);
}
