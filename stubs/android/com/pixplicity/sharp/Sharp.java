/*
 * Stand-in for Sharp (com.pixplicity.sharp, not served by any registry): loads an SVG from a
 * stream and shows it in a view. The SVG work is handed on to AndroidSVG.
 */
package com.pixplicity.sharp;

import android.graphics.drawable.PictureDrawable;
import android.view.View;
import android.widget.ImageView;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.InputStream;

public class Sharp {

    private final SVG svg;

    private Sharp(SVG svg) {
        this.svg = svg;
    }

    public static Sharp loadInputStream(InputStream stream) {
        try {
            return new Sharp(SVG.getFromInputStream(stream));
        } catch (SVGParseException e) {
            throw new IllegalArgumentException("not an SVG", e);
        }
    }

    /**
     * Shows the SVG as the image of an ImageView, as the background of any other view.
     */
    public void into(View view) {
        // a Picture is drawn in software only
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        PictureDrawable drawable = new PictureDrawable(svg.renderToPicture());
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }
    }
}
