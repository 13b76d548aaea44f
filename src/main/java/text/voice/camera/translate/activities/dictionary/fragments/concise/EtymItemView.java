/*
 * Renders one etymology row: a part-of-speech label and the etymology text. The label may be split
 * into a main part and a parenthesized part. The etymology text passes through HtmlCleaner and is
 * then parsed as HTML. EtymView creates one row per item and adds it only when bind returns true.
 */
package text.voice.camera.translate.activities.dictionary.fragments.concise;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import itranslateall.translation.freetranslator.com.R;

import core.EtymItem;
import core.HtmlCleaner;

public class EtymItemView extends RelativeLayout {

    /**
     * posView gets the whole POS or the part before '('; pos2View gets the text inside the
     * parentheses.
     */
    private TextView posView;
    private TextView pos2View;
    private TextView etymView;

    public EtymItemView(Context context) {
        super(context);
        init(context);
    }

    public EtymItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EtymItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public EtymItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.layout_etym_item_view, this);
        posView = findViewById(R.id.tvPos);
        pos2View = findViewById(R.id.tvPos2);
        etymView = findViewById(R.id.tvEtym);
    }

    public boolean bind(EtymItem item) {
        if (item == null) {
            return false;
        }

        String pos1 = "";
        String pos2;
        // A parenthesized part of the POS goes to the second view, the part before it to the first
        if (item.getPos().contains("(") && item.getPos().contains(")")) {
            // Example: "noun (plural)" gives pos1 "noun " with its trailing space and pos2
            // "plural". Only the first '(' and the first ')' are used.
            pos1 = item.getPos().substring(0, item.getPos().indexOf("("));
            pos2 = item.getPos().substring(item.getPos().indexOf("(") + 1, item.getPos().indexOf(")"));
            posView.setText(pos1);
            pos2View.setText(pos2);
        } else {
            // Without both brackets, pos2View is not set and keeps its text from the layout.
            posView.setText(item.getPos());
        }

        // Any exception while cleaning or parsing is swallowed and the etymology view stays
        // unchanged. bind still returns true, so the row is shown with only its POS.
        try {
            // API 24 and up use the overload with compact mode; older releases only offer the
            // one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                this.etymView.setText(Html.fromHtml(HtmlCleaner.clean(item.getEtym()), Html.FROM_HTML_MODE_COMPACT));
            } else {
                this.etymView.setText(Html.fromHtml(HtmlCleaner.clean(item.getEtym())));
            }
        } catch (Exception ex) {

        }


        return true;
    }
}
