package app.touch;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import app.layer.LayerEventListener;
import app.layer.LogoCanvasView;

/**
 * Touch listener for a layer view in the canvas.
 * It intercepts touch events, calculates the movement of the active pointer and adds it to the view's translation values.
 */
public class DragTouchListener implements View.OnTouchListener {

    private float lastX;
    private float lastY;
    public boolean enabled = true;
    private int activePointer = -1;
    private LayerEventListener listener;

    public DragTouchListener(LayerEventListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Returns true even when disabled, so the events are still consumed but the view neither
        // moves nor fires callbacks.
        if(!enabled)
            return true;

        final int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN: {
                lastX = event.getX();
                lastY = event.getY();
                listener.onLayerSelected((LogoCanvasView) v);
                // 1321: touch down action code
                listener.onActionEvent((LogoCanvasView) v, 1321);
                // Pointer 0 is the only pointer at ACTION_DOWN, so its id becomes the one that
                // drives the drag.
                activePointer = event.getPointerId(0);
                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {

                // Extract the index of the pointer that left the touch sensor
                final int pointerIndex = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = event.getPointerId(pointerIndex);

                if (pointerId == activePointer) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    lastX = event.getX(newPointerIndex);
                    lastY = event.getY(newPointerIndex);
                    activePointer = event.getPointerId(newPointerIndex);
                }
                break;
            }

            case MotionEvent.ACTION_MOVE: {

                // Find the index of the active pointer and fetch its position
                final int pointerIndex = event.findPointerIndex(activePointer);

                // -1 after UP or CANCEL, or when the id is no longer in the event; skipping avoids
                // reading a bad index.
                if(pointerIndex == -1) break;

                final float x = event.getX(pointerIndex);
                final float y = event.getY(pointerIndex);

                // lastX/lastY stay fixed. Event coordinates are local to v, which moves with its
                // translation, so x - lastX is the finger's offset from where it grabbed the view.
                translateView(v, x - lastX, y - lastY);
                break;
            }

            case MotionEvent.ACTION_UP: {
                // 1322: touch up action code
                listener.onActionEvent((LogoCanvasView) v, 1322);
                activePointer = -1;
                break;
            }

            // Cancel clears the pointer without sending the 1322 up code.
            case MotionEvent.ACTION_CANCEL: {
                activePointer = -1;
                break;
            }
        }
        return true;
    }

    private static void translateView(View view, float x, float y) {

        float[] vector = {x, y};

        // mapVectors applies the view's rotation and scale but not its translation. This turns the
        // local delta into a parent-space shift: with a 90° rotation, (10, 0) becomes (0, 10).
        Matrix matrix = view.getMatrix();
        matrix.mapVectors(vector);

        float translationX = view.getTranslationX();
        view.setTranslationX(translationX + vector[0]);
        float translationY = view.getTranslationY();
        view.setTranslationY(translationY + vector[1]);
    }
}
