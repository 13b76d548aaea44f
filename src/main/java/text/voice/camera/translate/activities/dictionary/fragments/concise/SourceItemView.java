/*
 * Shows one source name as tappable text that opens the source's URL in whatever app handles
 * viewing it. The NamedLink is captured by the click listener at bind time.
 */
package text.voice.camera.translate.activities.dictionary.fragments.concise;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import itranslateall.translation.freetranslator.com.R;

import app.core.NamedLink;

import text.voice.camera.translate.common.AppApplication;

public class SourceItemView extends RelativeLayout {

    private TextView nameView;

    public SourceItemView(Context context) {
        super(context);
        init(context);
    }

    public SourceItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SourceItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public SourceItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.layout_source_item_view, this);
        nameView = findViewById(R.id.tvName);

    }

    /**
     * Returns false for a null link. Otherwise it sets the name and a click listener and returns
     * true.
     */
    public boolean bind(NamedLink s) {
        if (s == null) {
            return false;
        }

        this.nameView.setText(s.getName());
        this.nameView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The intent is started through the static AppApplication.context instead of
                    // this view's own context. FLAG_ACTIVITY_NEW_TASK lets startActivity work when
                    // that context is not an activity. Any failure, such as a URL that no app can
                    // open, is swallowed and the tap does nothing.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(s.getUrl()));
                    browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppApplication.context.startActivity(browserIntent);
                } catch (Exception ex) {

                }
            }
        });

        return true;
    }
}
