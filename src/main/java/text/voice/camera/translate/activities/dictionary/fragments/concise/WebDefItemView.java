/*
 * Renders one web definition entry as a row. The row holds its order number, its value text, a
 * tappable related-web label that opens the entry's URL in another app, and one secondary-colored
 * TextView per example string appended under examWrapper. Every constructor looks up the child
 * views once through initViews, and bindItem then fills them from a WebDefItem.
 */
package text.voice.camera.translate.activities.dictionary.fragments.concise;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import itranslateall.translation.freetranslator.com.R;

import app.core.ExampleList;
import core.WebDefItem;

import text.voice.camera.translate.common.AppApplication;

public class WebDefItemView extends RelativeLayout {

    private TextView orderView;
    private TextView valueView;
    private TextView relatedWebView;
    private LinearLayout examWrapper;

    public WebDefItemView(Context context) {
        super(context);
        initViews(context);
    }

    public WebDefItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public WebDefItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public WebDefItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    /**
     * Every constructor ends here, so the four view fields are set before bindItem reads them.
     */
    private void initViews(Context context) {
        inflate(context, R.layout.layout_webdef_item_view, this);
        orderView = (TextView) findViewById(R.id.tvOrder);
        valueView = (TextView) findViewById(R.id.tvValue);
        relatedWebView = (TextView) findViewById(R.id.tvRelatedWeb);
        examWrapper = (LinearLayout) findViewById(R.id.examWrapper);
    }

    /**
     * Returns false without touching any view for a null item, so the caller can leave it out. The
     * order is shown exactly as passed; for example, 3 becomes the text "3".
     */
    public boolean bindItem(WebDefItem info, int order) {
        if (info == null) {
            return false;
        }
        orderView.setText(order+"");
        valueView.setText(info.getValue());

        relatedWebView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from parsing or launching, such as no app handling the URL, is
                // caught, so the tap then does nothing.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.getUrl()));
                    // The activity is started from the application object, not from an Activity,
                    // and Android requires FLAG_ACTIVITY_NEW_TASK in that case.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppApplication.instance.startActivity(intent);
                } catch (Exception e) {

                }
            }
        });
        final ExampleList examples = info.getExamples();
        // Examples are appended without clearing examWrapper, so each WebDefItemView is bound once
        // right after creation, as WebDefView does.
        for (int i = 0; i < examples.getItems().size(); i++) {
            TextView textView = new TextView(getContext());
            textView.setText(examples.getItems().get(i));
            textView.setTextColor(getResources().getColor(R.color.textColorSecondary));
            examWrapper.addView(textView);
        }
        return true;
    }
}
