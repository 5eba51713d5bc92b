// Stand-in for the star rating view of com.hedgehog.ratingbar (a library no registry here serves):
// an Android RatingBar that shows the stars given to setStar. Only the member its callers use.
package com.hedgehog.ratingbar;

import android.content.Context;
import android.util.AttributeSet;

public class RatingBar extends android.widget.RatingBar {

    public RatingBar(Context context) {
        super(context);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStar(int star) {
        setRating(star);
    }
}
