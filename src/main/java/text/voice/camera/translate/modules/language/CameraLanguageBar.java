/*
 * Custom LinearLayout that shows an origin language and a destination language, each as a name
 * plus a circular flag image that Glide loads from the language's flag URL, along with a change
 * icon. Every constructor inflates the layout and attaches three click handlers, and each handler
 * forwards the tap to the CameraLanguageListener set by setListener, doing nothing when no
 * listener is set. setUpLeft and setUpRight only refresh what is shown; the bar keeps no reference
 * to the languages.
 */
package text.voice.camera.translate.modules.language;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import itranslateall.translation.freetranslator.com.R;

import text.voice.camera.translate.activities.language.model.Language;
import de.hdodenhof.circleimageview.CircleImageView;

public class CameraLanguageBar extends LinearLayout {
    private RelativeLayout itemOriginLang, itemDestinationLang;
    private ImageView changeIcon;
    private CircleImageView originImage, destImage;
    private TextView originText, destText;
    /**
     * The click handlers read this field when a tap happens, so the listener can be set or
     * replaced at any time after construction.
     */
    private CameraLanguageListener languageListener;

    public CameraLanguageBar(Context context) {
        super(context);
        initViews(context);
    }

    public CameraLanguageBar(Context context, final AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CameraLanguageBar(Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context ctx) {
        // Inflates into this bar itself, so each lookup below finds its own child and depends on
        // that id being in the layout.
        View.inflate(ctx, R.layout.layout_camera_language_bar_view, this);
        itemOriginLang = findViewById(R.id.itemOriginLang);
        originImage = findViewById(R.id.ivOriginLang);
        originText = findViewById(R.id.tvOriginLang);
        itemDestinationLang = findViewById(R.id.itemDestinationLang);
        destImage = findViewById(R.id.ivDestinationLang);
        destText = findViewById(R.id.tvDestinationLang);
        changeIcon = findViewById(R.id.ivChangeLang);

        // The anonymous handlers capture the bar rather than a particular listener, so a later
        // setListener call takes effect for every handler.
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

    public void setListener(CameraLanguageListener languageListener) {
        this.languageListener = languageListener;
    }


    /**
     * Nothing here catches exceptions, so a null language throws on getName. Glide is bound to the
     * image view, so the load follows the lifecycle of the screen that hosts that view.
     */
    public void setUpLeft(Language li) {
        originText.setText(li.getName());
        Glide.with(originImage)
                .load(li.getFlagUrl())
                .into(originImage);

    }


    public void setUpRight(Language language) {
        destText.setText(language.getName());
        // Same steps as setUpLeft, except that the Glide request is built first and then pointed
        // at the destination image.
        RequestBuilder<Drawable> request = Glide.with(destImage).load(language.getFlagUrl());
        request.into(destImage);
    }

    public interface CameraLanguageListener {
        void onOriginClick();

        void onChangeClick();

        void onDestinationClick();
    }
}
