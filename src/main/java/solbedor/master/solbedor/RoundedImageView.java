/*
 * Clips drawing to a rounded rectangle the size of the view, rebuilt on every draw so it follows
 * size changes; setCornerRadius stores the radius and redraws.
 */
package solbedor.master.solbedor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** An ImageView whose picture is drawn clipped to a rectangle with rounded corners. */
public class RoundedImageView extends AppCompatImageView {
    float cornerRadius;
    /**
     * Reused across draws and reset before each one.
     */
    Path path = new Path();

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), cornerRadius, cornerRadius, Path.Direction.CW);
        // The clip is set before the image is drawn, so the picture is cut to the rounded outline.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
