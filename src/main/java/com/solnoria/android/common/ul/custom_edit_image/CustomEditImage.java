/*
 * Runs an image editor around the uCrop crop view: it reads crop options and input and output URIs
 * from the launching intent, lets the user scale, rotate and choose an aspect ratio, and can pass
 * the cropped image on to a tag screen or to a text-overlay editor. onCreate takes any text style
 * and tags from a sticky EventBus event, then builds the views, loads the image and selects the
 * scale tab, while a blocking view absorbs touches until loading completes. Choosing the tag or
 * effect tab crops the current state asynchronously and keeps the cropped URI and size in fields
 * that the later result intents reuse. Every overlay choice is mirrored into one TextStyle that
 * each success result carries back, while errors return the throwable under result code 96.
 */
package com.solnoria.android.common.ul.custom_edit_image;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import solnoria.com.core_app.Constant;
import solnoria.com.core_app.data.model.CheckItem;
import solnoria.com.core_app.data.model.Font;
import solnoria.com.core_app.data.model.TextStyle;
import solnoria.com.core_app.data.model.news_post.Tag;
import solnoria.com.core_app.data.model.user_post.ResourceData;
import solnoria.com.core_app.event.DataPostNewsEvent;
import solnoria.com.core_app.ul.FontCache;
import solnoria.com.core_app.ul.FontTextView;
import solnoria.com.core_app.utils.ExtensionKt;
import solnoria.com.core_app.utils.ImageUtils;
import solnoria.com.core_app.utils.LanguageExtensionKt;
import solnoria.com.core_app.utils.UIUtils;

import com.solnoria.android.R;
import com.solnoria.android.common.ul.ViewAnimator;
import com.solnoria.android.common.ul.text_animations.TextViewAnimations;
import com.solnoria.android.common.ul.text_animations.TextViewListener;
import com.solnoria.android.ui.dialog.DialogOptionValue;
import com.solnoria.android.ui.main.user_post.activity.AddTagActivity;
import com.solnoria.android.ui.main.user_post.activity.AddTextActivity;
import com.solnoria.android.ui.main.user_post.activity.InputContentActivity;
import com.solnoria.android.ui.main.user_post.adapter.ColorPickAdapter;
import com.solnoria.android.ui.main.user_post.adapter.FontAdapter;
import com.solnoria.android.utils.DataFactory;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.yalantis.ucrop.callback.BitmapCropCallback;
import com.yalantis.ucrop.model.AspectRatio;
import com.yalantis.ucrop.util.SelectedStateListDrawable;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.OverlayView;
import com.yalantis.ucrop.view.TransformImageView;
import com.yalantis.ucrop.view.UCropView;
import com.yalantis.ucrop.view.widget.AspectRatioTextView;
import com.yalantis.ucrop.view.widget.HorizontalProgressWheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;

/**
 * Ends with RESULT_OK from the done button, with result code 114 after the tag screen succeeds, or
 * with result code 96 on an error; extras use the uCrop key names plus "text-effect".
 */
public class CustomEditImage extends AppCompatActivity {
    /**
     * Used when the intent carries no compression format or quality; both are passed unchanged to
     * every cropAndSaveImage call in this class.
     */
    public static final int DEFAULT_COMPRESS_QUALITY = 90;
    public static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG;
    /**
     * Gesture codes stored per tab in mAllowedGestures; setAllowedGestures turns scaling on for
     * SCALE or ALL and rotation on for ROTATE or ALL, so NONE leaves both off.
     */
    public static final int NONE = 0;
    public static final int SCALE = 1;
    public static final int ROTATE = 2;
    public static final int ALL = 3;
    /**
     * Length an intent-supplied gesture array must have to replace the default, matching the tab
     * indexes 0 to 2 that setAllowedGestures reads.
     */
    private static final int TABS_COUNT = 3;
    /**
     * Divisors that turn wheel scroll distance into transform steps: a scale delta is multiplied
     * by (max − min) / 15000, and a rotate delta of 84 becomes 84 / 42 = 2 degrees.
     */
    private static final int SCALE_WIDGET_SENSITIVITY_COEFFICIENT = 15000;
    private static final int ROTATE_WIDGET_SENSITIVITY_COEFFICIENT = 42;
    private Toolbar mToolbar;
    private Uri mUri;
    private UCropView mUCropView;
    private GestureCropImageView mGestureCropImageView;
    private OverlayView mOverlayView;
    private TextView mTextViewRotateAngle, mTextViewScalePercent;
    private View mBlockingView;
    /**
     * Inflated ratio entries in the same order as the ratio list, so the default index selects by
     * position and a click can deselect all the others.
     */
    private List<ViewGroup> mCropAspectRatioViews = new ArrayList<>();
    /**
     * Tags from the incoming event, reposted as a sticky event before the tag screen is opened.
     */
    private List<Tag> mTags;
    private Bitmap.CompressFormat mCompressFormat = DEFAULT_COMPRESS_FORMAT;
    private int mCompressQuality = DEFAULT_COMPRESS_QUALITY;
    /**
     * Indexed by tab: 0 for scale, 1 for rotate, 2 for aspect ratio. With this default the scale
     * tab allows only scaling, the rotate tab only rotation, and the aspect ratio tab both.
     */
    private int[] mAllowedGestures = {SCALE, ROTATE, ALL};
    /**
     * False when the intent asks to hide bottom controls; then the tab and panel views are never
     * looked up and stay null, which setWidgetState and the done button check before using them.
     */
    private boolean mShowBottomControls;

