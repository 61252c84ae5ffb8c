package cz.renvilin.wifianalyzer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * Draws a coloured frame when selected, or a bottom bar otherwise. This happens only after
 * setColor is called with a colour other than -1.
 */
public class MySwitchButton extends Button {
     private int cornerSize = 0;
     private int thickness = 0;
     private int padding = 0;
      private boolean selected = false;
    private boolean hasColor = false;
    public Paint paint = new Paint();

    public MySwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    protected  void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // Sizes scale with height: 100 px gives a corner of 15, a thickness of 6 and padding of 8.
        cornerSize = (int)(canvas.getHeight() * 0.15f);
        thickness = (int)(canvas.getHeight()*0.06f);
        padding = (int)(canvas.getHeight() * 0.08f);

        if(hasColor) {
            if (selected) {

                // left edge
                canvas.drawRect(padding, padding, padding + thickness, canvas.getHeight() - padding, paint);
                // right edge
                canvas.drawRect(canvas.getWidth() - (padding + thickness), padding, canvas.getWidth() - padding, canvas.getHeight() - padding, paint);
                // top edge
                canvas.drawRect(padding, padding, canvas.getWidth() - padding, padding + thickness, paint);
                // bottom edge
                canvas.drawRect(padding, canvas.getHeight() - (padding + thickness), canvas.getWidth() - padding, canvas.getHeight() - padding, paint);
            } else {
                // bottom bar
                canvas.drawRect(padding, canvas.getHeight() - (thickness + 1), canvas.getWidth() - padding, canvas.getHeight() - 1, paint);
            }
        }

    }

    public void setColor(int color){
        // -1 turns the decoration off. Because -1 is also opaque white (0xFFFFFFFF), white cannot
        // be used as a colour.
        if(color == -1){
            hasColor = false;
            return;
        }
        hasColor = true;
        paint.setColor(color);
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public  void setSelected(boolean flag){
        super.setSelected(flag);
        selected = flag;

        invalidate();
    }
}
