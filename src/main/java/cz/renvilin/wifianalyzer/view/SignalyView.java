/*
 * Draws a signal chart in which each scanned signal is a coloured shape over a channel axis. Its
 * height comes from C()+100, capped at 80, on a scale whose gridlines are labelled -90 to -30.
 * mode 5 and 6 draw frequency-spaced axes through drawBand5 and drawBand6; any other mode draws an
 * evenly spaced, numbered axis inside onDraw. Each draw clears markerLayout and then adds every
 * drawn channel tick to it, so select can map a tap back to the key of that tick. onTouchEvent
 * keeps the press point, calls select on release and invalidates, and the next draw highlights the
 * chosen tick in white.
 */
package cz.renvilin.wifianalyzer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import g.MarkerLayout;

import g.SignalData;

import i.ScanFragment;

import l.BaseChartView;

public class SignalyView extends BaseChartView {
    /**
     * Ellipse bounds for the current signal shape. They are rebuilt for every signal, so no value
     * carries over between shapes or draws.
     */
    private RectF arcBounds = new RectF();
    /**
     * Outline of a wide-signal shape. drawBand5 replaces it for each signal, while drawBand6 and
     * the numbered layout reset and reuse one instance.
     */
    Path path = new Path();
    public ScanFragment fragment;
    /**
     * Hit-test table filled during drawing with one entry per channel tick: key, x, top and
     * bottom. It is only valid for the last frame drawn.
     */
    MarkerLayout markerLayout;

    public SignalyView(Context context, AttributeSet attrs) {
        super(context,attrs);
        setFocusable(true);
        markerLayout = new MarkerLayout();
    }

