package solnoria.com.core_app.common.multiviewadapter.util;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Offsets and drawing of a row, told its position and which list edges it touches
 * (PositionTypeResolver).
 */
public interface ItemDecorator {

    void getItemOffsets(Rect outRect, int position, int positionType);

    void onDraw(Canvas canvas, RecyclerView parent, View child, int position, int positionType);
}
