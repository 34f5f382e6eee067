// Stand-in for the Yalantis guillotine menu library (not served here): no animation. The menu view
// is shown or hidden at once: a click on the opening view opens it, a click on the closing view or
// close() closes it, and the listener hears each.
package com.yalantis.guillotine.animation;

import android.view.View;

import com.yalantis.guillotine.interfaces.GuillotineListener;

public class GuillotineAnimation {
    private final View guillotineView;
    private final GuillotineListener listener;

    private GuillotineAnimation(GuillotineBuilder builder) {
        guillotineView = builder.guillotineView;
        listener = builder.listener;
        builder.openingView.setOnClickListener(v -> open());
        builder.closingView.setOnClickListener(v -> close());
        if (builder.closedOnStart) guillotineView.setVisibility(View.GONE);
    }

    public void open() {
        guillotineView.setVisibility(View.VISIBLE);
        if (listener != null) listener.onGuillotineOpened();
    }

    public void close() {
        guillotineView.setVisibility(View.GONE);
        if (listener != null) listener.onGuillotineClosed();
    }

    public static class GuillotineBuilder {
        private final View guillotineView, closingView, openingView;
        private GuillotineListener listener;
        private boolean closedOnStart;

        public GuillotineBuilder(View guillotineView, View closingView, View openingView) {
            this.guillotineView = guillotineView;
            this.closingView = closingView;
            this.openingView = openingView;
        }

        public GuillotineBuilder setStartDelay(long delay) {
            return this;
        }

        public GuillotineBuilder setActionBarViewForAnimation(View actionBarView) {
            return this;
        }

        public GuillotineBuilder setClosedOnStart(boolean closedOnStart) {
            this.closedOnStart = closedOnStart;
            return this;
        }

        public GuillotineBuilder setGuillotineListener(GuillotineListener listener) {
            this.listener = listener;
            return this;
        }

        public GuillotineAnimation build() {
            return new GuillotineAnimation(this);
        }
    }
}
