/*
 * Custom RelativeLayout that shows an origin language and a destination language as a name plus a
 * circular flag loaded with Glide, along with a change icon. initViews runs from every
 * constructor; it inflates the layout and wires three click handlers, each of which forwards to
 * the TopLanguageListener set by setListener and does nothing while that listener is null.
 * setUpLeft and setUpRight refresh the label and flag without storing the language.
 */
package text.voice.camera.translate.modules.language;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import itranslateall.translation.freetranslator.com.R;

import text.voice.camera.translate.activities.language.model.Language;
import de.hdodenhof.circleimageview.CircleImageView;

public class TopLanguageBar extends RelativeLayout {
    private RelativeLayout itemOriginLang, itemDestinationLang;
    private ImageView changeIcon;
    private CircleImageView originImage, destImage;
    private TextView originText, destText;
    /**
     * Read at click time, so the listener set most recently is the one that receives taps.
     */
    private TopLanguageListener languageListener;

    public TopLanguageBar(Context context) {
        super(context);
        initViews(context);
    }

    public TopLanguageBar(Context context, final AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public TopLanguageBar(Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context ctx) {
        // Inflates into this bar, so every lookup below depends on these ids being present in that
        // layout.
        View.inflate(ctx, R.layout.layout_top_language_bar_view, this);
        itemOriginLang = findViewById(R.id.itemOriginLang);
        originImage = findViewById(R.id.ivOriginLang);
        originText = findViewById(R.id.tvOriginLang);
        itemDestinationLang = findViewById(R.id.itemDestinationLang);
        destImage = findViewById(R.id.ivDestinationLang);
        destText = findViewById(R.id.tvDestinationLang);
        changeIcon = findViewById(R.id.ivChangeLang);

        // Each handler checks for a null listener on every tap, so taps made before setListener is
        // called are dropped.
        itemOriginLang.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (languageListener != null) {
                    languageListener.onOriginClick();
                }
            }
        });
        itemDestinationLang.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (languageListener != null) {
                    languageListener.onDestinationClick();
                }
            }
        });
        changeIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (languageListener != null) {
                    languageListener.onChangeClick();
                }
            }
        });

    }

    public void setListener(TopLanguageListener languageListener) {
        this.languageListener = languageListener;
    }

    /**
     * No exception handling is done here, so a null language throws on getName. The flag load is
     * tied to the image view through Glide.with.
     */
    public void setUpLeft(Language leftLang) {
        originText.setText(leftLang.getName());
        Glide.with(originImage)
                .load(leftLang.getFlagUrl())
                .into(originImage);

    }


    /**
     * Updates the destination side the same way setUpLeft updates the origin side.
     */
    public void setUpRight(Language rightLang) {
        destText.setText(rightLang.getName());
        Glide.with(destImage)
                .load(rightLang.getFlagUrl())
                .into(destImage);
    }

    public interface TopLanguageListener {
        void onOriginClick();

        void onChangeClick();

        void onDestinationClick();
    }
}
