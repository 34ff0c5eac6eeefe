/*
 * Builds a matrix for a view and writes its values into the caller's array. The matrix is the
 * view's global transform, shifted by the root view's window position minus its screen position.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewParent;

public final class ScreenPointMapper implements ViewTransformer
{
	public final Matrix matrix;
	public final int[] location;

	public ScreenPointMapper()
	{
		this.matrix = new Matrix();
		this.location = new int[2];
	}

	@Override
	public void mapPointsToScreen(View view, float[] values)
	{
		final Matrix matrix = this.matrix;
		matrix.reset();
		view.transformMatrixToGlobal(matrix);
		ViewParent viewParent;
		// Walk up to the root view
		for(viewParent = view.getParent(); viewParent instanceof View; viewParent = view.getParent())
		{
			view = (View)viewParent;
		}
		// One reused array holds both locations, so the screen coordinates are copied out before
		// getLocationInWindow overwrites it.
		final int[] location = this.location;
		view.getLocationOnScreen(location);
		final int screenX = location[0];
		final int screenY = location[1];
		view.getLocationInWindow(location);
		// For example, a root at screen (0, 100) and window (0, 0) shifts the matrix by (0, -100).
		matrix.postTranslate(location[0] - screenX, location[1] - screenY);
		MatrixUtils.toValues(matrix, values);
	}
}