    /**
     * Draws one panel in the box that starts at (x, y) and has the given width and height. The
     * panel covers channels24 from index min onward, taking at most max entries, or every
     * remaining entry when max is 0 or less.
     */
    private void drawBand5(Canvas canvas, int x, int y, int width, int height, int min, int max) {
        int startchannel = -1;
        int endchannel = -1;
        int c1 = -1;
        // Finds the last index of the range. For min=0 and max=30, c1 reaches 30 at i=29, so
        // endchannel is 29. For min=30 and max=-1 the loop never breaks, so endchannel is the last
        // index. An array shorter than max simply ends the range at its last entry.
        if (SignalData.channels24.length > 0) {
            c1 = 0;
            for (int i = 0; i < SignalData.channels24.length; i++) {
                if (min == i) startchannel = i;
                if (startchannel >= 0) c1++;
                endchannel = i;
                if (c1 >= max && max > 0) break;
            }
        }
        // A min at or beyond the array length leaves startchannel at -1, and the panel is skipped.
        if (startchannel==-1 || endchannel==-1) return;
        int f1 = SignalData.frequencies24[startchannel];
        int f2 = SignalData.frequencies24[endchannel];
        int f3 = f2 - f1;
        linePaint.setStrokeWidth(1);
        linePaint.setColor(0xFFAAAAAA);
        int tmp;

        textPaint.setColor(Color.WHITE);
        // The width of the widest scale label reserves the left column for the gridline captions.
        int re = (int) textPaint.measureText("-90");
        int height1 = (int) textPaint.getTextSize();

        // strana mezi grafem a popiskem osy
        int ysub2 = (int) Math.round(ysub * 0.2);

        // A strip 20% of the text height high is kept below the plot for the channel numbers.
        int band5height = (int) Math.round(height1*0.2);
        int width1 = width - (margin + ysub2 + re);

        int last = 0;

        // p is pixels per small frequency step across the usable width w, which loses jump+ysub2
        // on each side. For example, with width1=1000 and ysub2=10, jump is 30 and w is 920; if
        // the span holds 20 small steps, p is 46. w2 is pixels per large step and later sets the
        // half-width of the shapes.
        float st = f3 / SignalData.step24Small;
        float w = width1 - Math.round((int) Math.round(width1 * 0.03) + ysub2) * 2;
        float p = w / (float) st;
        float st2 = f3 / SignalData.step24Large;
        float w2 = w / (float) st2;

        int jump =(int) Math.round(width1 * 0.03);

        // height2 is the plot height, y3 is its baseline in pixels, and y2 is its left edge after
        // the label column.
        int height2 = height - margin - (height1 + band5height);
        int y2 = x + margin + ysub2 + re;
        int y3 = y+margin + height2;
        linePaint.setColor(0xFF777777);

        // Seven gridlines at values 10 to 70 out of 80. For example, i=40 lies halfway up and is
        // labelled -60, which matches a signal whose C() is -60, since -60+100 gives 40.
        for (int i = 10; i < 80; i+=10) {
            tmp = y3 - Math.round(i * ((float) height2 / 80F));
            barTop = tmp;
            canvas.drawLine(margin, barTop, margin + ysub2 + re + width1, barTop, linePaint);
            String s = "-" + Integer.toString((int) Math.round(100 - i));
            canvas.drawText(s, margin + re/2, barTop - height1 / 2, textPaint);
        }
        pixelX = 0;
        // sub holds the pixels moved since the last drawn channel number. On the first step, last
        // is 0, so sub is large and the first number is always drawn.
        int sub = 0;
        if (SignalData.channels24.length > 0) {
            for (int f = f1; f <= f2; f+=SignalData.step24Small) {
                last = pixelX;
                // Every small step moves sub forward, even a step with no channel at that
                // frequency.
                pixelX = y2+jump + Math.round((f-f1)/SignalData.step24Small * p);
                sub += (pixelX-last);
                int id = SignalData.indexOf24(f);
                if (id >= 0) {
                    // Each frequency that maps to a channel is registered for tapping, whether or
                    // not its number gets drawn.
                    markerLayout.add(SignalData.frequencies24[id], pixelX, y3 - height2, y3);
                    String s = Integer.toString(SignalData.channels24[id]);
                    // A number is drawn only after sub exceeds 1.3 times its text width, so
                    // crowded numbers are thinned out. For example, a 20 px label needs sub above
                    // 26, which takes two 15 px steps.
                    int max2 = Math.round(textPaint.measureText(s)*1.3F);
                    if (sub>max2) {
                        if (Bands.isShown(5, SignalData.channels24[id])) textPaint.setColor(Color.WHITE);
                        else textPaint.setColor(Color.GRAY);
                        canvas.drawText(s, pixelX, y3 + height1 - (int) (band5height * 0.25), textPaint);
                        sub=0;
                    }
                }
                // Steps that are not a channel get no vertical tick.
                if (id < 0) continue;
                linePaint.setStrokeWidth(1);
                if (Bands.isShown(5, SignalData.channels24[id])) linePaint.setColor(0xFFAAAAAA);
                else linePaint.setColor(0xFF777777);
                // selectedChannel is compared with the tick frequency, the same key stored in
                // markerLayout.
                if (activity.selectedChannel == SignalData.frequencies24[id]) {
                    linePaint.setColor(Color.WHITE);
                    linePaint.setStrokeWidth(5);
                }
                canvas.drawLine(pixelX, y3, pixelX, y3-height2, linePaint);
            }
        }
        int tmp2;
        linePaint.setStrokeWidth(3);
        // Each signal is drawn only if C() is nonzero, D() is 5 and z() lies within [f1, f2]. The
        // row selected in activity.signalList is drawn with a thicker stroke and a bold label.
        if (signals.size()>0) {
            for (int i=0; i<signals.size(); i++) {
                if (signals.get(i).C()==0) continue;
                if (signals.get(i).D()==5) {
                    if (signals.get(i).z()>=f1 && signals.get(i).z()<=f2) {
                        linePaint.setStrokeWidth(3);
                        textPaint.setTypeface(Typeface.DEFAULT);
                        if (activity.signalList.getSelectedPosition() == i) {
                            linePaint.setStrokeWidth(6);
                            textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                        }
                        // The bar height is capped at 80, the top of the scale. For example,
                        // C()=-40 gives 60, and C()=-10 gives 90, which is clamped to 80.
                        barValue = signals.get(i).C() + 100;
                        if (barValue > 80) barValue = 80;
                        linePaint.setColor(signals.get(i).w());
                        fillPaint.setAlpha(0xBE);
                        fillPaint.setColor(signals.get(i).w());
                        fillPaint.setAlpha(128);
                        textPaint.setColor(signals.get(i).w());
                        tmp = y3 - Math.round( barValue * ((float) height2 / 80F));
                        barTop = tmp;
                        barHeight = Math.round(barValue * ((float) height2 / 80F));
                        int bandwidth = 0;
                        // A positive n() draws a rounded trapezoid whose half-width comes from the
                        // switch: 1 gives 20, 2 gives 40, 3 gives 80, and anything else gives 20.
                        if (signals.get(i).n() > 0) {
                            switch (signals.get(i).n()) {
                                case 1: bandwidth = 40; break;
                                case 2: bandwidth = 80; break;
                                case 3: bandwidth = 160; break;
                                default: bandwidth = 40; break;
                            }
                            bandwidth /= 2;
                            tmp = signals.get(i).p(1);
                            if (SignalData.valueAt(tmp) > 0) {
                                // The flat top spans from centre-bandwidth+2 steps to
                                // centre+bandwidth-2 steps, and the quarter arcs of radius size
                                // add width outward on both sides.
                                int arcx = Math.round( (SignalData.valueAt(tmp)+SignalData.step24Small*2 - bandwidth - f1) / SignalData.step24Small * p);
                                int arcy = Math.round( (SignalData.valueAt(tmp)-SignalData.step24Small*2 + bandwidth - f1) / SignalData.step24Small * p);
                                int size = (int) (1 * w2);
                                path = new Path();
                                pixelX = y2+jump + arcx;
                                tmp2 = pixelX;
                                // The box runs from barTop to y3+barHeight, so its centre is at y3
                                // and the upper half of the ellipse rises exactly barHeight. For
                                // example, y3=500 and barHeight=100 give a box from 400 to 600.
                                arcBounds = new RectF(pixelX - size, barTop, pixelX + size, barHeight+y3);
                                // The left quarter arc rises from the baseline at pixelX-size up
                                // to barTop. The line that follows gives the flat top, and the
                                // second arc drops to the right baseline.
                                path.arcTo(arcBounds, -180, 90, true);
                                pixelX = y2+jump + arcy;
                                path.lineTo(pixelX, y3 - barHeight);
                                // sum of both ends, halved below for the label position
                                tmp = pixelX + tmp2;
                                arcBounds = new RectF(pixelX - size, barTop, pixelX + size, barHeight + y3);
                                path.arcTo(arcBounds, -90, 90, true);
                                pixelX = tmp2;
                                // Returns along the baseline to where the left arc started,
                                // closing the shape.
                                path.lineTo(pixelX - size, y3);
                                path.setFillType(Path.FillType.EVEN_ODD);
                                canvas.drawPath(path, fillPaint);
                                canvas.drawPath(path, linePaint);
                                canvas.drawText(signals.get(i).E(), tmp/2, barTop - 4, textPaint);
                            }
                        } else {
                            // A single-channel shape is a half ellipse centred on
                            // frequencies24[p(0)]. A negative p(0) skips the signal.
                            if (signals.get(i).p(0) < 0) continue;
                            pixelX = y2+jump + Math.round((SignalData.frequencies24[signals.get(i).p(0)] - f1)/SignalData.step24Small * p);
                            int size = (int) (1 * w2);
                            arcBounds = new RectF(pixelX - size, barTop, pixelX + size, barHeight+y3);
                            canvas.drawArc(arcBounds, -180, 180, true, fillPaint);
                            canvas.drawArc(arcBounds, -180, 180, true, linePaint);
                            canvas.drawText(signals.get(i).E(), pixelX, barTop - 4, textPaint);
                        }
                    }
                }
            }
        }
        linePaint.setStrokeWidth(3);
        linePaint.setColor(Color.WHITE);
        // The white frame is drawn last so it sits over the ticks and shapes.
        canvas.drawRect(y2, margin+y, y2 + width1, margin + height2+y, linePaint);
    }

