package wellato.tianyu.com.cmaactivityapp.ui.view.customerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Image tile of the photo grid. With showDeleteIcon(true) it draws a delete badge in its top
 * right corner; a tap on the badge calls OnTagDeleteListener.onDelete with this view instead of
 * the click listener.
 */
public class DragTagView extends ImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Badge radius in px (10dp).
     */
    private final float radius;
    private boolean showDeleteIcon;
    /**
     * True from a press on the badge until the gesture ends, so the rest of that gesture never
     * reaches the click and long-click handling.
     */
    private boolean deletePressed;
    private OnTagDeleteListener onTagDeleteListener;

    public DragTagView(Context context) {
        super(context);
        radius = 10 * getResources().getDisplayMetrics().density;
    }

    public void showDeleteIcon(boolean show) {
        showDeleteIcon = show;
        invalidate();
    }

    public void setOnTagDeleteListener(OnTagDeleteListener onTagDeleteListener) {
        this.onTagDeleteListener = onTagDeleteListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!showDeleteIcon) {
            return;
        }
        float cx = getWidth() - radius;
        float cy = radius;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#E64340"));
        canvas.drawCircle(cx, cy, radius, paint);
        // A white cross inside the red circle.
        float arm = radius * 0.45f;
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(radius * 0.2f);
        canvas.drawLine(cx - arm, cy - arm, cx + arm, cy + arm, paint);
        canvas.drawLine(cx - arm, cy + arm, cx + arm, cy - arm, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                deletePressed = showDeleteIcon && inDeleteIcon(event);
                break;
            case MotionEvent.ACTION_UP:
                if (deletePressed) {
                    deletePressed = false;
                    if (inDeleteIcon(event) && onTagDeleteListener != null) {
                        onTagDeleteListener.onDelete(this);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (deletePressed) {
                    deletePressed = false;
                    return true;
                }
                break;
        }
        return deletePressed || super.onTouchEvent(event);
    }

    /**
     * The square around the badge, a little easier to hit than the circle itself.
     */
    private boolean inDeleteIcon(MotionEvent event) {
        return event.getX() >= getWidth() - 2 * radius && event.getY() <= 2 * radius;
    }

    /**
     * 删除角标被点击时回调，view为被删除的DragTagView
     */
    public interface OnTagDeleteListener {
        void onDelete(View view);
    }
}
