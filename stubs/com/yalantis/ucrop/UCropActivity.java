/*
 * Stand-in for uCrop (com.yalantis.ucrop), whose served version (2.2.0) does not fit the app's
 * calls. Written from the app's callers; it is no defect. Only the members the app calls.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.yalantis.ucrop.callback.BitmapCropCallback;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.TransformImageView;
import com.yalantis.ucrop.view.UCropView;

/**
 * The crop screen {@link UCrop#start} opens: a bar with the title and a done button over a
 * {@link UCropView}. Done saves the crop and returns its uri and size (RESULT_OK); a failure
 * returns {@link UCrop#RESULT_ERROR} with the error; back returns RESULT_CANCELED.
 * (The app's manifest must declare this activity.)
 */
public class UCropActivity extends Activity {

  /**
   * Unlike uCrop's screen, this one has only the title bar and the crop view, with no
   * aspect-ratio, rotate or scale controls under it.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Intent intent = getIntent();
    int toolbarColor = intent.getIntExtra(UCrop.EXTRA_TOOLBAR_COLOR, Color.BLACK);
    int activeColor = intent.getIntExtra(UCrop.EXTRA_ACTIVE_WIDGET_COLOR, Color.WHITE);
    getWindow().setStatusBarColor(intent.getIntExtra(UCrop.EXTRA_STATUS_BAR_COLOR, toolbarColor));

    LinearLayout bar = new LinearLayout(this);
    bar.setBackgroundColor(toolbarColor);
    bar.setGravity(Gravity.CENTER_VERTICAL);
    TextView title = new TextView(this);
    title.setTextColor(Color.WHITE);
    title.setTextSize(18);
    title.setText(intent.getStringExtra(UCrop.EXTRA_TOOLBAR_TITLE));
    int padding = Math.round(12 * getResources().getDisplayMetrics().density);
    title.setPadding(padding, padding, padding, padding);
    bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    Button done = new Button(this);
    done.setText("OK");
    done.setTextColor(activeColor);
    done.setBackgroundColor(Color.TRANSPARENT);
    bar.addView(done);

    UCropView cropView = new UCropView(this);
    cropView.setBackgroundColor(Color.BLACK);
    cropView.getOverlayView().setCropFrameColor(activeColor);
    final GestureCropImageView imageView = cropView.getCropImageView();

    LinearLayout root = new LinearLayout(this);
    root.setOrientation(LinearLayout.VERTICAL);
    root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    root.addView(cropView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    setContentView(root);

    float x = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0);
    float y = intent.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
    imageView.setTargetAspectRatio(x > 0 && y > 0 ? x / y : 0);
    imageView.setTransformImageListener(new TransformImageView.TransformImageListener() {
      @Override public void onLoadComplete() {
      }

      @Override public void onLoadFailure(@NonNull Exception e) {
        finishWithError(e);
      }

      @Override public void onRotate(float currentAngle) {
      }

      @Override public void onScale(float currentScale) {
      }
    });
    Uri input = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
    Uri output = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
    if (input == null || output == null) {
      finishWithError(new NullPointerException("Input or output uri missing"));
      return;
    }
    imageView.setImageUri(input, output);
    // The crop is always saved as JPEG at quality 90 here. These are uCrop's defaults, but the
    // library reads the format and quality from its options.
    done.setOnClickListener(v -> imageView.cropAndSaveImage(Bitmap.CompressFormat.JPEG, 90,
        new BitmapCropCallback() {
          @Override public void onBitmapCropped(@NonNull Uri resultUri, int offsetX, int offsetY,
              int imageWidth, int imageHeight) {
            // Only the uri, width and height are returned, while uCrop also puts the crop's aspect
            // ratio and its x and y offsets in the result.
            setResult(RESULT_OK, new Intent()
                .putExtra(UCrop.EXTRA_OUTPUT_URI, resultUri)
                .putExtra(UCrop.EXTRA_IMAGE_WIDTH, imageWidth)
                .putExtra(UCrop.EXTRA_IMAGE_HEIGHT, imageHeight));
            finish();
          }

          @Override public void onCropFailure(@NonNull Throwable t) {
            finishWithError(t);
          }
        }));
  }

  private void finishWithError(@NonNull Throwable error) {
    setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, error));
    finish();
  }
}
