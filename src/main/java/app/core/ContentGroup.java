/*
 * Groups child content nodes under one optional transform and forwards drawing, bounds, path
 * building, key-path matching and content resolution to them. Children keep model order in the
 * list but are drawn, measured and merged from the last index to the first, so index 0 lands on
 * top. When a TransformModel is present the constructor builds its animation and listens to it,
 * and each change invalidates the owning drawable. One matrix field serves as scratch for draw,
 * getBounds and getPath, and is also what getTransformMatrix returns when there is no transform.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.airbnb.lottie.LottieDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of content which can be transformed together.
 */
public class ContentGroup implements DrawableLayer, PathProvider, Animatable.Listener, KeyPathElement {
  private final Matrix matrix = new Matrix();
  private final Path path = new Path();
  private final RectF tempBounds = new RectF();
  private final String name;

  private final LottieDrawable composition;
  private final boolean hidden;
  private final List<ContentNode> layers;

  /**
   * Contents that provide a path, collected on first use.
   */
  private List<PathProvider> shapeContents;
  private TransformAnimation transform;
  private Paint paint = new DefaultPaint();
  private RectF bounds = new RectF();

  ContentGroup(LottieDrawable lottieDrawable, BaseLayer layer,
     String name, boolean hidden, List<ContentNode> contentNodes,
      TransformModel transformModel) {
    this.name = name;
    this.composition = lottieDrawable;
    this.hidden = hidden;
    this.layers = contentNodes;

    if (transformModel != null) {
      transform = transformModel.createAnimation();
      transform.setLayer(layer);
      transform.addListener(this);
    }

    // Setters are collected backwards and that list is then walked backwards, so they get their
    // contents in model order. Each receives a new iterator placed after the last node, so it can
    // walk back over every node in the group.
    List<ContentSetter> greedyContents = new ArrayList<>();
    for (int i = contentNodes.size() - 1; i >= 0; i--) {
      ContentNode content = contentNodes.get(i);
      if (content instanceof ContentSetter) {
        greedyContents.add((ContentSetter) content);
      }
    }
    for (int i = greedyContents.size() - 1; i >= 0; i--) {
      greedyContents.get(i).setContents(contentNodes.listIterator(contentNodes.size()));
    }
  }

  public ContentGroup(LottieDrawable lottieDrawable, BaseLayer layer,
                      LayerData layerData) {
    this(lottieDrawable, layer, layerData.getName(), layerData.isHidden(),
            createLayers(lottieDrawable, layer, layerData.getContents()), findTransform(layerData.getContents()));
  }

  /**
   * Each model is converted to a node, and models that yield null are dropped, so a node's index
   * can differ from its model's index.
   */
  private static List<ContentNode> createLayers(LottieDrawable composition, BaseLayer layer, List<ContentModel> list) {
    List<ContentNode> groups = new ArrayList<>(list.size());

    for (int i = 0; i < list.size(); i++) {
      ContentNode node = list.get(i).toContent(composition, layer);

      if (node != null) groups.add(node);
    }

    return groups;
  }

  /**
   * Returns the first TransformModel in the list, or null, which leaves the group without a
   * transform.
   */
  static TransformModel findTransform(List<ContentModel> contents) {
    for (int i = 0; i < contents.size(); i++) {
      ContentModel content = contents.get(i);

      if (content instanceof TransformModel) return (TransformModel) content;
    }

    return null;
  }

  /**
   * Counts drawable children and stops at the second; for example, one drawable and two plain
   * nodes gives false.
   */
  private boolean hasMultipleDrawableLayers() {
    int count = 0;

    for (int i = 0; i < layers.size(); i++) {
      ContentNode node = layers.get(i);

      if (node instanceof DrawableLayer) {
        if (++count >= 2) return true;
      }
    }

    return false;
  }

  @Override
  public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    if (hidden) {
      return;
    }

    matrix.set(parentMatrix);

    if (transform != null) {
      matrix.preConcat(transform.getMatrix());
      // Opacity is on a 0 to 100 scale and counts as 100 when the transform has no opacity
      // animation.
      int opacity = transform.getOpacity() == null ? 100 : transform.getOpacity().getValue();

      // Scales the incoming 0 to 255 alpha by opacity; for example, 50 percent of 255 gives 127.5,
      // which is truncated to 127.
      parentAlpha = (int) ((opacity / 100f * parentAlpha / 255f) * 255);
    }

    // Draw into an offscreen layer so the group's alpha is applied once to all children.
    boolean canUseLayer = composition.v() && hasMultipleDrawableLayers() && parentAlpha != 255;
    // The layer is used only when composition.v() holds, at least two drawable children exist and
    // alpha is not 255; a single child can take the alpha directly.
    if (canUseLayer) {
      // getBounds only unions into its output, so the rectangle is cleared first or the previous
      // frame's area would carry over.
      bounds.set(0, 0, 0, 0);

      getBounds(bounds, matrix, true);

      paint.setAlpha(parentAlpha);
      PathFactory.saveLayer(canvas, bounds, paint);
    }

