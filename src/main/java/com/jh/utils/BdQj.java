/*
 * addFullScreenView lays a clickable transparent view over the window's decor view and asks the
 * listener to close the ad when that view is touched; removeFullScreenView takes it off again.
 * Only one such view is kept, because adding always removes the previous one first.
 */
package com.jh.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A transparent full-screen view over the activity; touching it asks to close the ad.
 */
public class BdQj {
    private final Context context;
    private View fullScreenView;

    public BdQj(Context context) {
        this.context = context;
    }

    public void addFullScreenView(final IU_2 l) {
        removeFullScreenView();
        View view = new View(context);
        view.setBackgroundColor(Color.TRANSPARENT);
        view.setClickable(true);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the press asks to close, and returning true consumes every event, so a
                // normal touch never reaches the click listener; that listener serves only clicks
                // made without a touch, such as performClick.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    l.onTouchCloseAd();
                }
                return true;
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                l.onTouchCloseAd();
            }
        });
        // The context must be an Activity; any other context fails this cast.
        ViewGroup decor = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        decor.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        fullScreenView = view;
    }

    public void removeFullScreenView() {
        if (fullScreenView != null && fullScreenView.getParent() != null) {
            ((ViewGroup) fullScreenView.getParent()).removeView(fullScreenView);
        }
        fullScreenView = null;
    }

    public interface IU_2 {
        void onTouchCloseAd();
    }
}
