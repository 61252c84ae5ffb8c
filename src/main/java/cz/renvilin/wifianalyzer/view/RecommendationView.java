/*
 * Paints a channel recommendation chart. It turns the scanned signals of one band into a load
 * score per channel and draws one to five coloured stars for each channel, with more stars meaning
 * less load. onDraw rebuilds channelLoad on every pass, using spreadLoad for band 24 or by marking
 * the frequency span of each band 5 signal. It then lays out rows, and the band 5 rows are split
 * into columns that drawStarColumn paints. Signals with level 0 are left out, and so is the
 * connected network while activity.connectedLocked is set. setFreqMode chooses which band the next
 * draw shows.
 */
package cz.renvilin.wifianalyzer.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import cz.renvilin.wifianalyzer.R;

import g.SignalData;

import l.BaseChartView;

public class RecommendationView extends BaseChartView {

    /**
     * Load score per channel slot, 0 when nothing is heard. It is rebuilt at the start of every
     * onDraw and clamped to 60 when drawn, so a score of 0 gives five stars and 60 gives one.
     */
    int[] channelLoad;
    /**
     * Starting value only; both drawing paths set it to half of scale before they lay out rows.
     */
    private int marginTop = 35;
    private int drawOffset = 50;
    /**
     * Extra width taken off each band 5 column before the star size is fitted.
     */
    private int gap = 10;

    /**
     * Band shown by onDraw: 5 selects the column layout, and any other value draws the band 24
     * list.
     */
    private int freqMode = 24;

    private RectF bounds = new RectF();

    // Raises the load of a channel and spills a weaker share onto the two neighbours on each side
    private void spreadLoad(int channel, int load) {
        float coef = 0;


        // Slots only ever rise, so overlapping networks keep the strongest score instead of adding
        // up.
        if(channelLoad[channel] < load) {
            channelLoad[channel] = load;
        }


        for (int i = -2; i <= 2; i++) {
            if(i == 0) {
                continue;
            }
            // Neighbours at distance 1 get 70 percent and at distance 2 get 30 percent, rounded. A
            // load of 40 on channel 6 gives 28 to channels 5 and 7 and 12 to channels 4 and 8.
            if (Math.abs(i) == 2) {
                coef = 0.3f;
            } else if (Math.abs(i) == 1) {
                coef = 0.7f;
            }
            int curChan = channel+i;
            int curLoad = Math.round(load * coef);
            // Slot 0 and slots past CHANNELS_24.length are skipped, so edge channels spill only
            // inward within the 1-based array.
            if(curChan >= 1 && curChan <= SignalData.CHANNELS_24.length && channelLoad[curChan] < curLoad) {
                channelLoad[curChan] = curLoad;
            }
        }
    }

    /**
     * Draws chCount rows for band 5 slots from startIndex onward, inside the rectangle at x,y with
     * the given width and height. The first row sits below a header one and a half text heights
     * tall. It rewrites marginTop and both paints, so callers can't rely on their earlier
     * settings.
     */
    private void drawStarColumn(Canvas canvas, int x, int y, int width, int height,
                                int startIndex, int chCount) {
        drawOffset = 0;
        marginTop = (int) Math.round(scale * 0.5);

        int chWidth = width - 2*marginTop - gap;
        int chHeight = height - 2*marginTop;
        textPaint.setTextSize(Math.round(scale * 0.9));
        textPaint.setTextAlign(Paint.Align.LEFT);
        String txt = "Ch.";
        // Width reserved for the channel label, one and a half times the width of "Ch." at the
        // label size; the stars start after it.
        int tl = (int) (textPaint.measureText(txt)*1.5);
        int ch = (int) (textPaint.getTextSize()* 1.5);
        chHeight -= ch;
        float bh = (float) chHeight / chCount;

        textPaint.setColor(Color.WHITE);

        shapePaint.setStrokeWidth(3);
        int color = colors[0];
        shapePaint.setStyle(Paint.Style.FILL);

        int starSize = (int) (bh*0.75f);
        int maxStars = 5;
        // Shrinks the stars when five of them at a 1.1 pitch would overrun the space right of the
        // label. For example, 100 pixels free gives stars of 18 pixels.
        if((starSize*maxStars*1.1f) > (chWidth - tl)) {
            starSize = (int) ((chWidth - tl) / (maxStars*1.1f));
        }
        // The star size is passed to the activity only when it has no band 5 spacing yet.
        if(!activity.hasSpacing5()) {
            activity.setSpacing(5, starSize);
        }


        textPaint.setTextSize(Math.round(scale * 1.1));
        textPaint.setTextAlign(Paint.Align.CENTER);

        for (int j = 0; j < chCount; j++) {
            // The row position adds the header height, and the label baseline is shifted by half
            // the difference between text size and star size.
            int p = marginTop + ch;
            p += Math.round(j*bh);
            int curChannel = startIndex+j;
            canvas.drawText(Integer.toString(SignalData.channelNumber(curChannel)),
                    x + marginTop +10, y  + p +
                            (int) ((textPaint.getTextSize() - starSize )/2f),
                    textPaint);

            // The clamp is written back into channelLoad, not only used for drawing.
            if (channelLoad[curChannel] > 60) channelLoad[curChannel] = 60;
            if(channelLoad[curChannel] > 35) {
                color = colors[0];
            } else if(channelLoad[curChannel] > 15) {
                color = colors[1];
            } else {
                color = colors[2];
            }

            int channelNumber = SignalData.channelNumber(curChannel);

            // Channels the filter disallows for band 5 are forced to the full load of 60, so they
            // show a single star.
            if(!ChannelFilter.isAllowed(5, channelNumber)) {
                color = colors[0];
                channelLoad[curChannel] = 60;
            }
            shapePaint.setColor(color);
            // Each 12 points of load below 60 adds a star. Load 0 gives 6, which is cut to 5; load
            // 30 gives 3; load 60 gives 1.
            int starCount = (int) Math.floor((60 - channelLoad[curChannel]) / 12f) + 1;
            if (starCount > 5) {
                starCount = 5;
            } else if (starCount < 0) {
                starCount = 0;
            }

            // Five stars are green, three or four yellow, two orange and one red; the colour
            // selects the star drawable.
            txtColor = "red";
            if(starCount >= 5) {
                txtColor = "green";
            } else if(starCount >= 3) {
                txtColor = "yellow";
            } else if(starCount >= 2) {
                txtColor = "orange";
            }


            for(int k = 0; k < starCount; k++) {
                int posX = marginTop + x +tl + (int) (starSize*k*1.1f);
                // With maxStars at 5 the name is star_<colour>_5, and the stars step right by 1.1
                // star widths.
                String drawableName = "star_" + txtColor + "_" + maxStars;
                activity.starRenderer.drawStar(canvas, drawableName, posX, y + p - starSize);
            }

        }

    }


