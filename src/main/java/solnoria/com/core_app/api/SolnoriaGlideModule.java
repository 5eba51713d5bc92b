package solnoria.com.core_app.api;

import android.content.Context;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.module.AppGlideModule;

import java.io.File;

import solnoria.com.core_app.common.choose_photo.OptionsSizeResourceTranscoder;
import solnoria.com.core_app.common.choose_photo.Size2;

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

    /**
     * The pickers' size requests (as(Size2.class).load(file)): a file's bounds, read without
     * decoding its pixels, then OptionsSizeResourceTranscoder.
     */
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        registry.append(File.class, BitmapFactory.Options.class, new ResourceDecoder<File, BitmapFactory.Options>() {
            @Override
            public boolean handles(@NonNull File source, @NonNull Options options) {
                return true;
            }

            @Override
            public Resource<BitmapFactory.Options> decode(@NonNull File source, int width, int height, @NonNull Options options) {
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
                return new SimpleResource<>(bounds);
            }
        }).register(BitmapFactory.Options.class, Size2.class, new OptionsSizeResourceTranscoder());
    }
}
