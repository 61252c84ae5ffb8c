/*
 * Draws a round gauge: a grey 270-degree track, an arc colored by band whose sweep is proportional
 * to quality, and the value as a percentage with a label under it. setQuality stores the value and
 * invalidates. The paints and the RectF are built once and reused on every draw.
 */
package cz.renvilin.wifianalyzer.ui.detail;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

/**
 * Velky kulaty gauge pro zobrazeni kvality (%).
 */
public final class QualityGaugeView extends View {

    /**
     * Not clamped. The sweep is 270*q/100 degrees, so 100 fills the track and larger values run
     * past it.
     */
    private int quality = 0;

    private final RectF oval = new RectF();

    private final Paint paintBg = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintArc = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintLabel = new Paint(Paint.ANTI_ALIAS_FLAG);

    public QualityGaugeView(Context context) { this(context, null); }

    public QualityGaugeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paintBg.setStyle(Paint.Style.STROKE);
        paintBg.setStrokeWidth(10f);
        paintBg.setColor(Color.parseColor("#353E47"));

        paintArc.setStyle(Paint.Style.STROKE);
        paintArc.setStrokeWidth(10f);
        paintArc.setStrokeCap(Paint.Cap.ROUND);

        paintText.setTextAlign(Paint.Align.CENTER);
        paintText.setTextSize(36f);
        paintText.setColor(Color.WHITE);
        paintText.setTypeface(Typeface.DEFAULT_BOLD);

        paintLabel.setTextAlign(Paint.Align.CENTER);
        paintLabel.setTextSize(18f);
        paintLabel.setColor(Color.parseColor("#8A939B"));
    }

    public void setQuality(int q) {
        this.quality = q;
        invalidate();
    }

    public int getQuality() {
        return quality;
    }

    @Override
    public void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Uses the smaller half-dimension minus 12 px, which keeps the 10 px stroke inside the
        // view. For example, a 200x160 view gives min(100, 80) - 12 = 68.
        float radius = Math.min(cx, cy) - 12f;

        // Okruh pozadi
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // Starting at 135 degrees and sweeping 270 ends at 405, which leaves a 90-degree gap
        // centred at the bottom.
        canvas.drawArc(oval, 135f, 270f, false, paintBg);

        // Barva podle kvality
        int color;
        // There are three bands, each with its own arc color: 60 and above, 30 to 59, and below
        // 30.
        if (quality >= 60) {
            color = Color.parseColor("#4CAF50");
        } else if (quality >= 30) {
            color = Color.parseColor("#FFC107");
        } else {
            color = Color.parseColor("#F44336");
        }
        paintArc.setColor(color);
        // For example, quality 45 sweeps 270 * 45 / 100 = 121.5 degrees from the same start as the
        // track.
        canvas.drawArc(oval, 135f, 270f * quality / 100f, false, paintArc);

        // Procenta uprostred
        String text = quality + "%";
        // The percentage baseline is 10 px below the centre, and the label baseline is 24 px lower
        // still, at cy + 34.
        float textY = cy + 10f;
        canvas.drawText(text, cx, textY, paintText);

        // Label pod procenty
        canvas.drawText("quality", cx, textY + 24f, paintLabel);
    }
}
