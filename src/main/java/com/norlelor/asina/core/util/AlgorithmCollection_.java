/*
 * Supplies AlgorithmCollection instances with a context attached. getInstance_ creates a new
 * object on every call rather than sharing one, and rebind swaps the stored context.
 */
package com.norlelor.asina.core.util;

import android.content.Context;

public final class AlgorithmCollection_
    extends AlgorithmCollection
{

    private Context context_;

    private AlgorithmCollection_(Context context) {
        context_ = context;
        init_();
    }

    public static AlgorithmCollection_ getInstance_(Context context) {
        return new AlgorithmCollection_(context);
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private void init_() {
    }

}
