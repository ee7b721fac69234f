/*
 * Stand-in for the maker's native-ad manager, an ad service that is not rebuilt. As the callback
 * of its AdImageViews it keeps which promoted apps were attached and prompted.
 */
package com.ixtafen.nativead;

import java.util.ArrayList;
import java.util.List;

public class NativeAdManager implements AdImageView.Callback {
    public final List<PromptApp> attached = new ArrayList<>();
    public final List<PromptApp> prompted = new ArrayList<>();

    /** A promoted app. */
    public static class PromptApp {
        public final String packageName;

        public PromptApp(String packageName) {
            this.packageName = packageName;
        }
    }

    @Override
    public void onAttach(PromptApp promptApp) {
        attached.add(promptApp);
    }

    @Override
    public void onPrompt(PromptApp promptApp) {
        prompted.add(promptApp);
    }
}
