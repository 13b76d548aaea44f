/*
 * Draws a group of shape contents several times, placing each copy with the repeater transform and
 * fading it between a start opacity and an end opacity. The copies and offset animations and the
 * transform are registered with the layer, and any change to them invalidates the drawable.
 * setContents must run before draw, getPath, getBounds or addContents, because it builds the group
 * those calls delegate to.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

public class RepeaterContent
  implements DrawableLayer, PathProvider, ContentModifier, Animatable.AnimatableListener, KeyPathElement
{
  private final Matrix tempMatrix = new Matrix();
  private final Path path = new Path();
  private final LottieDrawable lottieDrawable;
  private final Animatable<Float, Float> copies;
  private final Animatable<Float, Float> offset;
  private final TransformAnimation transform;
  private final String name;
  private final boolean hidden;
  private final BaseLayer layer;
  /**
   * Null until setContents runs, and set only once.
   */
  private ContentGroup contents;

  public RepeaterContent(LottieDrawable lottieDrawable, BaseLayer layer, RepeaterModel repeater)
  {
    this.lottieDrawable = lottieDrawable;
    this.layer = layer;
    this.name = repeater.getName();
    this.hidden = repeater.isHidden();

    copies = repeater.getCopies().createAnimation();
    layer.addAnimation(copies);
    copies.addUpdateListener(this);

    offset = repeater.getOffset().createAnimation();
    layer.addAnimation(offset);
    offset.addUpdateListener(this);

    transform = repeater.getTransform().createAnimation();
    transform.addAnimationsToLayer(layer);
    transform.addListener(this);
  }

  @Override
  public void setContents(ListIterator<ContentNode> contentsBefore) {
    if (contents != null) {
      // Don't re-set contents.
      return;
    }
    // Contents are before the repeater.
    while (contentsBefore.hasPrevious() && contentsBefore.previous() != this) {
    }
    List<ContentNode> contentsAfter = new ArrayList<>();
    while (contentsBefore.hasPrevious()) {
      contentsAfter.add(contentsBefore.previous());
      // Removes each earlier node from the caller's list, so it is drawn only through this
      // repeater's group.
      contentsBefore.remove();
    }
    // The nodes were collected back to front, so reversing restores their original order.
    Collections.reverse(contentsAfter);
    contents = new ContentGroup(lottieDrawable, layer, "Repeater", hidden, contentsAfter, null);
  }

  @Override
  public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    float copies = this.copies.getValue();
    float offset = this.offset.getValue();

    // Opacities are stored as percentages; for example, 100 becomes 1.0.
    float startOpacity = (Float) this.transform.getStartOpacity().getValue() / 100f;
    float endOpacity = (Float) this.transform.getEndOpacity().getValue() / 100f;

    // The copy count is truncated: 3.7 gives copies 2, 1 and 0, drawn from the last copy down to
    // the first. Each copy's transform uses its index plus the offset.
    for (int i = (int) copies - 1; i >= 0; i--) {
      tempMatrix.set(parentMatrix);
      tempMatrix.preConcat(transform.getMatrixForRepeater(i + offset));
      float alpha =
          parentAlpha * PathConverter.lerp(startOpacity, endOpacity, i / (float) copies);
      contents.draw(canvas, tempMatrix, (int) alpha);
    }
  }

  @Override
  public void onValueChanged() {
    lottieDrawable.invalidateSelf();
  }

  @Override
  public <T> void addValueCallback(T property, LottieValueCallback<T> callback) {
    // Transform properties are tried first. Only copies and offset are handled here, and any other
    // property is ignored.
    if (transform.applyValueCallback(property, callback)) {
      return;
    }
    if (property == LottieProperty.REPEATER_COPIES) {
      copies.setValueCallback((LottieValueCallback<Float>) callback);
    } else if (property == LottieProperty.REPEATER_OFFSET) {
      offset.setValueCallback((LottieValueCallback<Float>) callback);
    }
  }

  @Override
  public void resolveKeyPath(
      KeyPath keyPath,
      int depth,
      List<KeyPath> accumulator,
      KeyPath currentPartialKeyPath) {
    PathConverter.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
  }

  @Override
  public Path getPath() {
    Path contentPath = contents.getPath();
    // The shared path object is reset and refilled on every call, so a path returned earlier
    // changes when getPath is called again.
    path.reset();

    float copies = this.copies.getValue();
    float offset = this.offset.getValue();
    for (int i = (int) copies - 1; i >= 0; i--) {
      // Unlike draw, this applies no parent matrix; each copy is placed by the repeater transform
      // alone.
      tempMatrix.set(transform.getMatrixForRepeater(i + offset));
      path.addPath(contentPath, tempMatrix);
    }

    return path;
  }

  @Override
  public void addContents(List<ContentNode> contentsBefore, List<ContentNode> contentsAfter) {
    contents.addContents(contentsBefore, contentsAfter);
  }

  @Override
  public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
    contents.getBounds(outBounds, parentMatrix, applyParents);
  }

  @Override
  public String getName() {
    return name;
  }
}