    public RecommendationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
    }

    /**
     * Rebuilds channelLoad from signals for the band in freqMode and draws the matching layout.
     * The band 5 path returns early after its columns and warning text.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawAxes(canvas, false, true);

        if(freqMode == 5) {
            channelLoad = new int[SignalData.CHANNELS_5.length + 1];
            if (signals.size() > 0) {
                for (int i = 0; i < signals.size(); i++) {
                    if(signals.get(i).band() != 5) {
                        continue;
                    }
                    if(signals.get(i).level() == 0) continue;
                    // While connectedLocked is set, the connection is skipped both by its list
                    // position and by any entry that shares its SSID, so it never raises a channel
                    // score.
                    if(activity.connectedLocked &&
                            activity.connection.getIndex() == i) {
                        continue;
                    }
                    if(activity.connectedLocked &&
                            activity.connection.getSsid().equals(signals.get(i).ssid())) {
                        continue;
                    }

                    // widthMode 0 to 3 maps to a span of 20, 40, 80 or 160 frequency steps; any
                    // other value keeps 40.
                    int bw = signals.get(i).widthMode();
                    int bw_steps = 40;
                    switch(bw) {
                        case 0:
                            bw_steps = 20;
                            break;
                        case 1:
                            bw_steps = 40;
                            break;
                        case 2:
                            bw_steps = 80;
                            break;
                        case 3:
                            bw_steps = 160;
                            break;
                    }
                    int startFreq = 0;
                    int endFreq = 0;


                    int centerFreq;
                    // widthMode 0 uses getCenter(0), and every wider mode uses getCenter(1).
                    if(signals.get(i).widthMode() == 0) {
                        centerFreq = signals.get(i).getCenter(0);
                    } else{
                        centerFreq = signals.get(i).getCenter(1);
                    }
                    startFreq = SignalData.frequencyIndex(centerFreq) - bw_steps/2;
                    endFreq = SignalData.frequencyIndex(centerFreq) + bw_steps/2;

                    // Load is level plus 100, so a level of -70 puts 30 across the span and 15 on
                    // its two edge steps. Each slot keeps the highest value it has seen.
                    int centerLoad = Math.round(signals.get(i).level() + 100);
                    int sideLoad = Math.round(centerLoad * 0.5f);

                    for(int j = startFreq; j <= endFreq; j++) {
                        int curChan = SignalData.channelIndex(j);
                        // Steps whose channelIndex is negative are skipped.
                        if(curChan < 0) continue;

                        if(j == startFreq || j == endFreq) {
                            if(channelLoad[curChan] < sideLoad) {
                                channelLoad[curChan] = sideLoad;
                            }
                        } else {
                            if(channelLoad[curChan] < centerLoad) {
                                channelLoad[curChan] = centerLoad;
                            }
                        }
                    }



                }
            }


            int textOffset = (int) (scale * 0.9);
            // Portrait draws three columns of 20 rows and landscape draws four columns of 15, so
            // both cover slots 0 to 59.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                int wt = Math.round(getWidth() / 3f);

                drawStarColumn(canvas, 0, textOffset, wt, getHeight() - textOffset, 0, 20);
                drawStarColumn(canvas, wt, textOffset, wt, getHeight() - textOffset, 20, 20);
                drawStarColumn(canvas, wt*2, textOffset, wt, getHeight() - textOffset, 40, 20);

            } else {
                int wt = Math.round(getWidth() / 4f);

                drawStarColumn(canvas, 0, textOffset, wt, getHeight() - textOffset, 0, 15);
                drawStarColumn(canvas, wt, textOffset, wt, getHeight() - textOffset, 15, 15);
                drawStarColumn(canvas, wt*2, textOffset, wt, getHeight() - textOffset, 30, 15);
                drawStarColumn(canvas, wt*3, textOffset, wt, getHeight() - textOffset, 45, 15);
            }

            textPaint.setTextSize(Math.round(scale * 0.9));
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setColor(Color.WHITE);
            int resId = R.string.rec_channel_warn;

            String txt = getResources().getString(resId);

            // The warning text from resources is centred along the top, one text height down.
            canvas.drawText(txt, (viewWidth / 2), textPaint.getTextSize(), textPaint);

            return;
        }

        channelLoad = new int[SignalData.CHANNELS_24.length + 1];
        if (signals.size() > 0) {
            for (int i = 0; i < signals.size(); i++) {
                if(signals.get(i).band() != 24) {
                    continue;
                }
                if(signals.get(i).level() == 0) continue;
                if(activity.connectedLocked &&
                        activity.connection.getIndex() == i) {
                    continue;
                }
                if(activity.connectedLocked &&
                        activity.connection.getSsid().equals(signals.get(i).ssid())) {
                    continue;
                }

                // The primary channel gets the spread load, and for wider modes the secondary
                // channel gets the same load spread around it again.
                int index = signals.get(i).primaryIndex();

                int load = Math.round(signals.get(i).level() + 100);
                spreadLoad(index, load);
                if(signals.get(i).widthMode() > 0) {
                    spreadLoad(signals.get(i).secondaryIndex(), load);
                }
            }
        }


        drawOffset = 0;
        marginTop = (int) Math.round(scale * 0.5);

        int chWidth = getWidth() - 2*marginTop;
        int chHeight = getHeight() - 2*marginTop;
        textPaint.setTextSize(Math.round(scale * 0.9));
        textPaint.setTextAlign(Paint.Align.LEFT);
        String txt = "Ch.";
        int tl = (int) (textPaint.measureText(txt)*1.5);
        int ch = (int) (textPaint.getTextSize()* 1.5);
        int chCount = SignalData.CHANNELS_24.length + 1;
        // The loop below runs j from 1 to chCount-1. So 12 draws channels 1..11, 14 draws 1..13,
        // and the full table length plus one draws 1..14 when channel 14 is allowed.
        if(!ChannelFilter.isAllowed(24, 14)) {
            if(!ChannelFilter.isAllowed(24, 12)) {
                chCount = 12; // Only 1-11 is allowed
            } else {
                chCount = 14;
            }
        }
        chHeight -= ch;
        // Rows share the height left after the header; bh divides by chCount even though row 0 is
        // never drawn.
        float bh = (float) chHeight / chCount;

        int starSize = (int) (bh*0.75f);

        // Band 24 also hands its star size to the activity only once.
        if(!activity.hasSpacing24()) {
            activity.setSpacing(24, starSize);
        }

        textPaint.setColor(Color.WHITE);

        shapePaint.setStrokeWidth(3);
        int color = colors[0];
        shapePaint.setStyle(Paint.Style.FILL);

        textPaint.setTextSize(Math.round(scale * 1.1));
        textPaint.setTextAlign(Paint.Align.CENTER);

        int maxStars = 5;

        // j is both the channelLoad slot and the printed channel number, and a disallowed channel
        // leaves its row blank.
        for (int j = 1; j < chCount; j++) {
            if(!ChannelFilter.isAllowed(24, j)) {
                continue;
            }
            // There is no header offset here; because j starts at 1, the first row already sits
            // one row height down.
            int p=marginTop+Math.round(j * (bh));
            canvas.drawText(Integer.toString(j),
                    marginTop +10, p + (int) ((textPaint.getTextSize() - starSize )/2f),
                    textPaint);

            int overloadLimit = 60;

            if (channelLoad[j] > overloadLimit) channelLoad[j] = overloadLimit;
            int curValue = channelLoad[j];
            if(curValue > 35) {
                color = colors[0];
            } else if(curValue > 15) {
                color = colors[1];
            } else {
                color = colors[2];
            }

            // This uses the same star formula as band 5. Here stars step by 1.2 widths and the
            // drawable names end in _24.
            int starCount = (int) Math.floor((overloadLimit - curValue) / 12f) + 1;

            if (starCount > maxStars) {
                starCount = maxStars;
            } else if (starCount < 0) {
                starCount = 0;
            }

            txtColor = "red";
            if(starCount >= 5) {
                txtColor = "green";
            } else if(starCount >= 3) {
                txtColor = "yellow";
            } else if(starCount >= 2) {
                txtColor = "orange";
            }
            for(int i = 0; i < starCount; i++) {
                String drawableName = "star_" + txtColor + "_24";
                activity.starRenderer.drawStar(canvas, drawableName, marginTop + tl + (int) (starSize*i*1.2f), p - starSize);
            }
        }

    }

    @Override
    public void setFreqMode(int mode) {
        freqMode = mode;
    }

}
