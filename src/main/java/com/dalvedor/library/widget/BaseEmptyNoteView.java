/*
 * Abstract RelativeLayout base for an empty-state view: subclasses must supply bindContent and
 * accept a CRecyclerView.RefreshViewCreator, while onShowEmpty and onHideEmpty are optional hooks.
 */
package com.dalvedor.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseEmptyNoteView extends RelativeLayout {
    public BaseEmptyNoteView(Context context) {
        this(context, null);
    }

    public BaseEmptyNoteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseEmptyNoteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public abstract void bindContent();

    /**
     * Empty by default, so a subclass overrides only the hooks it needs.
     */
    public void onShowEmpty() {
    }

    public void onHideEmpty() {
    }

    public abstract void setRefreshViewCreator(CRecyclerView.RefreshViewCreator creator);
}
