/*
 * A full-size layer that starts hidden and, once shown through setShown(true), turns a tap on
 * itself into a local broadcast saying the left menu closed. The dismissable flag ties the two
 * together: setShown stores it along with the visibility, and the click listener broadcasts only
 * while it is true. Whatever receives the broadcast decides what closing means.
 */
package text.voice.camera.translate.modules.material;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import itranslateall.translation.freetranslator.com.R;

public class OverlayView extends RelativeLayout {

    private RelativeLayout content;
    private boolean dismissable = false;
    /**
     * The constructor's context, kept so notifyMenuClosed can reach LocalBroadcastManager from the
     * click listener.
     */
    private Context context;

    public OverlayView(Context context) {
        super(context);
        initViews(context);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public OverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public OverlayView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    /**
     * Only receivers registered with LocalBroadcastManager for this exact action string hear it.
     */
    private void notifyMenuClosed(){
        Intent intent = new Intent("NOTIFY_LEFT_MENU_CLOSED");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private void initViews(Context context) {
        this.context = context;
        content = (RelativeLayout) View.inflate(getContext(), R.layout.layout_overlay_view, this);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dismissable)
                    notifyMenuClosed();
            }
        });
        // Starts GONE, so the overlay neither shows nor catches taps until show or setShown is
        // called.
        hide();
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Unlike show and hide, this also sets whether a tap dismisses. Because dismissable starts
     * false, calling show() alone gives a visible overlay whose taps do nothing.
     */
    public void setShown(boolean shown) {
        dismissable = shown;
        if (shown)
            show();
        else
            hide();
    }
}
