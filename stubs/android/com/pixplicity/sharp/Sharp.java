/*
 * Stand-in for Sharp (com.pixplicity.sharp, not served by any registry): loads an SVG from a
 * stream and shows it in an ImageView. The SVG work is handed on to AndroidSVG.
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

    public void into(ImageView imageView) {
        // a Picture is drawn in software only
        imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        imageView.setImageDrawable(new PictureDrawable(svg.renderToPicture()));
    }
}
