package app.launcher;

import androidx.lifecycle.MutableLiveData;

/**
 * What the home screen's searches show while they run: whether the custom icon search is still
 * loading the icons of its pack.
 */
public final class SearchState {
    public final MutableLiveData<Boolean> customIconLoading = new MutableLiveData<>(Boolean.FALSE);
}
