/*
 * Helpers that make a view visible or gone. show acts only when isShown is false, which also
 * happens when an ancestor is hidden. hide also turns INVISIBLE views GONE.
 */
package game.dev.fruit.jackpot.util;

import android.view.View;

import shared.runtime.checks.Guard;

public final class ViewVisibilityKt {
    public static final void show(View view) {
        Guard.requireParameter(view, "$receiver");
        if (!view.isShown()) {
            view.setVisibility(View.VISIBLE);
        }

    }

    public static final void hide(View view) {
        Guard.requireParameter(view, "$receiver");
        if (view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }

    }
}