    /**
     * Tab buttons; all five share mStateClickListener, and setWidgetState sets their selected
     * flags together so only the requested tab is selected.
     */
    private ViewGroup mWrapperStateAspectRatio, mWrapperStateRotate, mWrapperStateScale, mWrapperStateTag,
            mWrapperStateEffect;
    /**
     * Panels under the tabs: the first three belong to the crop tabs, while mLayoutEffect replaces
     * the crop view and controls while the text overlay is edited.
     */
    private ViewGroup mLayoutAspectRatio, mLayoutRotate, mLayoutScale, mLayoutEffect;
    private FrameLayout mWrapperControl;
    /**
     * Size of the last cropped image, written by the tag and effect crop callbacks together with
     * mUri and reused in the results of doneEffect and the tag flow; showEditEffect divides by
     * mWidthImage, so a crop callback must set it first.
     */
    private int mWidthImage = 0, mHeightImage = 0;
    /**
     * Ignores taps on the tab already selected, so tapping the tag or effect tab again does not
     * start another crop.
     */
    private final View.OnClickListener mStateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!v.isSelected()) {
                setWidgetState(v.getId());
            }
        }
    };

    /**
     * Receives transform and load callbacks from the crop view; initiateRootViews registers it
     * before setImageData starts loading, so the load callbacks reach it.
     */
    private TransformImageView.TransformImageListener mImageListener = new TransformImageView.TransformImageListener() {
        @Override
        public void onRotate(float currentAngle) {
            // Keeps the angle and scale labels in step with gestures and wheel scrolling alike,
            // since both change the view's transform.
            setAngleText(currentAngle);
        }

        @Override
        public void onScale(float currentScale) {
            setScaleText(currentScale);
        }

        @Override
        public void onLoadComplete() {
            // Animates the crop view to full opacity over 300 ms, then makes the blocking view
            // non-clickable so touches reach the controls only once the image is ready.
            mUCropView.animate().alpha(1).setDuration(300).setInterpolator(new AccelerateInterpolator());
            mBlockingView.setClickable(false);
            supportInvalidateOptionsMenu();
        }

        @Override
        public void onLoadFailure(@NonNull Exception e) {
            // A load failure ends the activity with the error result rather than leaving an empty
            // editor.
            setResultError(e);
            finish();
        }

    };
    private FrameLayout clEffectType;
    private ImageView imageEffect;

    private RecyclerView rvFonts;
    /**
     * Id of the last crop tab shown (scale, rotate or aspect ratio); the tag and effect flows
     * return to it when a crop fails or a child screen is cancelled or returns no text.
     */
    private int lastId;
    private int mLogoColor;
    private int mToolbarColor;
    private int mStatusBarColor;
    private int mActiveWidgetColor;
    private String mToolbarTitle;
    private FontTextView tvText;

    ViewGroup photoBox;
    private TextViewAnimations tvText2;
    private ViewAnimator flSlideText;
    /**
     * Overlay texts; null until supplied by the incoming style or by the text screen, and stepped
     * through by the slide animations.
     */
    private List<String> mListText;
    /**
     * Index of the text being shown, shared by the effect1 and effect4 loops; it is set to -1
     * after the last text so the next increment wraps to 0.
     */
    private int currentSlideText = 0;
    /**
     * Handles kept so clearEffect can stop the running effect before another one starts.
     */
    private YoYo.YoYoString animationEffect4;
    private TranslateAnimation animationEffect13;

    /**
     * Collects every overlay choice (text and background color, opacity, gravity, font, effect id,
     * texts) and is sent back under "text-effect" in each success result.
     */
    private TextStyle effectText;

    private RecyclerView rvTextColor;
    private LinearLayout llBgColor;
    private SeekBar sbOpacityBg;
    private ConstraintLayout clGravity;

    private FontTextView tvTitleToolbar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_custom_edit_image);
        // Input arrives as a sticky event; it is removed right after reading so a later launch
        // does not pick up the same data.
        DataPostNewsEvent d = EventBus.getDefault().getStickyEvent(DataPostNewsEvent.class);
        ResourceData data = null;
        if (d != null) {
            data = d.getResourceData();
        }
        EventBus.getDefault().removeStickyEvent(DataPostNewsEvent.class);
        if (data != null) {
            if (data.getTextEffect() != null) {
                effectText = data.getTextEffect();
                // An incoming style without texts leaves mListText null, so opening the effect tab
                // asks for text first.
                if (effectText.getTexts() != null && !effectText.getTexts().isEmpty()) {
                    mListText = effectText.getTexts();
                }
            } else {
                // With no incoming style a default is built: white text on a translucent black
                // background, alpha 127, centered, using effect13. The branch below builds the
                // same default when no event data exists at all.
                effectText = new TextStyle();
                effectText.setAlpha(127);
                effectText.setTextBg("#CC000000");
                effectText.setTextColor("#FFFFFF");
                effectText.setGravity(Gravity.CENTER);
                effectText.setEffectId(R.string.effect13);
            }
            // An empty tag list is treated like a missing one, leaving mTags null so no tag event
            // is posted later.
            if (data.getListTag() != null && !data.getListTag().isEmpty()) {
                mTags = data.getListTag();
            }
        } else {
            effectText = new TextStyle();
            effectText.setAlpha(127);
            effectText.setTextBg("#CC000000");
            effectText.setTextColor("#FFFFFF");
            effectText.setGravity(Gravity.CENTER);
            effectText.setEffectId(R.string.effect13);
        }
        // Order matters: setupViews finds the crop view that setImageData configures and loads,
        // setInitialState needs the tabs that setupViews builds, and the blocking view is added
        // last so it lies above the inflated controls.
        Intent intent = getIntent();
        setupViews(intent);
        setImageData(intent);
        setInitialState();
        addBlockingView();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops any running crop view animation while the activity is not visible.
        if (mGestureCropImageView != null) {
            mGestureCropImageView.cancelAllAnimations();
        }
    }

    /**
     * This method extracts all data from the incoming intent and setups views properly.
     */
    @SuppressWarnings("deprecation")
    private void setImageData(@NonNull Intent intent) {
        // Both URIs are required; if either is missing the activity finishes with an error.
        // Options are applied before the image is set so the crop view has them when loading
        // begins.
        Uri inputUri = intent.getParcelableExtra("com.yalantis.ucrop.InputUri");
        Uri outputUri = intent.getParcelableExtra("com.yalantis.ucrop.OutputUri");
        processOptions(intent);
        if (inputUri != null && outputUri != null) {
            try {
                // Exceptions thrown while setting the URIs also end the activity with the error
                // result.
                mGestureCropImageView.setImageUri(inputUri, outputUri);
            } catch (Exception e) {
                setResultError(e);
                finish();
            }
        } else {
            setResultError(new NullPointerException(getString(R.string.ucrop_error_input_data_is_absent)));
            finish();
        }
    }

    /**
     * This method extracts {@link CustomEditImage} optional settings from generating intent.
     */
    @SuppressWarnings("deprecation")
    private void processOptions(@NonNull Intent intent) {
        // Bitmap compression options
        String compressionFormatName = intent.getStringExtra("com.yalantis.ucrop.CompressionFormatName");
        // valueOf throws IllegalArgumentException for a name matching no CompressFormat constant;
        // an empty or absent name keeps the JPEG default.
        Bitmap.CompressFormat compressFormat = null;
        if (!TextUtils.isEmpty(compressionFormatName)) {
            compressFormat = Bitmap.CompressFormat.valueOf(compressionFormatName);
        }
        mCompressFormat = (compressFormat == null) ? DEFAULT_COMPRESS_FORMAT : compressFormat;

        // An absent quality falls back to 90.
        mCompressQuality = intent.getIntExtra("com.yalantis.ucrop.CompressionQuality", DEFAULT_COMPRESS_QUALITY);

        // Gestures options
        int[] allowedGestures = intent.getIntArrayExtra("com.yalantis.ucrop.AllowedGestures");
        // Arrays of any other length are ignored, since setAllowedGestures indexes the array by
        // tab 0 to 2.
        if (allowedGestures != null && allowedGestures.length == TABS_COUNT) {
            mAllowedGestures = allowedGestures;
        }

        // Crop image view options
        mGestureCropImageView.setMaxBitmapSize(intent.getIntExtra("com.yalantis.ucrop.MaxBitmapSize", 0));
        // Defaults when absent: maximum scale multiplier 10 and a 500 ms animation for fitting the
        // image back into the crop bounds.
        mGestureCropImageView.setMaxScaleMultiplier(intent.getFloatExtra("com.yalantis.ucrop.MaxScaleMultiplier", 10.0F));
        mGestureCropImageView.setImageToWrapCropBoundsAnimDuration(intent.getIntExtra("com.yalantis.ucrop.ImageToCropBoundsAnimDuration", 500));

        // Overlay view options
        mOverlayView.setFreestyleCropEnabled(intent.getBooleanExtra("com.yalantis.ucrop.FreeStyleCrop", false));
        // Overlay defaults come from the crop library's own color and dimension resources; frame
        // and grid are shown and the grid has two rows and two columns unless the intent says
        // otherwise.
        mOverlayView.setDimmedColor(intent.getIntExtra("com.yalantis.ucrop.DimmedLayerColor", getResources().getColor(R.color.ucrop_color_default_dimmed)));
        mOverlayView.setCircleDimmedLayer(intent.getBooleanExtra("com.yalantis.ucrop.CircleDimmedLayer", false));
        mOverlayView.setShowCropFrame(intent.getBooleanExtra("com.yalantis.ucrop.ShowCropFrame", true));
        mOverlayView.setCropFrameColor(intent.getIntExtra("com.yalantis.ucrop.CropFrameColor", getResources().getColor(R.color.ucrop_color_default_crop_frame)));
        mOverlayView.setCropFrameStrokeWidth(intent.getIntExtra("com.yalantis.ucrop.CropFrameStrokeWidth", getResources().getDimensionPixelSize(R.dimen.ucrop_default_crop_frame_stoke_width)));
        mOverlayView.setShowCropGrid(intent.getBooleanExtra("com.yalantis.ucrop.ShowCropGrid", true));
        mOverlayView.setCropGridRowCount(intent.getIntExtra("com.yalantis.ucrop.CropGridRowCount", 2));
        mOverlayView.setCropGridColumnCount(intent.getIntExtra("com.yalantis.ucrop.CropGridColumnCount", 2));
        mOverlayView.setCropGridColor(intent.getIntExtra("com.yalantis.ucrop.CropGridColor", getResources().getColor(R.color.ucrop_color_default_crop_grid)));
        mOverlayView.setCropGridStrokeWidth(intent.getIntExtra("com.yalantis.ucrop.CropGridStrokeWidth", getResources().getDimensionPixelSize(R.dimen.ucrop_default_crop_grid_stoke_width)));

        // Aspect ratio options
        float aspectRatioX = intent.getFloatExtra("com.yalantis.ucrop.AspectRatioX", 0);
        float aspectRatioY = intent.getFloatExtra("com.yalantis.ucrop.AspectRatioY", 0);

        int aspectRationSelectedByDefault = intent.getIntExtra("com.yalantis.ucrop.AspectRatioSelectedByDefault", 0);
        ArrayList<AspectRatio> aspectRatioList = intent.getParcelableArrayListExtra("com.yalantis.ucrop.AspectRatioOptions");

        // A fixed ratio from X and Y wins and hides the aspect ratio tab, e.g. X 16 and Y 9 give
        // 1.777…; the tab may be null when controls are hidden. Otherwise the supplied list's
        // default entry is used when its index is in range, and failing both the target ratio is
        // set to 0.
        if (aspectRatioX > 0 && aspectRatioY > 0) {
            if (mWrapperStateAspectRatio != null) {
                mWrapperStateAspectRatio.setVisibility(View.GONE);
            }
            mGestureCropImageView.setTargetAspectRatio(aspectRatioX / aspectRatioY);
        } else if (aspectRatioList != null && aspectRationSelectedByDefault < aspectRatioList.size()) {
            mGestureCropImageView.setTargetAspectRatio(
                    aspectRatioList.get(aspectRationSelectedByDefault).getAspectRatioX()
                            / aspectRatioList.get(aspectRationSelectedByDefault).getAspectRatioY());
        } else {
            mGestureCropImageView.setTargetAspectRatio(0);
        }

        // Result bitmap max size options
        int maxSizeX = intent.getIntExtra("com.yalantis.ucrop.MaxSizeX", 0);
        int maxSizeY = intent.getIntExtra("com.yalantis.ucrop.MaxSizeY", 0);

        // Both limits must be positive to be applied; one positive value alone is ignored.
        if (maxSizeX > 0 && maxSizeY > 0) {
            mGestureCropImageView.setMaxResultImageSizeX(maxSizeX);
            mGestureCropImageView.setMaxResultImageSizeY(maxSizeY);
        }
    }

    /**
     * This method extracts {@link CustomEditImage} views and their parameters from the incoming intent.
     */
    @SuppressWarnings("deprecation")
    private void setupViews(@NonNull Intent intent) {
        mStatusBarColor = intent.getIntExtra("com.yalantis.ucrop.StatusBarColor", ContextCompat.getColor(this, R.color.ucrop_color_statusbar));
        mToolbarColor = intent.getIntExtra("com.yalantis.ucrop.ToolbarColor", ContextCompat.getColor(this, R.color.ucrop_color_toolbar));
        // The active widget color is always taken from the app's red resource rather than from the
        // intent.
        mActiveWidgetColor = ContextCompat.getColor(this, R.color.color_red);
        mToolbarTitle = intent.getStringExtra("com.yalantis.ucrop.UcropToolbarTitleText");
        mToolbarTitle = mToolbarTitle != null ? mToolbarTitle : getResources().getString(R.string.ucrop_label_edit_photo);

        mLogoColor = intent.getIntExtra("com.yalantis.ucrop.UcropLogoColor", ContextCompat.getColor(this, R.color.ucrop_color_default_logo));
        // The intent's flag is negated, so an absent flag shows the bottom controls.
        mShowBottomControls = !intent.getBooleanExtra("com.yalantis.ucrop.HideBottomControls", false);

        setupAppBar();
        initiateRootViews();
        if (mShowBottomControls) {
            ViewGroup wrapper = (ViewGroup) findViewById(R.id.ucrop_photobox);
            // Controls are inflated into the photo box, which is kept in photoBox so
            // showEditEffect can measure its height.
            View.inflate(this, R.layout.layout_custom_ucrop_controls, photoBox = wrapper);
            mWrapperControl = (FrameLayout) findViewById(R.id.wrapper_controls);

            mWrapperStateAspectRatio = (ViewGroup) findViewById(R.id.state_aspect_ratio);
            mWrapperStateAspectRatio.setOnClickListener(mStateClickListener);
            mWrapperStateRotate = (ViewGroup) findViewById(R.id.state_rotate);
            mWrapperStateRotate.setOnClickListener(mStateClickListener);
            mWrapperStateScale = (ViewGroup) findViewById(R.id.state_scale);
            mWrapperStateScale.setOnClickListener(mStateClickListener);
            mWrapperStateTag = (ViewGroup) findViewById(R.id.state_tag);
            mWrapperStateTag.setOnClickListener(mStateClickListener);
            mWrapperStateEffect = (ViewGroup) findViewById(R.id.state_effect);
            mWrapperStateEffect.setOnClickListener(mStateClickListener);

            mLayoutAspectRatio = (ViewGroup) findViewById(R.id.fl_aspect_ratio);
            mLayoutRotate = (ViewGroup) findViewById(R.id.layout_rotate_wheel);
            mLayoutScale = (ViewGroup) findViewById(R.id.layout_scale_wheel);
            mLayoutEffect = (ViewGroup) findViewById(R.id.layout_effect);
            // The tag tab is hidden for personal posts.
            if (InputContentActivity.Companion.getPostType() == Constant.PostType.PERSONAL) {
                mWrapperStateTag.setVisibility(View.GONE);
            }
            // Each widget setup looks up views inside the just-inflated controls, so they run only
            // in this branch.
            setupAspectRatioWidget(intent);
            setupRotateWidget();
            setupScaleWidget();
            setupEffectWidget();
            setupStatesWrapper();
        }
    }

    /**
     * Wires the custom back and done buttons; the action bar title is turned off because the
     * custom title view shows the current tab's label.
     */
    private void setupAppBar() {
        setStatusBarColor(mStatusBarColor);

        mToolbar = (Toolbar) findViewById(com.solnoria.chatv2.R.id.toolbar);
        tvTitleToolbar = findViewById(solnoria.com.splitapp.ktshanoi.R.id.tvTitle);
        findViewById(solnoria.com.splitapp.ktshanoi.R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(com.solnoria.findaround.R.id.tvDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the overlay editor is visible the done button returns the edited overlay;
                // otherwise it crops the current state and returns that.
                if (mLayoutEffect != null && mLayoutEffect.getVisibility() == View.VISIBLE) {
                    doneEffect();
                } else {
                    cropAndSaveImage();
                }
            }
        });

        setSupportActionBar(mToolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    private void initiateRootViews() {
        // The gesture view and overlay come from the uCrop view; the rest of the class reaches the
        // image only through these two fields.
        mUCropView = (UCropView) findViewById(R.id.ucrop);
        mGestureCropImageView = mUCropView.getCropImageView();
        mOverlayView = mUCropView.getOverlayView();

        mGestureCropImageView.setTransformImageListener(mImageListener);

        ((ImageView) findViewById(R.id.image_view_logo)).setColorFilter(mLogoColor, PorterDuff.Mode.SRC_ATOP);

        // Sets the frame background to black and the done button text from a localized string.
        findViewById(R.id.ucrop_frame).setBackgroundColor(ContextCompat.getColor(this, R.color.black));
        ((TextView) findViewById(com.solnoria.findaround.R.id.tvDone)).setText(LanguageExtensionKt.getStringFromAPI(R.string.post_news_personal_24, 0));
    }

    /**
     * Wraps each tab icon in a state list drawable so selecting a tab shows its icon in the active
     * color.
     */
    private void setupStatesWrapper() {
        ImageView imageViewState1 = (ImageView) findViewById(R.id.image_view_state_scale);
        ImageView imageViewState2 = (ImageView) findViewById(R.id.image_view_state_rotate);
        ImageView imageViewState3 = (ImageView) findViewById(R.id.image_view_state_aspect_ratio);
        ImageView tagState = (ImageView) findViewById(R.id.image_view_state_tag);
        ImageView imageViewState5 = (ImageView) findViewById(R.id.image_view_state_effect);
        imageViewState1.setImageDrawable(new SelectedStateListDrawable(imageViewState1.getDrawable(), mActiveWidgetColor));
        imageViewState2.setImageDrawable(new SelectedStateListDrawable(imageViewState2.getDrawable(), mActiveWidgetColor));
        imageViewState3.setImageDrawable(new SelectedStateListDrawable(imageViewState3.getDrawable(), mActiveWidgetColor));
        tagState.setImageDrawable(new SelectedStateListDrawable(tagState.getDrawable(), mActiveWidgetColor));
        imageViewState5.setImageDrawable(new SelectedStateListDrawable(imageViewState5.getDrawable(), mActiveWidgetColor));
    }

    /**
     * Applied only on Lollipop and later, where the window must also be flagged to draw system bar
     * backgrounds.
     */
    private void setStatusBarColor(@ColorInt int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            if (window != null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(color);
            }
        }
    }

    @SuppressWarnings("deprecation")
    private void setupAspectRatioWidget(@NonNull Intent intent) {
        // Without a supplied list six defaults are used and index 2, the entry with a text label
        // and a 0 by 0 ratio, is preselected. With a supplied list, the intent's default index
        // must be below its size or get throws.
        int aspectRationSelectedByDefault = intent.getIntExtra("com.yalantis.ucrop.AspectRatioSelectedByDefault", 0);
        ArrayList<AspectRatio> aspectRatioList = intent.getParcelableArrayListExtra("com.yalantis.ucrop.AspectRatioOptions");

        if (aspectRatioList == null || aspectRatioList.isEmpty()) {
            aspectRationSelectedByDefault = 2;
            aspectRatioList = new ArrayList<>();
            aspectRatioList.add(new AspectRatio(null, 1, 1));
            aspectRatioList.add(new AspectRatio(null, 4, 5));
            aspectRatioList.add(new AspectRatio(LanguageExtensionKt.getStringFromAPI(R.string.post_news_personal_83, 0)
                    .toUpperCase(), 0, 0));
            aspectRatioList.add(new AspectRatio(null, 3, 2));
            aspectRatioList.add(new AspectRatio(null, 16, 9));
            aspectRatioList.add(new AspectRatio(null, 4, 3));
        }

        LinearLayout wrapperAspectRatio = (LinearLayout) findViewById(R.id.ll_aspect_ratio);
        // All entries share one layout params with width 0 and weight 1, so they divide the row
        // evenly.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        for (AspectRatio aspectRatio : aspectRatioList) {
            FrameLayout wrapperAspectRatioView = (FrameLayout) getLayoutInflater().inflate(R.layout.ucrop_aspect_ratio, null);
            wrapperAspectRatioView.setLayoutParams(layoutParams);
            AspectRatioTextView aspectRatioTextView = (AspectRatioTextView) wrapperAspectRatioView.getChildAt(0);
            aspectRatioTextView.setActiveColor(mActiveWidgetColor);
            aspectRatioTextView.setTextColor(ContextCompat.getColor(this, R.color.white));
            // Each entry's text view holds its AspectRatio, which the click handler reads back.
            aspectRatioTextView.setAspectRatio(aspectRatio);

            wrapperAspectRatio.addView(wrapperAspectRatioView);
            mCropAspectRatioViews.add(wrapperAspectRatioView);
        }

        mCropAspectRatioViews.get(aspectRationSelectedByDefault).setSelected(true);
        for (ViewGroup cropAspectRatioView : mCropAspectRatioViews) {
            cropAspectRatioView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the ratio from the tapped entry's text view, passing whether it was
                    // already selected, then fits the image into the new crop bounds. Selection
                    // changes only when a different entry is tapped, and then every other entry is
                    // cleared.
                    mGestureCropImageView.setTargetAspectRatio(((AspectRatioTextView) ((ViewGroup) v).getChildAt(0)).getAspectRatio(v.isSelected()));
                    mGestureCropImageView.setImageToWrapCropBounds();
                    if (!v.isSelected()) {
                        for (ViewGroup cropAspectRatioView : mCropAspectRatioViews) {
                            cropAspectRatioView.setSelected(cropAspectRatioView == v);
                        }
                    }
                }
            });
        }
    }

    private void setupRotateWidget() {
        mTextViewRotateAngle = (TextView) findViewById(R.id.text_view_rotate);
        mTextViewRotateAngle.setTextColor(ContextCompat.getColor(this, R.color.white));
        ((HorizontalProgressWheelView) findViewById(R.id.rotate_scroll_wheel))
                .setScrollingListener(new HorizontalProgressWheelView.ScrollingListener() {
                    @Override
                    public void onScroll(float delta, float totalDistance) {
                        // Each scroll step rotates by delta / 42 degrees; scroll start cancels
                        // running animations first, and scroll end fits the image back into the
                        // crop bounds.
                        mGestureCropImageView.postRotate(delta / ROTATE_WIDGET_SENSITIVITY_COEFFICIENT);
                    }

                    @Override
                    public void onScrollEnd() {
                        mGestureCropImageView.setImageToWrapCropBounds();
                    }

                    @Override
                    public void onScrollStart() {
                        mGestureCropImageView.cancelAllAnimations();
                    }
                });
        ((HorizontalProgressWheelView) findViewById(R.id.rotate_scroll_wheel))
                .setMiddleLineColor(mActiveWidgetColor);

        findViewById(R.id.wrapper_reset_rotate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetRotation();
            }
        });
        findViewById(R.id.wrapper_rotate_by_angle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap adds a quarter turn to the current angle.
                rotateByAngle(90);
            }
        });
    }

    private void setupScaleWidget() {
        mTextViewScalePercent = (TextView) findViewById(R.id.text_view_scale);
        mTextViewScalePercent.setTextColor(ContextCompat.getColor(this, R.color.white));
        ((HorizontalProgressWheelView) findViewById(R.id.scale_scroll_wheel))
                .setScrollingListener(new HorizontalProgressWheelView.ScrollingListener() {
                    @Override
                    public void onScroll(float delta, float totalDistance) {
                        // Adds delta times (max scale − min scale) / 15000 to the current scale;
                        // with max 10, min 1 and delta 150 that adds 0.09. Positive deltas zoom in
                        // and negative ones zoom out.
                        if (delta > 0) {
                            mGestureCropImageView.zoomInImage(mGestureCropImageView.getCurrentScale()
                                    + delta * ((mGestureCropImageView.getMaxScale() - mGestureCropImageView.getMinScale()) / SCALE_WIDGET_SENSITIVITY_COEFFICIENT));
                        } else {
                            mGestureCropImageView.zoomOutImage(mGestureCropImageView.getCurrentScale()
                                    + delta * ((mGestureCropImageView.getMaxScale() - mGestureCropImageView.getMinScale()) / SCALE_WIDGET_SENSITIVITY_COEFFICIENT));
                        }
                    }

                    @Override
                    public void onScrollEnd() {
                        mGestureCropImageView.setImageToWrapCropBounds();
                    }

                    @Override
                    public void onScrollStart() {
                        mGestureCropImageView.cancelAllAnimations();
                    }
                });
        ((HorizontalProgressWheelView) findViewById(R.id.scale_scroll_wheel))
                .setMiddleLineColor(mActiveWidgetColor);

    }

    private void setupEffectWidget() {
        // Effect options start with the first entry checked; a tap on any entry sends its id to
        // showEffectType.
        RecyclerView rvEffectOption = findViewById(R.id.rvEffectOption);
        EffectAdapter adapter = new EffectAdapter(LayoutInflater.from(this));
        rvEffectOption.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rvEffectOption.setAdapter(adapter);
        List<CheckItem> listOption = DataFactory.INSTANCE.getEffectOption();
        listOption.get(0).setCheck(true);
        adapter.setDataSource(listOption);
        adapter.setListener(new EffectAdapter.Listener() {
            @Override
            public void onItemCLick(CheckItem item) {
                showEffectType(item.getId());
            }
        });

        rvTextColor = findViewById(solnoria.com.splitapp.ktshanoi.R.id.rvTextColor);
        ColorPickAdapter adapter1 = new ColorPickAdapter(LayoutInflater.from(this));
        rvTextColor.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rvTextColor.setAdapter(adapter1);
        adapter1.setDataSource(DataFactory.INSTANCE.getColorWidget(false));
        adapter1.setListener(new ColorPickAdapter.Listener() {
            @Override
            public void onColorPicked(String color) {
                // The picked color goes to both text views and is stored as the original string in
                // effectText.
                int color2 = Color.parseColor(color);
                tvText.setTextColor(color2);
                tvText2.setTextColor(color2);
                effectText.setTextColor(color);
            }

            @Override
            public void onNoneColor() {
            }
        });
        RecyclerView rvBgColor = findViewById(solnoria.com.splitapp.ktshanoi.R.id.rvBgColor);
        ColorPickAdapter adapter2 = new ColorPickAdapter(LayoutInflater.from(this));
        rvBgColor.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rvBgColor.setAdapter(adapter2);
        adapter2.setDataSource(DataFactory.INSTANCE.getColorWidget(false));
        adapter2.setListener(new ColorPickAdapter.Listener() {
            @Override
            public void onColorPicked(String color) {
                // The seek bar's current value is reapplied after the color change so the
                // background keeps the chosen opacity.
                int color2 = Color.parseColor(color);
                flSlideText.setBackgroundColor(color2);
                flSlideText.getBackground().setAlpha(sbOpacityBg.getProgress());
                effectText.setTextBg(color);
            }

            @Override
            public void onNoneColor() {

            }
        });
        sbOpacityBg = findViewById(solnoria.com.splitapp.ktshanoi.R.id.sbOpacity);
        sbOpacityBg.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is used directly as the drawable alpha, whose range is 0 to 255, and
                // stored as the style's alpha.
                flSlideText.getBackground().setAlpha(progress);
                effectText.setAlpha(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Layout gravity also centers horizontally, but only the vertical part is stored;
        // showEditEffect reapplies the stored gravity, and the results turn it into an align name.
        findViewById(R.id.imgTop).setOnClickListener((View v) -> {
            setupGravityTextContent(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            effectText.setGravity(Gravity.TOP);
        });
        findViewById(solnoria.com.splitapp.ktshanoi.R.id.imgCenter).setOnClickListener((View v) -> {
            setupGravityTextContent(Gravity.CENTER);
            effectText.setGravity(Gravity.CENTER);
        });
        findViewById(R.id.imgBottom).setOnClickListener((View v) -> {
            setupGravityTextContent(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            effectText.setGravity(Gravity.BOTTOM);
        });
        rvFonts = findViewById(solnoria.com.splitapp.ktshanoi.R.id.rvFont);
        FontAdapter adapter3 = new FontAdapter(LayoutInflater.from(this));
        rvFonts.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rvFonts.setAdapter(adapter3);
        adapter3.setDataSource(DataFactory.INSTANCE.getFonts());
        adapter3.setListener(new FontAdapter.Listener() {
            @Override
            public void onItemClick(Font font) {
                // The chosen font goes to both text views while only its id is stored in the
                // style.
                tvText.setTypeface(font.getTypeFace());
                tvText2.setTypeface(font.getTypeFace());
                effectText.setFontId(font.getId());
            }
        });
        // These lookups follow the listeners above; those listeners run only on later taps, by
        // which time the fields are set.
        imageEffect = findViewById(com.hbb20.R.id.image);
        tvText = findViewById(com.solnoria.chatv2.R.id.tvContent);
        tvText2 = findViewById(solnoria.com.splitapp.ktshanoi.R.id.tvContentSlideItem);
        flSlideText = findViewById(solnoria.com.splitapp.ktshanoi.R.id.flContentSlideItem);
        clEffectType = findViewById(R.id.clEffectType);
        llBgColor = findViewById(solnoria.com.splitapp.ktshanoi.R.id.llBgColor);
        clGravity = findViewById(R.id.clGravity);
        // Initial background alpha 127 matches the default style's alpha.
        flSlideText.getBackground().setAlpha(127);
    }

    /**
     * Moves the overlay container by changing its layout gravity inside the parent and requesting
     * a new layout.
     */
    private void setupGravityTextContent(int gravity) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) flSlideText.getLayoutParams();
        layoutParams.gravity = gravity;
        flSlideText.requestLayout();
    }

    /**
     * Zooms the text in over 2 seconds and on each end shows the next text and plays again. With
     * texts a, b, c: a first, then b, then c with the index set to -1, then a again, looping. With
     * one text the first end moves the index to 1, out of range, so it plays once.
     */
    private void playAnimationEffect4() {
        animationEffect4 = YoYo.with(Techniques.ZoomIn)
                .duration(2000)
                .onEnd(new YoYo.AnimatorCallback() {
                    @Override
                    public void call(Animator animator) {
                        currentSlideText++;
                        if (currentSlideText < mListText.size()) {
                            tvText.setText(mListText.get(currentSlideText));
                            if (currentSlideText == mListText.size() - 1) {
                                currentSlideText = -1;
                            }
                            playAnimationEffect4();
                        }
                    }
                })
                .playOn(tvText);
    }

    private void playAnimationEffect13() {
        tvText.post(() -> {
            // Scrolls the joined text from one text height below its place to one text height
            // above over 20 seconds, 1000 repeats; the height is read inside post so it is taken
            // on a later turn of the UI thread rather than inside the dialog callback.
            animationEffect13 = new TranslateAnimation(0, 0, tvText.getHeight(), -tvText.getHeight());
            animationEffect13.setDuration(20000);
            animationEffect13.setRepeatCount(1000);
            animationEffect13.setFillAfter(false);
            tvText.startAnimation(animationEffect13);
        });
    }

    /**
     * Shows the texts one at a time in the animated text view, advancing on each finish and
     * wrapping by the same -1 rule as effect4; the listener is attached before the first setText.
     */
    private void playAnimationEffect1() {
        currentSlideText = 0;
        flSlideText.setDisplayedChild(tvText2);
        tvText2.setEnableAnimation(true);
        tvText2.setListener(new TextViewListener() {
            @Override
            public void onTextStart() {
            }

            @Override
            public void onTextFinish() {
                currentSlideText++;
                if (currentSlideText < mListText.size()) {
                    tvText2.setText(mListText.get(currentSlideText));
                    if (currentSlideText == mListText.size() - 1) {
                        currentSlideText = -1;
                    }
                }
            }
        });
        tvText2.setText(mListText.get(currentSlideText));
    }

    /**
     * Handles the effect menu: the content item opens the text screen with the current texts, the
     * effect item opens a three-choice dialog, and any other id shows the option panel with only
     * the matching control visible, e.g. the font id shows just the font list.
     */
    private void showEffectType(int id) {
        if (id == R.string.text_menu_content) {
            rvTextColor.setVisibility(View.GONE);
            clEffectType.setVisibility(View.GONE);
            Intent intent = new Intent(CustomEditImage.this, AddTextActivity.class);
            if (mListText != null && !mListText.isEmpty()) {
                intent.putStringArrayListExtra("list-text", new ArrayList<>(mListText));
            }
            // Request code 118 is shared with the effect tab's first text entry; onActivityResult
            // handles both the same way.
            startActivityForResult(intent, 118);
            clEffectType.setVisibility(View.GONE);
        } else if (id == R.string.text_menu_effect) {
            DialogOptionValue.Companion.newsInstance(
                    Arrays.asList(new DialogOptionValue.Value(R.string.effect1, getString(R.string.effect1), 0),
                            new DialogOptionValue.Value(R.string.effect4, getString(R.string.effect4), 0),
                            new DialogOptionValue.Value(R.string.effect13, getString(R.string.effect13), 0)
                    ), new Function1<DialogOptionValue.Value, Unit>() {
                        @Override
                        public Unit invoke(DialogOptionValue.Value value) {
                            // Stops the previous animation before another starts. effect4 and
                            // effect13 show the plain text view; effect1 and any other id use the
                            // animated text view.
                            clearEffect();
                            switch (value.getId()) {
                                case R.string.effect4:
                                    // effect4 restarts from the first text each time it is chosen.
                                    currentSlideText = 0;
                                    tvText.setText(mListText.get(currentSlideText));
                                    playAnimationEffect4();
                                    flSlideText.setDisplayedChild(tvText);
                                    effectText.setEffectId(R.string.effect4);
                                    break;
                                case R.string.effect13:
                                    // effect13 shows all texts at once, one per line, in a single
                                    // scrolling view.
                                    tvText.setText(TextUtils.join("\n", mListText));
                                    playAnimationEffect13();
                                    flSlideText.setDisplayedChild(tvText);
                                    effectText.setEffectId(R.string.effect13);
                                    break;
                                default:
                                    playAnimationEffect1();
                                    effectText.setEffectId(R.string.effect1);
                                    break;
                            }
                            return null;
                        }
                    }).showDialog(getSupportFragmentManager());
            clEffectType.setVisibility(View.GONE);
        } else {
            if (clEffectType.getVisibility() == View.GONE) {
                clEffectType.setVisibility(View.VISIBLE);
            }
            rvTextColor.setVisibility(id == R.string.text_menu_text_color ? View.VISIBLE : View.GONE);
            llBgColor.setVisibility(id == R.string.text_menu_bg_color ? View.VISIBLE : View.GONE);
            clGravity.setVisibility(id == R.string.text_menu_text_gravity ? View.VISIBLE : View.GONE);
            rvFonts.setVisibility(id == R.string.text_menu_font ? View.VISIBLE : View.GONE);
        }
    }

    private void clearEffect() {
        // Stops effect4 only while it runs and cancels effect13 if one was created; both handles
        // are null before any effect is chosen.
        if (animationEffect4 != null && animationEffect4.isRunning()) {
            animationEffect4.stop();
        }
        if (animationEffect13 != null) {
            animationEffect13.cancel();
        }
    }

    private void setAngleText(float angle) {
        if (mTextViewRotateAngle != null) {
            // One decimal and a degree sign, e.g. 12.34 becomes "12.3°", with the default locale's
            // decimal separator.
            mTextViewRotateAngle.setText(String.format(Locale.getDefault(), "%.1f°", angle));
        }
    }

    private void setScaleText(float scale) {
        if (mTextViewScalePercent != null) {
            // Scale 1.234 becomes 123 after truncation and is shown as "123%".
            mTextViewScalePercent.setText(String.format(Locale.getDefault(), "%d%%", (int) (scale * 100)));
        }
    }

    private void resetRotation() {
        // Rotating by the negative of the current angle brings it back to 0 before refitting to
        // the crop bounds.
        mGestureCropImageView.postRotate(-mGestureCropImageView.getCurrentAngle());
        mGestureCropImageView.setImageToWrapCropBounds();
    }

    private void rotateByAngle(int angle) {
        mGestureCropImageView.postRotate(angle);
        mGestureCropImageView.setImageToWrapCropBounds();
    }

    /**
     * Starts on the scale tab when controls exist; without them, tab 0's gestures apply to the
     * bare crop view.
     */
    private void setInitialState() {
        if (mShowBottomControls) {
            setWidgetState(R.id.state_scale);
            lastId = R.id.state_scale;
        } else {
            setAllowedGestures(0);
        }
    }

    /**
     * Tag and effect tabs start an asynchronous crop and leave the crop panels as they are; the
     * three crop tabs restore the crop view and controls, show their own panel, record lastId and
     * set gestures and title.
     */
    private void setWidgetState(int stateViewId) {
        if (!mShowBottomControls) return;

        mWrapperStateAspectRatio.setSelected(stateViewId == R.id.state_aspect_ratio);
        mWrapperStateRotate.setSelected(stateViewId == R.id.state_rotate);
        mWrapperStateScale.setSelected(stateViewId == R.id.state_scale);
        mWrapperStateTag.setSelected(stateViewId == R.id.state_tag);
        mWrapperStateEffect.setSelected(stateViewId == R.id.state_effect);
        if (stateViewId == R.id.state_tag) {
            cropAndSaveIntoTag();
        } else if (stateViewId == R.id.state_effect) {
            cropAndSaveIntoEffect();
        } else {
            // Coming back from the overlay editor, the effect layout is hidden and the crop view
            // and controls are shown again.
            if (mLayoutEffect.getVisibility() == View.VISIBLE) {
                mLayoutEffect.setVisibility(View.GONE);
            }
            if (mUCropView.getVisibility() == View.GONE) {
                mUCropView.setVisibility(View.VISIBLE);
            }
            if (mWrapperControl.getVisibility() == View.GONE) {
                mWrapperControl.setVisibility(View.VISIBLE);
            }
            mLayoutAspectRatio.setVisibility(stateViewId == R.id.state_aspect_ratio ? View.VISIBLE : View.GONE);
            mLayoutRotate.setVisibility(stateViewId == R.id.state_rotate ? View.VISIBLE : View.GONE);
            mLayoutScale.setVisibility(stateViewId == R.id.state_scale ? View.VISIBLE : View.GONE);
            lastId = stateViewId;
            // Gesture tab indexes: scale uses entry 0, rotate entry 1 and aspect ratio entry 2 of
            // mAllowedGestures.
            if (stateViewId == R.id.state_scale) {
                setAllowedGestures(0);
                tvTitleToolbar.setText(LanguageExtensionKt.getStringFromAPI(R.string.post_news_personal_54, 0));
            } else if (stateViewId == R.id.state_rotate) {
                setAllowedGestures(1);
                tvTitleToolbar.setText(LanguageExtensionKt.getStringFromAPI(R.string.post_news_personal_56, 0));
            } else if (stateViewId == R.id.state_aspect_ratio) {
                setAllowedGestures(2);
                tvTitleToolbar.setText(LanguageExtensionKt.getStringFromAPI(R.string.post_news_personal_55, 0));
            }
        }
    }

    /**
     * With the default array, tab 1 holds ROTATE, so scaling is turned off and rotation on. tab
     * must be 0 to 2.
     */
    private void setAllowedGestures(int tab) {
        mGestureCropImageView.setScaleEnabled(mAllowedGestures[tab] == ALL || mAllowedGestures[tab] == SCALE);
        mGestureCropImageView.setRotateEnabled(mAllowedGestures[tab] == ALL || mAllowedGestures[tab] == ROTATE);
    }

    /**
     * Adds view that covers everything below the Toolbar.
     * When it's clickable - user won't be able to click/touch anything below the Toolbar.
     * Need to block user input while loading and cropping an image.
     */
    private void addBlockingView() {
        // Created once, placed below the toolbar and made clickable so it absorbs touches until
        // onLoadComplete clears that.
        if (mBlockingView == null) {
            mBlockingView = new View(this);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            lp.addRule(RelativeLayout.BELOW, com.solnoria.chatv2.R.id.toolbar);
            mBlockingView.setLayoutParams(lp);
            mBlockingView.setClickable(true);
        }

        ((RelativeLayout) findViewById(R.id.ucrop_photobox)).addView(mBlockingView);
    }


    /**
     * Final crop for the done button: on success it returns the crop result and finishes; on
     * failure it returns the error and finishes.
     */
    protected void cropAndSaveImage() {
        mGestureCropImageView.cropAndSaveImage(mCompressFormat, mCompressQuality,
                new BitmapCropCallback() {

                    @Override
                    public void onBitmapCropped(
                            @NonNull Uri resultUri,
                            int offsetX,
                            int offsetY,
                            int imageWidth,
                            int imageHeight) {
                        // The aspect ratio sent back is the crop view's current target ratio.
                        setResultUri(resultUri, mGestureCropImageView.getTargetAspectRatio(), offsetX, offsetY, imageWidth, imageHeight);
                        finish();
                    }

                    @Override
                    public void onCropFailure(@NonNull Throwable t) {
                        setResultError(t);
                        finish();
                    }
                });
    }

    /**
     * Crops the current state for the overlay editor and keeps the result; with texts already
     * present the editor opens at once, otherwise the text screen opens first and its result opens
     * the editor. A failed crop returns to the last crop tab.
     */
    private void cropAndSaveIntoEffect() {
        mGestureCropImageView.cropAndSaveImage(mCompressFormat, mCompressQuality,
                new BitmapCropCallback() {

                    @Override
                    public void onBitmapCropped(
                            @NonNull Uri resultUri,
                            int offsetX,
                            int offsetY,
                            int imageWidth,
                            int imageHeight) {
                        mUri = resultUri;
                        mWidthImage = imageWidth;
                        mHeightImage = imageHeight;
                        if (mListText != null && !mListText.isEmpty()) {
                            showEditEffect();
                        } else {
                            startActivityForResult(new Intent(CustomEditImage.this, AddTextActivity.class), 118);
                        }

                    }

                    @Override
                    public void onCropFailure(@NonNull Throwable t) {
                        setWidgetState(lastId);
                    }
                });
    }

    /**
     * Hides the crop view and controls and sizes the preview. The image fills the screen width
     * unless its scaled height exceeds the space left; e.g. width 1080, image 2000 by 3000 and a
     * limit of 1000 give h 1620, so w = 1080 × 1000 / 1620 = 666 and h = 1000 after integer
     * division.
     */
    private void showEditEffect() {
        tvTitleToolbar.setText(LanguageExtensionKt.getStringFromAPI(R.string.post_news_personal_57, 0));
        mUCropView.setVisibility(View.GONE);
        mWrapperControl.setVisibility(View.GONE);
        mLayoutEffect.setVisibility(View.VISIBLE);
        // Space left: the photo box height minus two fixed dimensions and the action bar height.
        int max = photoBox.getHeight() - (int) getResources().getDimension(R.dimen._80dp)
                - (int) getResources().getDimension(R.dimen.height_action_effect_editor)
                - UIUtils.INSTANCE.getHeightActionBar(this);
        int screenWidth = UIUtils.INSTANCE.getScreenWidth(this);
        int w = screenWidth;
        int h = mHeightImage * screenWidth / mWidthImage;
        if (h >= max) {
            w = w * max / h;
            h = max;
        }
        imageEffect.getLayoutParams().width = w;
        imageEffect.getLayoutParams().height = h;
        flSlideText.getLayoutParams().width = w;
        // Stored colors may lack a leading '#', which formatColor adds before toColor converts the
        // string.
        int color = ExtensionKt.toColor(formatColor(effectText.getTextColor()), "#FFFFFF");
        tvText.setTextColor(color);
        tvText2.setTextColor(color);
        tvText.setTypeface(FontCache.get(effectText.getFontId(), this));
        flSlideText.setBackgroundColor(ExtensionKt.toColor(formatColor(effectText.getTextBg()), "#FFFFFF"));
        // A null alpha falls back to 127.
        flSlideText.getBackground().setAlpha(effectText.getAlpha() != null ? effectText.getAlpha() : 127);
        setupGravityTextContent(effectText.getGravity());
        // The editor always opens on the first text in the plain text view, whatever effect is
        // stored.
        tvText.setText(mListText.get(0));
        flSlideText.setDisplayedChild(tvText);
        ImageUtils.INSTANCE.loadImage(this, mUri, imageEffect);
    }

    /**
     * Prefixes '#' when missing: "FF0000" becomes "#FF0000"; null, empty and already prefixed
     * values come back unchanged.
     */
    private String formatColor(String color) {
        if (color != null && !color.isEmpty() && color.charAt(0) != '#') {
            return "#" + color;
        }
        return color;
    }

    /**
     * Crops the current state and opens the tag screen with the cropped URI and size under request
     * code 114; existing tags are posted as a sticky event beforehand. The URI and size are kept
     * to build the forwarded result. A failed crop returns to the last crop tab.
     */
    private void cropAndSaveIntoTag() {
        mGestureCropImageView.cropAndSaveImage(mCompressFormat, mCompressQuality,
                new BitmapCropCallback() {

                    @Override
                    public void onBitmapCropped(
                            @NonNull Uri resultUri,
                            int offsetX,
                            int offsetY,
                            int imageWidth,
                            int imageHeight) {
                        Intent intent = new Intent(CustomEditImage.this, AddTagActivity.class);
                        intent.putExtra("com.yalantis.ucrop.OutputUri", resultUri);
                        intent.putExtra("com.yalantis.ucrop.ImageWidth", imageWidth);
                        intent.putExtra("com.yalantis.ucrop.ImageHeight", imageHeight);
                        if (mTags != null && !mTags.isEmpty()) {
                            DataPostNewsEvent event = new DataPostNewsEvent();
                            event.setListTag(mTags);
                            EventBus.getDefault().postSticky(event);
                        }
                        startActivityForResult(intent, 114);
                        mUri = resultUri;
                        mWidthImage = imageWidth;
                        mHeightImage = imageHeight;
                    }

                    @Override
                    public void onCropFailure(@NonNull Throwable t) {
                        setWidgetState(lastId);
                    }
                });
    }

    /**
     * Sends the crop image result back as a CropIntent with {@link AppCompatActivity#RESULT_OK} code.
     *
     * @param uri                 - resulting image URI
     * @param resultAspectRatio   - resulting image aspect ratio (based on cropped area ratio)
     * @param offsetX             - offset by X axis of the cropped image inside it's original bitmap
     * @param offsetY             - offset by Y axis of the cropped image inside it's original bitmap
     * @param imageWidth          - full image width of the cropped image
     * @param imageHeight         - full image height of the cropped image
     */
    protected void setResultUri(Uri uri, float resultAspectRatio, int offsetX, int offsetY, int imageWidth, int imageHeight) {
        // The stored gravity is converted to an align name before the style is put into the
        // result.
        effectText.setAlignVertical(DataFactory.INSTANCE.getAlignName(effectText.getGravity()));
        // Besides the crop fields the result carries the text style, so a plain crop also returns
        // the default or incoming overlay settings.
        setResult(RESULT_OK, new Intent()
                .putExtra("com.yalantis.ucrop.OutputUri", uri)
                .putExtra("com.yalantis.ucrop.CropAspectRatio", resultAspectRatio)
                .putExtra("com.yalantis.ucrop.ImageWidth", imageWidth)
                .putExtra("com.yalantis.ucrop.ImageHeight", imageHeight)
                .putExtra("com.yalantis.ucrop.OffsetX", offsetX)
                .putExtra("com.yalantis.ucrop.OffsetY", offsetY)
                .putExtra("text-effect", effectText)
        );
    }

    /**
     * Returns the edited overlay with the image cropped on entering the effect tab; unlike
     * setResultUri it sends no aspect ratio or offsets.
     */
    private void doneEffect() {
        effectText.setTexts(mListText);
        effectText.setAlignVertical(DataFactory.INSTANCE.getAlignName(effectText.getGravity()));
        setResult(RESULT_OK, new Intent()
                .putExtra("com.yalantis.ucrop.OutputUri", mUri)
                .putExtra("com.yalantis.ucrop.ImageWidth", mWidthImage)
                .putExtra("com.yalantis.ucrop.ImageHeight", mHeightImage)
                .putExtra("text-effect", effectText)
        );
        finish();
    }

    /**
     * Callers finish right after this; the throwable travels under the Error key with result code
     * 96.
     */
    protected void setResultError(Throwable throwable) {
        setResult(96, new Intent().putExtra("com.yalantis.ucrop.Error", throwable));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Tag screen result: success with data forwards the style, cropped URI and size under
        // result code 114 and finishes; anything else returns to the last crop tab.
        if (requestCode == 114) {
            if (resultCode == RESULT_OK && data != null) {
                setResult(114, new Intent()
                        .putExtra("text-effect", effectText)
                        .putExtra("com.yalantis.ucrop.OutputUri", mUri)
                        .putExtra("com.yalantis.ucrop.ImageWidth", mWidthImage)
                        .putExtra("com.yalantis.ucrop.ImageHeight", mHeightImage));
                finish();
            } else {
                setWidgetState(lastId);
            }
        } else if (requestCode == 118) {
            // Text screen result from either the content menu or the effect tab. Cancelling
            // returns to the last crop tab, which also leaves the overlay editor when it was open.
            if (resultCode == RESULT_OK) {
                // A null intent yields an empty list, and the extra itself may be null; both fall
                // through to the last crop tab.
                mListText = data != null ? data.getStringArrayListExtra("list-text") : Collections.emptyList();
                if (mListText != null && !mListText.isEmpty()) {
                    tvText.setText(mListText.get(0));
                    flSlideText.setDisplayedChild(tvText);
                    // The editor is opened only while the preview still has no drawable; otherwise
                    // only the shown text changes.
                    if (imageEffect.getDrawable() == null) {
                        showEditEffect();
                    }
                } else {
                    setWidgetState(lastId);
                }
            } else {
                setWidgetState(lastId);
            }
        } else {
            // Request codes other than 114 and 118 go to the default handling.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
