package app.layer;

/**
 * What a layer reports: its touch listener the selection and the touches, its close button the
 * removal.
 */
public interface LayerEventListener {
    void onLayerSelected(LogoCanvasView layer);
    /**
     * action is a bare int code: DragTouchListener sends 1321 on touch down and 1322 on touch
     * up.
     */
    void onActionEvent(LogoCanvasView layer, int action);
    void onLayerRemoved(LogoCanvasView layer);
}
