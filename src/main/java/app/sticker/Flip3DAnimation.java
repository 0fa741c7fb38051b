/*
 * Rotates a view in 3D around its own center while an animation runs. Each frame blends the start
 * and end angles for the X, Y and Z axes by the interpolated time, turns them into a matrix with a
 * Camera, and shifts that matrix so the turn pivots on the view's midpoint. initialize must run
 * before any frame is drawn, because it creates the Camera and sets the pivot.
 */
package app.sticker;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class Flip3DAnimation extends Animation {
	private final float startXRotate;
	private final float startYRotate;
	private final float startZRotate;
	private final float endXRotate;
	private final float endYRotate;
	private final float endZRotate;
	private int pivotX = 0;
	private int pivotY = 0;
	private Camera camera;

	public Flip3DAnimation(float startXRotate, float endXRotate, float startYRotate, float endYRotate,
			float startZRotate, float endZRotate) {
		this.startXRotate = startXRotate;
		this.endXRotate = endXRotate;
		this.startYRotate = startYRotate;
		this.endYRotate = endYRotate;
		this.startZRotate = startZRotate;
		this.endZRotate = endZRotate;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation transformation) {

		// Linear blend per axis: start 0, end 90 and interpolatedTime 0.5 give 45 degrees.
		final float xRotate = startXRotate + (endXRotate - startXRotate) * interpolatedTime;
		final float yRotate = startYRotate + (endYRotate - startYRotate) * interpolatedTime;
		final float zRotate = startZRotate + (endZRotate - startZRotate) * interpolatedTime;
		Matrix matrix = transformation.getMatrix();
		// save and restore keep the camera's state from one frame to the next, so each frame's
		// angles are absolute and not added to the previous frame's.
		camera.save();
		camera.rotateX(xRotate);
		camera.rotateY(yRotate);
		camera.rotateZ(zRotate);
		camera.getMatrix(matrix);
		camera.restore();
		// The pre-translate moves the pivot to the origin before rotating, and the post-translate
		// moves it back, so the view turns around its center and not its top-left corner.
		matrix.preTranslate(-pivotX, -pivotY);
		matrix.postTranslate(pivotX, pivotY);
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// Integer half-size, for example a width of 201 gives a pivot of 100.
		pivotX = width / 2;
		pivotY = height / 2;
		camera = new Camera();
	}
}
