/*
 * Empty-state view for a CRecyclerView that switches between a configured empty image with tips
 * and a fallback network image with tips, and that also supports pull-to-refresh through a
 * RefreshViewCreator. dispatchTouchEvent records the finger-down point and handles release,
 * onTouchEvent measures movement between MOVE events and drives onPull, and setRefreshViewCreator
 * adds the refresh view and turns pulling on. fingerDownY, fingerDown and pulling are shared
 * between these methods and carry the state of one gesture.
 */
package com.dalvedor.phwr.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvedor.library.widget.BaseEmptyNoteView;
import com.dalvedor.library.widget.CRecyclerView;
import com.dalvedor.phwr.R;

import unnamed.Logger;
import unnamed.DataFormatter;

public final class CEmptyNoteView extends BaseEmptyNoteView {

    /**
     * The system touch slop in pixels; a MOVE step larger than this starts a pull.
     */
    public int touchSlop;
    public CRecyclerView.RefreshViewCreator refreshCreator;
    public boolean refreshEnabled;

    public float fingerDownY;
    public boolean fingerDown;
    public boolean pulling;

    /**
     * Set by onShowEmpty, and it decides whether onHideEmpty puts up the fallback network image
     * and tips.
     */
    public boolean emptyShown;

    public CharSequence tips;
    public int emptyImageRes;

    public ImageView emptyImage;
    public TextView tipsView;

    public CEmptyNoteView(Context context) {
        this(context, null);
    }

    public CEmptyNoteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CEmptyNoteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.widget_view_empty_note, this);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CEmptyNoteView);

        // Index 0 gives the empty image and index 2 the tips text; they are kept so that
        // onShowEmpty can restore them after the fallback content has replaced them.
        emptyImageRes = a.getResourceId(0, 0);
        tips = a.getString(2);

        a.recycle();

        emptyImage = findViewById(R.id.iv_empty_note);
        tipsView = findViewById(R.id.tv_tips);

        setImageResource(emptyImageRes);
        setTips(tips);

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public final void bindContent() {
        // Resets the refresh view only when a creator is set; without one this does nothing.
        if (refreshCreator != null) {
            refreshCreator.onReset();
        }
    }

    @Override
    public final void onShowEmpty() {
        emptyShown = true;

        setImageResource(emptyImageRes);
        setTips(tips);
    }

    @Override
    public final void onHideEmpty() {
        // The fallback image and network tips replace the content only while onShowEmpty has not
        // run; after that, the configured content stays.
        if (!emptyShown) {
            setImageResource(R.drawable.kong02);
            setTips(getContext().getString(R.string.empty_note_view_network_tips));
        }
    }

    public void recordFingerDown(MotionEvent event) {
        // Records the starting Y only once per gesture and only when refresh is enabled, so
        // repeated calls from MOVE events do not move the starting point.
        if (refreshEnabled && !fingerDown) {
            fingerDownY = event.getY();
            fingerDown = true;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        final Integer action = ev == null ? null : ev.getAction();
        if (action != null && action == MotionEvent.ACTION_DOWN) {
            recordFingerDown(ev);
            Logger.INSTANCE.log("CEmptyNoteView", "Down mFingerDownY = " + fingerDownY);
        } else if (action != null && (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_CANCEL)) {
            // On UP or CANCEL the gesture ends; if a pull was under way, onRelease gets a third of
            // the distance from the last recorded Y, for example (330 - 300) / 3 = 10, and the
            // pull state is then cleared.
            fingerDown = false;
            if (pulling) {
                Logger.INSTANCE.log("CEmptyNoteView", "release = " + ev.getY());
                if (refreshCreator != null) {
                    refreshCreator.onRelease(((ev.getY() - fingerDownY) / 3));
                }
                pulling = false;
                fingerDownY = 0;
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            return super.onTouchEvent(null);
        }

        final int action = event.getAction();
        if (action == MotionEvent.ACTION_MOVE) {
            recordFingerDown(event);

            // Distance is measured from the previous event, because fingerDownY is overwritten
            // with the current Y each time; for example, 100 then 130 gives a distance of 30,
            // which starts a pull if touchSlop is 24.
            final float distance = event.getY() - fingerDownY;
            fingerDownY = event.getY();
            Logger.INSTANCE.log("CEmptyNoteView", "Move mFingerDownY = " + fingerDownY);

            if (refreshEnabled) {
                if (distance > touchSlop) {
                    pulling = true;
                }

                if (pulling) {
                    // The pull is damped to a third, so 30 px becomes onPull(10).
                    final Integer move = refreshCreator == null ?
                            null : refreshCreator.onPull(distance / 3);
                    Logger.INSTANCE.log("CEmptyNoteView", "Move distance = " + move);
                    // When the creator returns 0, the gesture is turned into a CANCEL and
                    // dispatched again, which ends the pull; onRelease then receives 0 because
                    // fingerDownY was just set to this event's Y.
                    if (move != null && move == 0) {
                        event.setAction(MotionEvent.ACTION_CANCEL);
                        return dispatchTouchEvent(event);
                    }
                }
            }
        }

        return super.onTouchEvent(event);
    }

    public void setImageResource(int resId) {
        emptyImage.setImageResource(resId);
    }

    public void setTips(final CharSequence tips) {
        // Tips that DataFormatter reports as empty hide the text view entirely rather than showing
        // blank text.
        if (DataFormatter.INSTANCE.isEmpty(tips)) {
            tipsView.setVisibility(GONE);
        } else {
            tipsView.setText(tips);
            tipsView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setRefreshViewCreator(final CRecyclerView.RefreshViewCreator creator) {
        // Only the first creator is kept, and later calls are ignored even when they pass null;
        // passing null first leaves refresh disabled.
        if (refreshCreator != null)
        {
            return;
        }

        refreshCreator = creator;
        if (creator != null) {
            final Context context = getContext();
            // The refresh view is created by the creator and added as a child of this view, and
            // only then is pulling allowed in onTouchEvent.
            final View view = creator.createView(context, this);
            addView(view);
            refreshEnabled = true;
        } else {
            refreshEnabled = false;
        }
    }
}