    // Children then draw fully opaque, since the layer paint already carries the group alpha;
    // keeping it would apply the alpha twice.
    if (canUseLayer) {
      parentAlpha = 255;
    }

    for (int i = layers.size() - 1; i >= 0; i--) {
      ContentNode node = layers.get(i);

      if (node instanceof DrawableLayer) {
        ((DrawableLayer) node).draw(canvas, matrix, parentAlpha);
      }
    }

    // Balances the saveLayer call and runs only on the same condition that made it.
    if (canUseLayer) {
      canvas.restore();
    }
  }

  @Override
  public void onValueChanged() {
    composition.invalidateSelf();
  }

  @Override
  public <T> void addValueCallback(T property,
                                   LottieValueCallback<T> callback) {
    // Only the transform receives callbacks; a group without a transform ignores them.
    if (transform != null) {
      transform.addValueCallback(property, callback);
    }
  }

  @Override
  public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator,
      KeyPath currentPartialKeyPath) {
    // A name that does not match at this depth stops the walk for the whole subtree.
    if (!keyPath.matches(getName(), depth)) {
      return;
    }

    // The group named __container adds no key of its own and is never added as a match, yet its
    // children can still be searched.
    if (!"__container".equals(getName())) {
      currentPartialKeyPath = currentPartialKeyPath.addKey(getName());

      if (keyPath.fullyResolvesTo(getName(), depth)) {
        accumulator.add(currentPartialKeyPath.resolve(this));
      }
    }

    if (keyPath.propagatesToChildren(getName(), depth)) {
      depth += keyPath.incrementDepthBy(getName(), depth);
      for (int i = 0; i < layers.size(); i++) {
        ContentNode node = layers.get(i);
        if (node instanceof KeyPathElement) {
          ((KeyPathElement) node).resolveKeyPath(keyPath, depth, accumulator,
              currentPartialKeyPath);
        }
      }
    }
  }

  List<PathProvider> getShapeContents() {
    // The list is built once, on the first call, from the path-providing children in model order,
    // and the same list is returned afterwards.
    if (shapeContents == null) {
      shapeContents = new ArrayList<>();
      for (int i = 0; i < layers.size(); i++) {
        ContentNode node = layers.get(i);
        if (node instanceof PathProvider) {
          shapeContents.add((PathProvider) node);
        }
      }
    }
    return shapeContents;
  }

  @Override
  public Path getPath() {
    // Uses only the group's own transform, not a parent matrix; a hidden group yields an empty
    // path because the reset happens first.
    matrix.reset();

    if (transform != null) {
      matrix.set(transform.getMatrix());
    }

    path.reset();

    if (hidden) {
      return path;
    }

    for (int i = layers.size() - 1; i >= 0; i--) {
      ContentNode node = layers.get(i);

      if (node instanceof PathProvider) {
        path.addPath(((PathProvider) node).getPath(), matrix);
      }
    }
    return path;
  }

  @Override
  public void resolveContent(List<ContentNode> contentsBefore, List<ContentNode> contentsAfter) {
    // Walks children from last to first. Each child's before list holds the outer preceding
    // content plus the siblings already visited, and its after list holds the lower-index
    // siblings. For children A, B, C: C gets after [A, B], then B gets before with C added and
    // after [A], then A gets an empty after list.
    List<ContentNode> myContentsBefore = new ArrayList<>(
        contentsBefore.size() + layers.size());
    myContentsBefore.addAll(contentsBefore);

    for (int i = layers.size() - 1; i >= 0; i--) {
      ContentNode node = layers.get(i);
      node.resolveContent(myContentsBefore, layers.subList(0, i));
      myContentsBefore.add(node);
    }
  }

  @Override
  public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
    // outBounds is only widened by union and never cleared here, so callers start from a reset
    // rectangle, as draw does.
    matrix.set(parentMatrix);
    if (transform != null) {
      matrix.preConcat(transform.getMatrix());
    }
    tempBounds.set(0, 0, 0, 0);

    for (int i = layers.size() - 1; i >= 0; i--) {
      ContentNode node = layers.get(i);

      if (node instanceof DrawableLayer) {
        ((DrawableLayer) node).getBounds(tempBounds, matrix, applyParents);
        outBounds.union(tempBounds);
      }
    }
  }

  @Override
  public String getName() {
    return name;
  }

  /**
   * Returns the transform's live matrix, or the scratch matrix reset to identity when there is
   * none.
   */
  Matrix getTransformMatrix() {
    if (transform != null) {
      return transform.getMatrix();
    }

    matrix.reset();

    return matrix;
  }
}
