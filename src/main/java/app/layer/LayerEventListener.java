package app.layer;

/**
 * Callbacks a layer's touch listener fires while the user drags a layer.
 */
public interface LayerEventListener {
    void onLayerSelected(LogoCanvasView _lcv);
    /**
     * _actionType is a bare int code: DragTouchListener sends 1321 on touch down and 1322 on touch
     * up.
     */
    void onActionEvent(LogoCanvasView _lcv, int _actionType);
    void onLayerUpdated(LogoCanvasView _lcv);
}