    /**
     * Same layout as drawBand5, but over channels5, frequencies5 and the step5 sizes, for signals
     * whose D() is 6.
     */
    private void drawBand6(Canvas canvas, int x, int y, int width, int height, int min, int max) {
        int startchannel = -1;
        int endchannel = -1;
        int c1 = -1;
        if (SignalData.channels5.length > 0) {
            c1 = 0;
            for (int i = 0; i < SignalData.channels5.length; i++) {
                if (min == i) startchannel = i;
                if (startchannel >= 0) c1++;
                endchannel = i;
                if (c1 >= max && max > 0) break;
            }
        }
        if (startchannel==-1 || endchannel==-1) return;
        int f1 = SignalData.frequencies5[startchannel];
        int f2 = SignalData.frequencies5[endchannel];
        int f3 = f2 - f1;
        linePaint.setStrokeWidth(1);
        linePaint.setColor(0xFFAAAAAA);
        int tmp;

        textPaint.setColor(Color.WHITE);
        int re = (int) textPaint.measureText("-90");
        int height1 = (int) textPaint.getTextSize();

        // strana mezi grafem a popiskem osy
        int ysub2 = (int) Math.round(ysub * 0.2);

        int band5height = (int) Math.round(height1*0.2);
        int width1 = width - (margin + ysub2 + re);

        int last = 0;

        float st = f3 / SignalData.step5Small;
        float w = width1 - Math.round((int) Math.round(width1 * 0.03) + ysub2) * 2;
        float p = w / (float) st;
        float st2 = f3 / SignalData.step5Large;
        float w2 = w / (float) st2;

        int jump =(int) Math.round(width1 * 0.03);

        int height2 = height - margin - (height1 + band5height);
        int y2 = x + margin + ysub2 + re;
        int y3 = y+margin + height2;
        linePaint.setColor(0xFF777777);

        for (int i = 10; i < 80; i+=10) {
            tmp = y3 - Math.round(i * ((float) height2 / 80F));
            barTop = tmp;
            canvas.drawLine(margin, barTop, margin + ysub2 + re + width1, barTop, linePaint);
            String s = "-" + Integer.toString((int) Math.round(100 - i));
            canvas.drawText(s, margin + re/2, barTop - height1 / 2, textPaint);
        }
        pixelX = 0;
        pixelX2 = 0;
        int sub = 0;
        if (SignalData.channels5.length > 0) {
            for (int f = f1; f <= f2; f+=SignalData.step5Small) {
                last = pixelX;
                pixelX = y2+jump + Math.round((f-f1)/SignalData.step5Small * p);
                sub += (pixelX-last);
                int id = SignalData.indexOf5(f);
                if (id >= 0) {
                    markerLayout.add(SignalData.frequencies5[id], pixelX, y3 - height2, y3);
                    String s = Integer.toString(SignalData.channels5[id]);
                    int max2 = Math.round(textPaint.measureText(s)*1.3F);
                    if (sub>max2) {
                        if (Bands.isShown(6, SignalData.channels5[id])) textPaint.setColor(Color.WHITE);
                        else textPaint.setColor(Color.GRAY);
                        canvas.drawText(s, pixelX, y3 + height1 - (int) (band5height * 0.25), textPaint);
                        sub=0;
                    }
                }
                if (id < 0) continue;
                linePaint.setStrokeWidth(1);
                if (Bands.isShown(6, SignalData.channels5[id])) linePaint.setColor(0xFFAAAAAA);
                else linePaint.setColor(0xFF777777);
                if (activity.selectedChannel == SignalData.frequencies5[id]) {
                    linePaint.setColor(Color.WHITE);
                    linePaint.setStrokeWidth(6);
                }
                canvas.drawLine(pixelX, y3, pixelX, y3-height2, linePaint);
            }
        }
        linePaint.setStrokeWidth(3);
        path = new Path();
        if (signals.size()>0) {
            for (int i=0; i<signals.size(); i++) {
                if (signals.get(i).C()==0) continue;
                if (signals.get(i).D()==6) {
                    // The window is widened by 160 on each side, so a wide signal whose z() lies
                    // just outside the panel still gets a shape.
                    if (signals.get(i).z()>=f1-160 && signals.get(i).z()<=f2+160) {
                        linePaint.setStrokeWidth(3);
                        textPaint.setTypeface(Typeface.DEFAULT);
                        if (activity.signalList.getSelectedPosition() == i) {
                            linePaint.setStrokeWidth(6);
                            textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                        }
                        barValue = signals.get(i).C() + 100;
                        if (barValue > 80) barValue = 80;
                        linePaint.setColor(signals.get(i).w());
                        fillPaint.setColor(signals.get(i).w());
                        fillPaint.setAlpha(128);
                        textPaint.setColor(signals.get(i).w());
                        tmp = y3 - Math.round( barValue * ((float) height2 / 80F));
                        barTop = tmp;
                        barHeight = Math.round(barValue * ((float) height2 / 80F));
                        int bandwidth = 0;
                        if (signals.get(i).n() > 0) {
                            // Half-widths here are 20 for 1, 40 for 2, 80 for 3 or 4, and 10 for
                            // anything else. Unlike drawBand5, the flat top spans the full
                            // ±bandwidth around frequencies5[q(1)].
                            switch (signals.get(i).n()) {
                                case 1: bandwidth = 40; break;
                                case 2: bandwidth = 80; break;
                                case 3:
                                case 4:
                                    bandwidth = 160; break;
                                default: bandwidth = 20; break;
                            }
                            bandwidth /= 2;
                            pixelX = y2+jump + Math.round( (float) (SignalData.frequencies5[signals.get(i).q(1)] - bandwidth - f1) / SignalData.step5Small * p);
                            pixelX2 = y2+jump + Math.round( (float) (SignalData.frequencies5[signals.get(i).q(1)] + bandwidth - f1) / SignalData.step5Small * p);
                            int size = Math.round((float) bandwidth);
                            size = Math.round((float) bandwidth);
                            // The shared path is cleared so the shape of the previous signal is
                            // not drawn again.
                            path.reset();
                            size = (int) (1 * w2);
                            arcBounds = new RectF(pixelX - size, barTop, pixelX + size, barHeight+y3);
                            path.arcTo(arcBounds, -180, 90, true);
                            path.lineTo(pixelX2, y3 - barHeight);
                            arcBounds = new RectF(pixelX2 - size, barTop, pixelX2 + size, barHeight + y3);
                            path.arcTo(arcBounds, -90, 90, true);
                            path.lineTo(pixelX - size, y3);
                            path.setFillType(Path.FillType.EVEN_ODD);
                            canvas.drawPath(path, fillPaint);
                            canvas.drawPath(path, linePaint);
                            // The label is centred between the two ends of the flat top.
                            canvas.drawText(signals.get(i).E(), (pixelX2 + pixelX)/2, barTop-4, textPaint);
                        } else {
                            if (signals.get(i).q(0) < 0) continue;
                            pixelX = y2+jump + Math.round( (SignalData.frequencies5[signals.get(i).q(0)] - f1)/SignalData.step5Small * p);
                            int size = (int) (1 * w2);
                            arcBounds = new RectF(pixelX - size, barTop, pixelX + size, barHeight+y3);
                            canvas.drawArc(arcBounds, -180, 180, true, fillPaint);
                            canvas.drawArc(arcBounds, -180, 180, true, linePaint);
                            canvas.drawText(signals.get(i).E(), pixelX, barTop - 4, textPaint);
                        }
                    }
                }
            }
        }
        linePaint.setStrokeWidth(3);
        linePaint.setColor(Color.WHITE);
        canvas.drawRect(y2, margin+y, y2 + width1, margin + height2+y, linePaint);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // The base grid is drawn first, and every layout below paints over it.
        super.onDraw(canvas);

        drawGrid(canvas,true,true);

        linePaint.setColor(Color.GRAY);

        int tmp;
        // Clearing here keeps stale tick positions from the previous frame out of select.
        markerLayout.clear();

        // When rowCount is 1, the view height is split between two panels: the first 30 entries on
        // top and the rest below. Otherwise a single panel shows up to 60 entries.
        if (mode==5) {
            if (rowCount==1) {
                int dim = Math.round((float)this.viewHeight/2f);
                drawBand5(canvas,0,0, this.viewWidth, dim, 0, 30);
                drawBand5(canvas,0,dim,this.viewWidth,dim,30,-1);
            } else drawBand5(canvas,0,0, this.viewWidth, this.viewHeight, 0, 60);
            return;
        }
        if (mode==6) {
            if (rowCount==1) {
                int dim = Math.round((float)this.viewHeight/2f);
                drawBand6(canvas,0,0, this.viewWidth, dim, 0, 30);
                drawBand6(canvas,0,dim, this.viewWidth, dim, 30, -1);
            } else drawBand6(canvas,0,0, this.viewWidth, this.viewHeight, 0, 60);
            return;
        }

        // Everything below draws the numbered layout used for any mode other than 5 or 6.
        int width = viewWidth;
        int height = viewHeight;

        int re = (int) textPaint.measureText("-90");
        int height1 = (int) textPaint.getTextSize();

        // strana mezi grafem a popiskem osy
        int ysub2 = (int) Math.round(ysub * 0.2);

        int band5height = (int) Math.round(height1*0.2);
        int width1 = width - (margin + ysub2 + re);

        int height2 = height - margin - (height1 + band5height);
        int y2 = margin + ysub2 + re;
        int y3 = margin + height2;
        linePaint.setColor(0xFF999999);

        for (int i = 10; i < 80; i+=10) {
            tmp = y3 - Math.round(i * ((float) height2 / 80F));
            barTop = tmp;
            canvas.drawLine(margin, barTop, margin + ysub2 + re + width1, barTop, linePaint);
            String s = "-" + Integer.toString((int) Math.round(100 - i));
            canvas.drawText(s, margin + re/2, barTop - height1 / 2, textPaint);
        }

        // The tick count starts from the length of channels. When Bands.isShown(24,14) is false,
        // it becomes 12 if Bands.isShown(24,12) is also false, and 14 otherwise.
        int ssize = SignalData.channels.length;

        // pro 2,4 GHz jenom 12 nebo 14
        if (!Bands.isShown(24,14)) {
            if (!Bands.isShown(24,12)) ssize = 12;
            else ssize = 14;
        }
        // Here jump is 12% of width1, a wider inset than the 3% used in the frequency layouts.
        int jump =(int) Math.round(width1 * 0.12);
        int width2 = width1 - Math.round(jump+ysub2)*2;

        // There are ssize-1 ticks, labelled 1 to ssize-1, with ssize-2 gaps of w between them, so
        // the last tick falls exactly at y2+jump+width2. For example, ssize=14 gives 13 ticks and
        // w is width2/12.
        float w = (float)width2 / (float)(ssize-2);
        if (ssize > 0) {
            for (int i = 0; i < ssize-1; i++) {
                pixelX = y2+jump + Math.round(i * w);

                // The key for tick i is channels[i+1], and selectedChannel is compared with the
                // same key.
                markerLayout.add(SignalData.channels[i+1], pixelX, y3 - height2, y3);

                linePaint.setStrokeWidth(1);
                linePaint.setColor(0xFF999999);
                if (activity.selectedChannel == SignalData.channels[i+1]) {
                    linePaint.setColor(Color.WHITE);
                    linePaint.setStrokeWidth(5);
                }
                canvas.drawLine(pixelX, y3, pixelX, y3-height2, linePaint);
                canvas.drawText(Integer.toString(i+1), pixelX, y3 + height1 - (int) (band5height * 0.25), textPaint);
            }
        }


        linePaint.setStrokeWidth(3);
        if (signals.size()>0) {
            for (int i=0; i<signals.size(); i++) {
                if (signals.get(i).C()==0) continue;
                if (signals.get(i).D()==24) {
                    // Signals that Bands.isShown rejects for their x() are skipped entirely.
                    if (!Bands.isShown(24, signals.get(i).x())) continue;
                    linePaint.setStrokeWidth(3);
                    textPaint.setTypeface(Typeface.DEFAULT);
                    if (activity.signalList.getSelectedPosition() == i) {
                        linePaint.setStrokeWidth(6);
                        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
                    }
                    barValue = signals.get(i).C() + 100;
                    if (barValue > 80) barValue = 80;
                    linePaint.setColor(signals.get(i).w());
                    fillPaint.setAlpha(0xBE);
                    fillPaint.setColor(signals.get(i).w());
                    fillPaint.setAlpha(128);
                    textPaint.setColor(signals.get(i).w());
                    tmp = y3 - Math.round(barValue * ((float) height2 / 80F));
                    barTop = tmp;
                    barHeight = Math.round(barValue * ((float) height2 / 80F));
                    int bandwidth = 0;
                    // After halving and subtracting 10, n()=1 gives an offset of 10 and any other
                    // positive n() gives 0. The ends are the positionOf results for j() minus and
                    // plus that offset.
                    if (signals.get(i).n() > 0) {
                        switch (signals.get(i).n()) {
                            case 1: bandwidth = 40; break;
                            default: bandwidth = 20; break;
                        }
                        bandwidth /= 2;
                        bandwidth -= 10;
                        int p1 = SignalData.positionOf( signals.get(i).j() - bandwidth);
                        int p2 = SignalData.positionOf( signals.get(i).j() + bandwidth);
                        // Positions are counted from 1, so position 1 lands on the first tick.
                        int arcx = Math.round ( (p1-1) * w);
                        int arcy = Math.round ( (p2-1) * w);
                        // The half-width here is two tick gaps, wider than the one large step used
                        // in the band panels.
                        int size = (int) (2 * w);
                        path.reset();
                        pixelX = y2+jump + arcx;
                        arcBounds = new RectF(pixelX - size, barTop, pixelX + size, barHeight+y3);
                        path.arcTo(arcBounds, -180, 90, true);
                        pixelX = y2+jump + arcy;
                        path.lineTo(pixelX, y3 - barHeight);
                        arcBounds = new RectF(pixelX - size, barTop, pixelX + size, barHeight+y3);
                        path.arcTo(arcBounds, -90, 90, true);
                        pixelX = y2 + jump + arcx;
                        path.lineTo(pixelX - size, y3);
                        path.setFillType(Path.FillType.EVEN_ODD);
                        canvas.drawPath(path, fillPaint);
                        canvas.drawPath(path, linePaint);
                        // Integer division of p1+p2 puts the label on a whole tick position. For
                        // example, p1=3 and p2=6 give position 4, one gap right of the first tick,
                        // which is the third tick.
                        pixelX = Math.round( ((p1+p2)/2-1) * w );
                        pixelX = y2+jump + pixelX;
                        canvas.drawText(signals.get(i).E(), pixelX, barTop - 4, textPaint);
                    } else {
                        // A single-channel shape is centred on tick x(), using the same counting
                        // that starts from 1.
                        pixelX = y2+jump + Math.round((signals.get(i).x()-1) * w);
                        int size = (int) (2 * w);
                        arcBounds = new RectF(pixelX - size, barTop, pixelX + size, barHeight+y3);
                        canvas.drawArc(arcBounds, -180, 180, true, fillPaint);
                        canvas.drawArc(arcBounds, -180, 180, true, linePaint);
                        canvas.drawText(signals.get(i).E(), pixelX, barTop - 4, textPaint);
                    }
                }
            }
        }
        linePaint.setStrokeWidth(3);
        linePaint.setColor(Color.WHITE);
        // The frame uses no y offset because this layout always fills the whole view.
        canvas.drawRect(y2, margin, y2 + width1, margin + height2, linePaint);
    }

