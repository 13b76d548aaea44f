/*
 * Shows the bitmap held by a NewCameraViewModel shared with the host activity, and redraws it as
 * the view model's scan state changes. The observer set in onViewCreated maps each ScanState to
 * the progress bar's visibility and to loadImage, drawAnalyzeResult or showTranslateResult.
 * drawScanResult paints a copy of the bitmap and darkens it. It outlines each result item's four
 * corners in red and draws the item's text fitted into its box and rotated by its angle, then
 * loads the copy with Glide. Views are looked up through findCachedView, whose cache onDestroyView
 * clears.
 */
package text.voice.camera.translate.activities.newcamera;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;

import itranslateall.translation.freetranslator.com.R;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.reflect.KClass;
import kotlin.jvm.internal.Intrinsics;
import app.core.ScanResult;
import kotlin.Lazy;
import kotlin.jvm.internal.Reflection;

public final class PhotoScanningFragment extends Fragment {

    /**
     * Maps view ids to views found in the current view hierarchy. It is emptied in onDestroyView
     * so views of a destroyed hierarchy are not reused.
     */
    private HashMap<Integer, View> viewCache;
    private final Paint outlinePaint;
    private final Paint backgroundPaint;
    private final TextPaint textPaint;
    private final Lazy viewModel;

    static {
        new Companion(null);
    }

