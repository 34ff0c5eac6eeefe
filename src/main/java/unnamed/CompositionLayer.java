/*
 * Draws a layer by delegating to one container TransformGroup built from the layer model,
 * optionally routing drawing and property updates through a PropertyAnimator. Bounds and content
 * queries pass straight to the group, while drawing first lets the animator, when present, derive
 * the value handed to the group. Property updates reach the base class first, then go to one
 * animator property chosen by key.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CompositionLayer extends BaseLayer {
    /**
     * Supplies the fallback typeface when this layer's own value is null.
     */
    public final Composition composition;
    public final TransformGroup transformGroup;
    public PropertyAnimator propertyAnimator;

    public CompositionLayer(Drawable2 LottieDrawable, LayerModel layerModel, Composition LottieComposition, Listener d) {
        super(LottieDrawable, layerModel);
        this.composition = LottieComposition;
        TransformGroup group = new TransformGroup(LottieDrawable, this, new LayerData("__container", layerModel.a, false), d);
        this.transformGroup = group;
        List list = Collections.EMPTY_LIST;
        group.b(list, list);
        Animation2 animation = this.p.x;
        // The animator exists only when this.p.x is non-null, so every animator path below checks
        // for null first.
        if (animation != null) {
            this.propertyAnimator = new PropertyAnimator(this, this, animation);
        }
    }

    @Override
    public final void d(RectF rectF, Matrix matrix, boolean z) {
        super.d(rectF, matrix, z);
        TransformGroup group = this.transformGroup;
        // The group receives the field n rather than the incoming matrix, after the base class has
        // already updated rectF.
        Matrix matrix2 = this.n;
        group.d(rectF, matrix2, z);
    }

    @Override
    public final void f(Object obj, Value value) {
        super.f(obj, value);
        PointF point = Property2.a;
        // Autoboxing 5 yields the cached Integer instance, so the identity test below matches keys
        // that were also autoboxed from 5.
        Integer key = 5;
        // Key 5 goes to c, E to the animator's own c method, F to e, G to f and H to g; for other
        // keys or without an animator nothing follows the base call.
        if (obj != key || this.propertyAnimator == null) {
            PropertyAnimator propertyAnimator = this.propertyAnimator;
            if (obj != Property2.E || propertyAnimator == null) {
                if (obj != Property2.F || propertyAnimator == null) {
                    if (obj != Property2.G || propertyAnimator == null) {
                        if (obj == Property2.H && propertyAnimator != null) {
                            propertyAnimator.g.j(value);
                            return;
                        }
                        return;
                    }
                    propertyAnimator.f.j(value);
                    return;
                }
                propertyAnimator.e.j(value);
                return;
            }
            propertyAnimator.c(value);
            return;
        }
        this.propertyAnimator.c.j(value);
    }

    @Override
    public final void k(Canvas canvas, Matrix matrix, int i, Matrix2 h) {
        Matrix2 h2 = h;
        PropertyAnimator propertyAnimator = this.propertyAnimator;
        if (propertyAnimator != null) {
            // With an animator, its b result replaces h for the group; otherwise h passes through
            // unchanged.
            h2 = propertyAnimator.b(matrix, i);
        }
        this.transformGroup.h(canvas, matrix, i, h2);
    }

    @Override
    public final Typeface2 l() {
        Typeface2 LottieTypeface = this.p.w;
        if (LottieTypeface != null) {
            return LottieTypeface;
        }
        // The composition-level value may itself be null, so callers can still receive null.
        return this.composition.p.w;
    }

    @Override
    public final void p(Bounds bounds, int i, ArrayList arrayList, Bounds currentBounds) {
        this.transformGroup.c(bounds, i, arrayList, currentBounds);
    }
}