    @Override
    protected void onSizeChanged(int width, int height,
                                 int previousWidth, int previousHeight) {
        // These stored sizes are the ones every layout in onDraw divides up.
        super.onSizeChanged(width, height, previousWidth, previousHeight);
        Log.d("mojec","onSizeChanged "+width+" "+height+" "+previousWidth+" "+previousHeight);
        this.viewWidth = width;
        this.viewHeight= height;
    }

    /**
     * Looks up the key of the tick at the given point. Tapping the channel that is already
     * selected sets selectedChannel to -1, which clears the selection.
     */
    public void select(int downX, int downY, boolean fromUser) {
        int channel = markerLayout.find(downX, downY);
        try {
            activity.selectedChannel = activity.selectedChannel == channel ? -1 : channel;
            // Only a tap by the user refreshes the fragment. If setFragment was never called, the
            // resulting exception is caught and printed, and the selection change is kept.
            if (fromUser) fragment.refresh();
        } catch (Exception e) { e.printStackTrace(); }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // While activity.locked is set, touches are ignored and false is returned.
            if (!activity.locked) {
                switch (event.getAction()) {
                    // Returning true for the press makes the view receive the matching release.
                    case MotionEvent.ACTION_DOWN:
                        downX = (int) event.getX();
                        downY = (int) event.getY();
                        return true;
                    // Selection uses the coordinates of the press rather than the release point.
                    // invalidate then redraws so the highlight follows the new selection.
                    case MotionEvent.ACTION_UP:
                        select(downX, downY, true);
                        invalidate();
                        return true;
                }
            }
        } catch (Exception e) {
        }

        // Any other action, and any exception thrown above, reports the event as not handled.
        return false;
    }

    /**
     * Has to be called before a user tap if the list in the fragment is to refresh.
     */
    public void setFragment(ScanFragment fragment) {
        this.fragment = fragment;
    }
}