    public PhotoScanningFragment() {
        KClass viewModelClass = Reflection.getOrCreateKotlinClass(NewCameraViewModel.class);
        ActivityStoreProducer storeProducer = new ActivityStoreProducer(this);
        ActivityFactoryProducer factoryProducer = new ActivityFactoryProducer(this);
        // The lazy is only built here. The activity-backed store and factory are read on the first
        // getViewModel call, which must come after attach.
        viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, viewModelClass, storeProducer, factoryProducer);
        outlinePaint = new Paint();
        outlinePaint.setColor(Color.RED);
        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.BLACK);
        // Alpha 180 of 255 makes the backdrop about 70% opaque, dimming the photo under the text.
        backgroundPaint.setAlpha(180);
        textPaint = new TextPaint();
        textPaint.setColor(Color.WHITE);
    }

    /**
     * The static onTranslateDone, onAnalyzeDone and onReadyState helpers only forward the
     * observer's state changes to the matching instance methods.
     */
    public static final void onTranslateDone(PhotoScanningFragment scanningFragment) {
        scanningFragment.showTranslateResult();
    }

    private final NewCameraViewModel getViewModel() {
        return (NewCameraViewModel) viewModel.getValue();
    }

    // Binary search over the text size (in hundredths) until the laid-out text height fits the bounds.
    private final float fitTextSize(String text, ScanResult.Quad bounds) {
        // Sizes are in hundredths of a pixel: the search starts at 5.00, between 0 and 1000.00. A
        // layout that is too short moves halfway up and raises low; one that is too tall moves
        // halfway down and lowers high. For example, from 500 with high at 100000, a short layout
        // tries 50250 next. The search returns when a step no longer moves size, such as size 1200
        // with high 1201, which gives 12.00.
        int low = 0;
        int high = 100000;
        int size = 500;
        while (true) {
            textPaint.setTextSize(size / 100.0f);
            // The wrap width is fixed at the box width, so only the text size changes the layout's
            // height.
            StaticLayout layout = new StaticLayout(text, textPaint, (int) bounds.getWidth(), Layout.Alignment.ALIGN_CENTER, 1.0f, 1.0f, false);
            int next;
            if (layout.getHeight() < bounds.getHeight()) {
                next = (high + size) / 2;
                low = size;
            } else if (layout.getHeight() > bounds.getHeight()) {
                next = (size + low) / 2;
                high = size;
            } else {
                next = size;
            }
            if (size == next) {
                return next / 100.0f;
            }
            size = next;
        }
    }

    public static final void onAnalyzeDone(PhotoScanningFragment scanningFragment) {
        scanningFragment.drawAnalyzeResult();
    }

    private final void loadImage() {
        Glide.with(this).load(getViewModel().getBitmap()).into((ImageView) findCachedView(R.id.image_view));
    }

    private final void drawAnalyzeResult() {
        drawScanResult(getViewModel().computeOcrResult());
    }

    public static final void onReadyState(PhotoScanningFragment scanningFragment) {
        scanningFragment.loadImage();
    }

    private final void drawScanResult(ScanResult scanResult) {
        Bitmap original = getViewModel().getBitmap();
        if (original != null) {
            // A new mutable bitmap of the same size and config is drawn on, leaving the view
            // model's bitmap as it was.
            Bitmap bitmap = Bitmap.createBitmap(original.getWidth(), original.getHeight(), original.getConfig());
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(original, new Matrix(), null);
            canvas.drawBitmap(original, new Matrix(), null);
            if (scanResult != null) {
                // Dims the rectangle given by the result's width and height, measured from the
                // top-left corner.
                canvas.drawRect(0.0f, 0.0f, scanResult.getWidth(), scanResult.getHeight(), backgroundPaint);
                for (ScanResult.Item block : scanResult.getItems()) {
                    canvas.drawLine(block.getBounds().getTopLeft().getX(), block.getBounds().getTopLeft().getY(), block.getBounds().getTopRight().getX(), block.getBounds().getTopRight().getY(), outlinePaint);
                    canvas.drawLine(block.getBounds().getTopRight().getX(), block.getBounds().getTopRight().getY(), block.getBounds().getBottomRight().getX(), block.getBounds().getBottomRight().getY(), outlinePaint);
                    canvas.drawLine(block.getBounds().getBottomRight().getX(), block.getBounds().getBottomRight().getY(), block.getBounds().getBottomLeft().getX(), block.getBounds().getBottomLeft().getY(), outlinePaint);
                    canvas.drawLine(block.getBounds().getBottomLeft().getX(), block.getBounds().getBottomLeft().getY(), block.getBounds().getTopLeft().getX(), block.getBounds().getTopLeft().getY(), outlinePaint);
                    // save and restore confine the rotation and translation to this item, so the
                    // next item starts from an unrotated canvas.
                    canvas.save();
                    canvas.rotate(block.getAngle(), block.getBounds().getBottomLeft().getX(), block.getBounds().getBottomLeft().getY());
                    textPaint.setTextSize(block.getTextSize());
                    // The fitted size replaces the item's own text size before the layout is
                    // built.
                    textPaint.setTextSize(fitTextSize(block.getText(), block.getBounds()));
                    StaticLayout textLayout = new StaticLayout(block.getText(), textPaint, (int) block.getBounds().getWidth(), Layout.Alignment.ALIGN_CENTER, 1.0f, 1.0f, false);
                    // Moves the origin to the bottom-left corner raised by the box height, so the
                    // downward layout ends at that corner. For example, bottom-left (40, 300) with
                    // height 50 starts the text at (40, 250).
                    canvas.translate(block.getBounds().getBottomLeft().getX(), block.getBounds().getBottomLeft().getY() - block.getBounds().getHeight());
                    textLayout.draw(canvas);
                    canvas.restore();
                }
            }
            // Glide replaces whatever the image view showed, including the plain bitmap from
            // loadImage.
            Glide.with(this).load(bitmap).into((ImageView) findCachedView(R.id.image_view));
        }
    }

    private final void showTranslateResult() {
        ProgressBar progressBar = (ProgressBar) findCachedView(R.id.progress);
        Intrinsics.checkExpressionValueIsNotNull(progressBar, "progress");
        // GONE here follows the observer's INVISIBLE for TRANSLATE_DONE, so the bar ends up taking
        // no space.
        progressBar.setVisibility(View.GONE);
        drawScanResult(getViewModel().getTranslation());
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    // Looks up a view by id once and caches it for later calls.
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = this.viewCache.get(id);
        // A missing id and a cached null both read as null here, so either case triggers a fresh
        // lookup.
        if (view == null) {
            View root = getView();
            if (root == null) {
                // Before onCreateView returns, or after the view is destroyed, there is no root,
                // so null is returned and nothing is cached.
                return null;
            }
            view = root.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        View inflate = inflater.inflate(R.layout.photo_scanning_fragment, container, false);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);
        getViewModel().observe(getViewLifecycleOwner(), new Observer<NewCameraViewModel.ScanState>() {
            @Override
            public final void onChanged(NewCameraViewModel.ScanState it) {
                if (it != null) {
                    switch (it) {
                        // READY only loads the plain bitmap and leaves the progress bar as it is.
                        case READY:
                            onReadyState(PhotoScanningFragment.this);
                            return;
                        // Both done states hide the bar before drawing their result.
                        case TRANSLATE_DONE:
                            ProgressBar progressBar = (ProgressBar) PhotoScanningFragment.this.findCachedView(R.id.progress);
                            Intrinsics.checkExpressionValueIsNotNull(progressBar, "progress");
                            progressBar.setVisibility(View.INVISIBLE);
                            PhotoScanningFragment.onTranslateDone(PhotoScanningFragment.this);
                            return;
                        case ANALYZE_DONE:
                            ProgressBar progress = (ProgressBar) PhotoScanningFragment.this.findCachedView(R.id.progress);
                            Intrinsics.checkExpressionValueIsNotNull(progress, "progress");
                            progress.setVisibility(View.INVISIBLE);
                            PhotoScanningFragment.onAnalyzeDone(PhotoScanningFragment.this);
                            return;
                        case RUNNING:
                            ProgressBar v = (ProgressBar) PhotoScanningFragment.this.findCachedView(R.id.progress);
                            Intrinsics.checkExpressionValueIsNotNull(v, "progress");
                            v.setVisibility(View.VISIBLE);
                            return;
                        // Both error states only hide the bar, and the image keeps whatever was
                        // drawn last.
                        case TRANSLATE_ERROR:
                        case ANALYZE_ERROR:
                            ProgressBar v2 = (ProgressBar) PhotoScanningFragment.this.findCachedView(R.id.progress);
                            Intrinsics.checkExpressionValueIsNotNull(v2, "progress");
                            v2.setVisibility(View.INVISIBLE);
                            return;
                        default:
                            return;
                    }
                }
            }
        });
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
