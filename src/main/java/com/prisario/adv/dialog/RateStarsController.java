/*
 * Turns the children of a container tagged "rate" into a row of stars, numbered by their order
 * among those tagged children. A click selects that star and every one before it, then reports its
 * index to the listener.
 */
package com.prisario.adv.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prisario.adv.Drawables;

import java.util.ArrayList;
import java.util.List;

public class RateStarsController implements View.OnClickListener {
    private final List<View> stars = new ArrayList<>(5);
    private OnRateListener listener;

    public RateStarsController(ViewGroup starContainer, boolean useAltStyle) {
        // Only direct children are scanned; untagged ones keep their id and get no listener.
        for (int i = 0; i < starContainer.getChildCount(); i++) {
            View child = starContainer.getChildAt(i);
            if ("rate".equals(child.getTag())) {
                if (child instanceof ImageView) {
                    ((ImageView) child).setImageResource(useAltStyle ? Drawables.adv_rate_b_selector : Drawables.adv_rate_selector);
                }
                // the star's position doubles as its id and its score
                child.setId(stars.size());
                child.setOnClickListener(this);
                stars.add(child);
            }
        }
    }

    public void setListener(OnRateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Reads the index back from the view id; e.g. tapping the third star, id 2, selects stars
        // 0 to 2, clears the rest and reports 2.
        int id = v.getId();
        for (int i = 0; i < stars.size(); i++) {
            stars.get(i).setSelected(i <= id);
        }
        if (listener != null) {
            listener.onRate(id);
        }
    }

    public interface OnRateListener {
        void onRate(int score);
    }
}
