// Stand-in for Flashbar: a title on a coloured bar at an edge of the activity, for a while.
package com.andrognito.flashbar;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class Flashbar {

    public enum Gravity { TOP, BOTTOM }

    private Activity activity;
    private Gravity gravity;
    private int title;
    private int backgroundColor;
    private long duration;

    public void show() {
        final TextView bar = new TextView(activity);
        bar.setText(title);
        bar.setBackgroundResource(backgroundColor);
        activity.addContentView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                gravity == Gravity.TOP ? android.view.Gravity.TOP : android.view.Gravity.BOTTOM));
        bar.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((ViewGroup) bar.getParent()).removeView(bar);
            }
        }, duration);
    }

    public static class Builder {

        private final Flashbar flashbar = new Flashbar();

        public Builder(Activity activity) {
            flashbar.activity = activity;
        }

        public Builder gravity(Gravity gravity) {
            flashbar.gravity = gravity;
            return this;
        }

        public Builder title(int title) {
            flashbar.title = title;
            return this;
        }

        public Builder backgroundColorRes(int color) {
            flashbar.backgroundColor = color;
            return this;
        }

        public Builder duration(long duration) {
            flashbar.duration = duration;
            return this;
        }

        public Flashbar build() {
            return flashbar;
        }
    }
}
