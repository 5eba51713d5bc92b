package solnoria.com.core_app.api;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module. GlideApp and GlideRequests beside it, and
 * com.bumptech.glide.GeneratedAppGlideModuleImpl, are the API Glide's annotation processor makes
 * from it, written by hand: the Kotlin sources that use them compile before javac runs.
 */
@GlideModule
public final class SolnoriaGlideModule extends AppGlideModule {
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}
